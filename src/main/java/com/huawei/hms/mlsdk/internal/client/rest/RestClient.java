package com.huawei.hms.mlsdk.internal.client.rest;

import java.util.Objects;

import retrofit2.Retrofit;

public class RestClient {
    private Retrofit retrofit;

    /**
     * Constructor
     *
     * @param retrofit the underlying REST adapter
     */
    public RestClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Create services
     *
     * @param service The service, which needs to be created
     * @return Service
     */
    public <T> T create(Class<T> service) {
        Objects.requireNonNull(this.retrofit);
        // Only plain interfaces are accepted because the proxy below implements exactly the one
        // given type.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        // When the adapter's validateEagerly flag is set, Retrofit.create resolves every non-default
        // method now, so a bad declaration fails here instead of on first call. Every call on the
        // returned proxy goes through Retrofit's handler, which holds this adapter and the service type.
        return retrofit.create(service);
    }
}
