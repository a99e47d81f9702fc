// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the parcelable zzvr, carrying one string payload.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public final class zzvr extends StringPayload {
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

    public zzvr(String a) {
        super(a);
    }
}
