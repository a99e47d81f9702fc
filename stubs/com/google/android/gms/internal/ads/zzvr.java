// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the parcelable zzvr, carrying one string payload.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzvr implements Parcelable {
    public static final Creator<zzvr> CREATOR = new Creator<zzvr>() {
        @Override
        public zzvr createFromParcel(Parcel source) {
            return new zzvr(source.readString());
        }

        @Override
        public zzvr[] newArray(int size) {
            return new zzvr[size];
        }
    };

    public final String a;

    public zzvr(String a) {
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
