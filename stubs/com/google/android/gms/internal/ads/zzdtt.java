// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the parcelable zzdtt, carrying one string payload.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public final class zzdtt extends StringPayload {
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

    public zzdtt(String a) {
        super(a);
    }
}
