// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): the factory of REST client providers that RestClientManager asks.
package com.huawei.hms.mlsdk.internal.client.rest;

import com.huawei.hms.mlsdk.common.MLApplication;

public final class RestClientProviderFactory {
    public interface Creator {
        AbstractRestClientProvider create(MLApplication app);
    }

    /** By default a provider whose config comes from the application. */
    private static volatile Creator creator = app -> new AbstractRestClientProvider(app) {};

    private RestClientProviderFactory() {}

    public static Creator getCreator() {
        return creator;
    }

    public static void setCreator(Creator newCreator) {
        creator = newCreator;
    }
}
