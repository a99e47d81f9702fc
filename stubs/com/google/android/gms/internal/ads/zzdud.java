// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the parcelable zzdud, carrying one string payload.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public final class zzdud extends StringPayload {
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

    public zzdud(String a) {
        super(a);
    }
}
