// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the parcelable zzdub, carrying one string payload.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzdub implements Parcelable {
    public static final Creator<zzdub> CREATOR = new Creator<zzdub>() {
        @Override
        public zzdub createFromParcel(Parcel source) {
            return new zzdub(source.readString());
        }

        @Override
        public zzdub[] newArray(int size) {
            return new zzdub[size];
        }
    };

    public final String a;

    public zzdub(String a) {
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
