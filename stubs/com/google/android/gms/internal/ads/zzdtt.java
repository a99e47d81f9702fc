// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the parcelable zzdtt, carrying one string payload.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzdtt implements Parcelable {
    public static final Creator<zzdtt> CREATOR = new Creator<zzdtt>() {
        @Override
        public zzdtt createFromParcel(Parcel source) {
            return new zzdtt(source.readString());
        }

        @Override
        public zzdtt[] newArray(int size) {
            return new zzdtt[size];
        }
    };

    public final String a;

    public zzdtt(String a) {
        this.a = a;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
    }
}
