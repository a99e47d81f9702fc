// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the parcelable zzdud, carrying one string payload.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzdud implements Parcelable {
    public static final Creator<zzdud> CREATOR = new Creator<zzdud>() {
        @Override
        public zzdud createFromParcel(Parcel source) {
            return new zzdud(source.readString());
        }

        @Override
        public zzdud[] newArray(int size) {
            return new zzdud[size];
        }
    };

    public final String a;

    public zzdud(String a) {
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
