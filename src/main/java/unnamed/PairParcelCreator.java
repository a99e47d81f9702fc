package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzavy;

public final class PairParcelCreator implements Parcelable.Creator {

	/**
	 * Creates an instance of the parcelable from a {@link Parcel}.
	 *
	 * @param source the {@code Parcel} from which the parcelable should be created.
	 * @return the newly created parcelable instance.
	 */
	@Override
	public final Object createFromParcel(Parcel source) {
		String str1 = null;
		int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
		String str2 = null;
		while (source.dataPosition() < validateObjectHeader) {
			int header = source.readInt();
			switch (0xFFFF & header) {
				case 1:
					str1 = SafeParcelReader.createString(source, header);
					break;
				case 2:
					str2 = SafeParcelReader.createString(source, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(source, header);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
		return new zzavy(str1, str2);
	}

	/**
	 * Creates an array of the parcelable.
	 *
	 * @param size the size of the array to create.
	 * @return the newly created array.
	 */
	@Override
	public final Object[] newArray(int size) {
		return new zzavy[size];
	}
}
