// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the shared body of the
// parcelables that carry one string payload.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class StringPayload implements Parcelable {
    public final String a;

    protected StringPayload(String a) {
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
