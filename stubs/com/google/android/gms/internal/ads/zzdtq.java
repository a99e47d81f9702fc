// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the parcelable zzdtq, carrying one string payload.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzdtq implements Parcelable {
    public static final Creator<zzdtq> CREATOR = new Creator<zzdtq>() {
        @Override
        public zzdtq createFromParcel(Parcel source) {
            return new zzdtq(source.readString());
        }

        @Override
        public zzdtq[] newArray(int size) {
            return new zzdtq[size];
        }
    };

    public final String a;

    public zzdtq(String a) {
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
