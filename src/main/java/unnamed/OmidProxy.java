package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class OmidProxy extends RemoteProxy implements OmidApi {

	@Override
	public final boolean isActive(IObjectWrapper wrapper) {
		Parcel parcel = obtainParcel();
		ParcelUtils.writeObjectWrapper(parcel, wrapper);
		Parcel reply = transactWithReturn(2, parcel);
		boolean status = (reply.readInt() != 0);
		reply.recycle();
		return status;
	}

	@Override
	public final void finishSession(IObjectWrapper wrapper) {
		Parcel parcel = obtainParcel();
		ParcelUtils.writeObjectWrapper(parcel, wrapper);
		transactOneway(4, parcel);
	}

	@Override
	public final IObjectWrapper createAdSession(String s, IObjectWrapper wrapper,
			String s1, String s2, String s3, String s4, String s5, String s6, String s7) {
		Parcel parcel = obtainParcel();
		parcel.writeString(s);
		ParcelUtils.writeObjectWrapper(parcel, wrapper);
		parcel.writeString(s1);
		parcel.writeString(s2);
		parcel.writeString(s3);
		parcel.writeString(s4);
		parcel.writeString(s5);
		parcel.writeString(s6);
		parcel.writeString(s7);
		Parcel reply = transactWithReturn(10, parcel);
		IObjectWrapper adSession = SharedHelpers.readObjectWrapper(reply);
		return adSession;
	}

	@Override
	public final String getVersion() {
		Parcel reply = transactWithReturn(6, obtainParcel());
		String status = reply.readString();
		reply.recycle();
		return status;
	}

	@Override
	public final void setAdView(IObjectWrapper wrapper, IObjectWrapper wrapper2) {
		Parcel parcel = obtainParcel();
		ParcelUtils.writeObjectWrapper(parcel, wrapper);
		ParcelUtils.writeObjectWrapper(parcel, wrapper2);
		transactOneway(5, parcel);
	}

	@Override
	public final IObjectWrapper createVerificationSession(String s, IObjectWrapper wrapper,
			String s1, String s2, String s3, String s4, String s5, String s6, String s7) {
		Parcel parcel = obtainParcel();
		parcel.writeString(s);
		ParcelUtils.writeObjectWrapper(parcel, wrapper);
		parcel.writeString(s1);
		parcel.writeString(s2);
		parcel.writeString(s3);
		parcel.writeString(s4);
		parcel.writeString(s5);
		parcel.writeString(s6);
		parcel.writeString(s7);
		Parcel reply = transactWithReturn(11, parcel);
		IObjectWrapper verificationSession = SharedHelpers.readObjectWrapper(reply);
		return verificationSession;
	}

	@Override
	public final void setVideoView(IObjectWrapper wrapper, IObjectWrapper wrapper2) {
		Parcel parcel = obtainParcel();
		ParcelUtils.writeObjectWrapper(parcel, wrapper);
		ParcelUtils.writeObjectWrapper(parcel, wrapper2);
		transactOneway(8, parcel);
	}

	@Override
	public final void startSession(IObjectWrapper wrapper) {
		Parcel parcel = obtainParcel();
		ParcelUtils.writeObjectWrapper(parcel, wrapper);
		transactOneway(7, parcel);
	}

	@Override
	public final IObjectWrapper createSession(String s, IObjectWrapper wrapper,
			String s1, String s2, String s3, String s4) {
		Parcel parcel = obtainParcel();
		parcel.writeString(s);
		ParcelUtils.writeObjectWrapper(parcel, wrapper);
		parcel.writeString(s1);
		parcel.writeString(s2);
		parcel.writeString(s3);
		parcel.writeString(s4);
		Parcel reply = transactWithReturn(9, parcel);
		IObjectWrapper session = SharedHelpers.readObjectWrapper(reply);
		return session;
	}

	public OmidProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.ads.omid.IOmid");
	}
}
