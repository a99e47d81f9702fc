/*
 * Captures the application context and setting once, at construction. It fills a
 * RequestHeaders.Builder with fixed JSON, identity, country, certificate, API-key and SDK-version
 * headers for service requests. RequestHeaders.Builder calls buildHeaders on itself from its own
 * constructor and keeps the returned map.
 */
package com.huawei.hms.mlsdk.internal.client.rest;

import android.content.Context;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.mlsdk.common.internal.client.CountryCodeBean;

import java.util.Map;
import java.util.UUID;

/**
 * Configuration information related to REST client
 */
public final class ClientConfig {
    private final Context context;
    private final MLApplicationSetting setting;

    /**
     * Constructor
     *
     * @param application MLApplication
     */
    public ClientConfig(MLApplication application) {
        this.context = application.getAppContext();
        // The context must be assigned first because the resource fallback is read through it; an
        // application setting that was set explicitly wins over the resource one.
        this.setting = application.getAppSetting() != null ? application.getAppSetting()
                : MLApplicationSetting.fromResource(context);
    }

    /**
     * Get the context
     *
     * @return Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Construct headers for service request
     *
     * @param headersBuilder headersBuilder
     * @return headers map
     */
    public Map<String, String> buildHeaders(RequestHeaders.Builder headersBuilder) {
        // A fresh random UUID on each call gives each header map its own X-Request-ID.
        UUID uuid = UUID.randomUUID();
        // Each addHeader is a plain put on the builder's map, so a key that is already present is
        // overwritten by the value given here.
        headersBuilder
                .addHeader("Content-Type", "application/json")
                .addHeader("X-Request-ID", String.valueOf(uuid))
                .addHeader("X-User-Agent", "X-User-Agent")
                .addHeader("appId", setting.getAppId())
                .addHeader("HMS-APPLICATION-ID", setting.getAppId())
                .addHeader("X-Package-Name", setting.getPackageName())
                .addHeader("X-Country-Code", new CountryCodeBean(context, false).getCountryCode())
                .addHeader("supplierId", "supplierId")
                .addHeader("accept", "application/json")
                .addHeader("certFingerprint", setting.getCertFingerprint())
                .addHeader("Authorization", "Bearer " + setting.getApiKey())
                .addHeader("X-Mlkit-Version", setting.getMLSdkVersion());

        // build wraps the builder's own map, so the map returned here is that same object and not
        // a copy.
        return headersBuilder.build().getHeaders();
    }

    /**
     * Get the application related configuration object
     *
     * @return MLApplicationSetting
     */
    public MLApplicationSetting getSetting() {
        return setting;
    }
}
