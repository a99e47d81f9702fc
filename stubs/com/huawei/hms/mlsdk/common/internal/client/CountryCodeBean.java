// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): CountryCodeBean, the device's country: the network's, else the SIM's, else the locale's.
package com.huawei.hms.mlsdk.common.internal.client;

import android.content.Context;
import android.telephony.TelephonyManager;
import java.util.Locale;

public final class CountryCodeBean {
    private final String countryCode;

    public CountryCodeBean(Context context, boolean localeOnly) {
        String code = null;
        if (!localeOnly) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                code = telephony.getNetworkCountryIso();
                if (code == null || code.isEmpty()) {
                    code = telephony.getSimCountryIso();
                }
            }
        }
        if (code == null || code.isEmpty()) {
            code = Locale.getDefault().getCountry();
        }
        this.countryCode = code == null || code.isEmpty() ? "UNKNOWN" : code.toUpperCase(Locale.ENGLISH);
    }

    public String getCountryCode() {
        return countryCode;
    }
}
