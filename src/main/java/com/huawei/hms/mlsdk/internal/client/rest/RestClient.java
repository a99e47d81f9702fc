package com.huawei.hms.mlsdk.internal.client.rest;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Objects;

import unnamed.gr6;
import unnamed.kr6;
import unnamed.lr6;

public class RestClient {
    private lr6 retrofit;

    /**
     * Constructor
     *
     * @param retrofit the underlying REST adapter
     */
    public RestClient(lr6 retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Create services
     *
     * @param service The service, which needs to be created
     * @return Service
     */
    public <T> T create(Class<T> service) {
        lr6 retrofit = this.retrofit;
        Objects.requireNonNull(retrofit);
        // Only plain interfaces are accepted because the proxy below implements exactly the one
        // given type.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        // When the adapter's flag is set, every non-default method is resolved now, so a bad
        // declaration fails here instead of on first call.
        if (retrofit.g) {
            // eagerly load the service methods
            gr6 platform = gr6.a;
            for (Method method : service.getDeclaredMethods()) {
                if (!platform.f(method)) {
                    retrofit.b(method);
                }
            }
        }
        // Every call on the returned object goes through the handler, which holds this adapter and
        // the service type.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new kr6(retrofit, service));
    }
}
