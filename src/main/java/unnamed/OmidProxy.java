/*
 * Client-side binder proxy for a remote interface. Each method writes its arguments into a parcel
 * obtained from the base class and sends it under a fixed transaction code. Two-way calls then
 * read the reply. Session-creating calls turn the reply's strong binder into an object wrapper.
 * The status and version calls read an int or a string. The order of writes in each method must
 * match the order the remote side reads.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.os.IBinder;
import android.os.Parcel;

public final class OmidProxy extends RemoteProxy implements OmidApi {

	@Override
	public final boolean isActive(IObjectWrapper wrapper) {
		// Two-way call with code 2; a nonzero int in the reply means true, and the reply is
		// recycled after it is read.
		Parcel parcel = obtainParcel();
		ParcelUtils.writeStrongInterface(parcel, wrapper);
		Parcel reply = transact(2, parcel);
		boolean active = (reply.readInt() != 0);
		reply.recycle();
		return active;
	}

	@Override
	public final void finishSession(IObjectWrapper wrapper) {
		Parcel parcel = obtainParcel();
		ParcelUtils.writeStrongInterface(parcel, wrapper);
		// One-way call with code 4; no reply is read.
		transactOneway(4, parcel);
	}

	@Override
	public final IObjectWrapper createAdSession(String s, IObjectWrapper wrapper,
			String s1, String s2, String s3, String s4, String s5, String s6, String s7) {
		// Writes the first string, then the wrapper, then seven strings in declared order, and
		// sends them under code 10.
		Parcel parcel = obtainParcel();
		parcel.writeString(s);
		ParcelUtils.writeStrongInterface(parcel, wrapper);
		parcel.writeString(s1);
		parcel.writeString(s2);
		parcel.writeString(s3);
		parcel.writeString(s4);
		parcel.writeString(s5);
		parcel.writeString(s6);
		parcel.writeString(s7);
		// The reply carries a strong binder, which is converted back into an object wrapper for
		// the caller.
		Parcel reply = transact(10, parcel);
		IObjectWrapper adSession = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
		return adSession;
	}

	@Override
	public final String getVersion() {
		// Sends an empty argument parcel under code 6 and reads the version string from the reply.
		Parcel reply = transact(6, obtainParcel());
		String version = reply.readString();
		reply.recycle();
		return version;
	}

	@Override
	public final void setAdView(IObjectWrapper wrapper, IObjectWrapper wrapper2) {
		// Writes the two wrappers in argument order, then makes a one-way call with code 5.
		Parcel parcel = obtainParcel();
		ParcelUtils.writeStrongInterface(parcel, wrapper);
		ParcelUtils.writeStrongInterface(parcel, wrapper2);
		transactOneway(5, parcel);
	}

	@Override
	public final IObjectWrapper createVerificationSession(String s, IObjectWrapper wrapper,
			String s1, String s2, String s3, String s4, String s5, String s6, String s7) {
		// Same layout as createAdSession (a string, the wrapper, seven strings), but sent under
		// code 11.
		Parcel parcel = obtainParcel();
		parcel.writeString(s);
		ParcelUtils.writeStrongInterface(parcel, wrapper);
		parcel.writeString(s1);
		parcel.writeString(s2);
		parcel.writeString(s3);
		parcel.writeString(s4);
		parcel.writeString(s5);
		parcel.writeString(s6);
		parcel.writeString(s7);
		Parcel reply = transact(11, parcel);
		IObjectWrapper verificationSession = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
		return verificationSession;
	}

	@Override
	public final void setVideoView(IObjectWrapper wrapper, IObjectWrapper wrapper2) {
		Parcel parcel = obtainParcel();
		ParcelUtils.writeStrongInterface(parcel, wrapper);
		ParcelUtils.writeStrongInterface(parcel, wrapper2);
		transactOneway(8, parcel);
	}

	@Override
	public final void startSession(IObjectWrapper wrapper) {
		Parcel parcel = obtainParcel();
		ParcelUtils.writeStrongInterface(parcel, wrapper);
		transactOneway(7, parcel);
	}

	@Override
	public final IObjectWrapper createSession(String s, IObjectWrapper wrapper,
			String s1, String s2, String s3, String s4) {
		// Shorter variant: a string, the wrapper and four strings, sent under code 9.
		Parcel parcel = obtainParcel();
		parcel.writeString(s);
		ParcelUtils.writeStrongInterface(parcel, wrapper);
		parcel.writeString(s1);
		parcel.writeString(s2);
		parcel.writeString(s3);
		parcel.writeString(s4);
		Parcel reply = transact(9, parcel);
		IObjectWrapper session = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
		return session;
	}

	/**
	 * Binds the proxy to the given binder, together with the remote interface's descriptor string.
	 */
	public OmidProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.ads.omid.IOmid");
	}
}
