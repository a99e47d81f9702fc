package com.huawei.hms.mlsdk.internal.client.rest;

import android.content.Context;

import com.huawei.hms.ml.common.base.SmartLog;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ssl.X509HostnameVerifier;

import unnamed.hk6;
import unnamed.lr6;
import unnamed.pz5;
import unnamed.qz5;
import unnamed.uk6;
import unnamed.yr6;

/**
 * Subclasses supply the provider; the config is built once per provider from the application and
 * is public and mutable.
 */
public abstract class AbstractRestClientProvider {
    /**
     * ClientConfig object
     */
    public ClientConfig config;

    /**
     * Create httpClient related configuration
     *
     * @return http client
     */
    private hk6 createHttpClient() {
        Context context = config.getContext();
        hk6.b builder = new hk6.b();
        try {
            // If any of these exceptions is thrown, it is only logged, and the client is still
            // built without the TLS setup this call would have applied.
            builder.a(pz5.a(context), new qz5(context));
        } catch (IOException e) {
            SmartLog.e("AbstractRestClientProvider", e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            SmartLog.e("AbstractRestClientProvider", e.getMessage());
        } catch (CertificateException e) {
            SmartLog.e("AbstractRestClientProvider", e.getMessage());
        } catch (KeyStoreException e) {
            SmartLog.e("AbstractRestClientProvider", e.getMessage());
        } catch (IllegalAccessException e) {
            SmartLog.e("AbstractRestClientProvider", e.getMessage());
        } catch (KeyManagementException e) {
            SmartLog.e("AbstractRestClientProvider", e.getMessage());
        }

        // The hostname verifier is set even when the setup above failed, and requireNonNull fails
        // fast before a null reaches the builder.
        X509HostnameVerifier hostnameVerifier = pz5.a;
        Objects.requireNonNull(hostnameVerifier, "hostnameVerifier == null");
        builder.m = hostnameVerifier;
        // 20 second timeouts
        TimeUnit unit = TimeUnit.SECONDS;
        // The same 20-second limit goes to three separate timeout fields of the builder; changing
        // one leaves the others at 20 seconds.
        builder.w = uk6.d("timeout", 20L, unit);
        builder.v = uk6.d("timeout", 20L, unit);
        builder.x = uk6.d("timeout", 20L, unit);
        return new hk6(builder);
    }

    /**
     * Create REST client
     *
     * @param baseUrl The configured url
     * @return RestClient
     */
    public RestClient createRestClient(String baseUrl) {
        try {
            String serviceUrl = baseUrl;
            // A null or empty baseUrl falls back to the first configured service URL.
            if (baseUrl == null || "".equals(baseUrl)) {
                serviceUrl = getServiceUrl();
            }
            lr6.a restBuilder = new lr6.a();
            restBuilder.a(serviceUrl);
            // The converter is added before the client is attached; the builder keeps a list, so
            // each call adds a fresh one.
            restBuilder.d.add(new yr6());
            hk6 httpClient = createHttpClient();
            Objects.requireNonNull(httpClient, "client == null");
            restBuilder.b = httpClient;
            lr6 retrofit = restBuilder.b();
            return new RestClient(retrofit);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception e) {
            SmartLog.e("AbstractRestClientProvider", "Failure to get rest client", e);
        }
        return null;
    }

    /**
     * Constructor
     *
     * @param app MLApplication
     */
    public AbstractRestClientProvider(MLApplication app) {
        this.config = new ClientConfig(app);
    }

    /**
     * Get the address of the service
     *
     * @return Addr of service
     */
    private String getServiceUrl() {
        MLApplicationSetting setting = config.getSetting();
        if (setting != null) {
            List<String> serviceUrls = setting.getMLServiceUrls();
            if (serviceUrls != null && !serviceUrls.isEmpty()) {
                return serviceUrls.get(0);
            }
        }
        // With no setting or an empty URL list, this placeholder string is used as the base URL as
        // it stands.
        return "Unkonwn";
    }
}
