// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the parcelable zzdtr, carrying one string payload.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzdtr implements Parcelable {
    public static final Creator<zzdtr> CREATOR = new Creator<zzdtr>() {
        @Override
        public zzdtr createFromParcel(Parcel source) {
            return new zzdtr(source.readString());
        }

        @Override
        public zzdtr[] newArray(int size) {
            return new zzdtr[size];
        }
    };

    public final String a;

    public zzdtr(String a) {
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
