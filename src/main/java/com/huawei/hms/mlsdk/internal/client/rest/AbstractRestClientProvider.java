/*
 * Builds the Retrofit-based RestClient for a base URL. createRestClient picks the URL, falling
 * back to the first configured ML service URL, then pairs a scalars converter with an OkHttp
 * client from createHttpClient. That client gets the secure socket factory, a strict hostname
 * verifier and 20-second timeouts. The ClientConfig made in the constructor supplies the context
 * and setting that both private helpers read.
 */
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

import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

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
    private OkHttpClient createHttpClient() {
        Context context = config.getContext();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            // Getting the socket factory or trust manager can throw any of the six exceptions
            // caught below; each one is logged by its message only, and building then continues
            // from the next step.
            builder.sslSocketFactory(SecureSSLSocketFactory.getInstance(context), new SecureX509TrustManager(context));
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

        X509HostnameVerifier hostnameVerifier = SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
        // Throws NullPointerException before the verifier is set if the constant is null.
        Objects.requireNonNull(hostnameVerifier, "hostnameVerifier == null");
        builder.hostnameVerifier(hostnameVerifier);
        // 20 second timeouts
        // The same 20-second limit goes to three separate timeout fields of the builder; changing
        // one leaves the others at 20 seconds.
        builder.connectTimeout(20L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        return builder.build();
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
            // A null or empty baseUrl falls back to getServiceUrl; any other string, even one made
            // only of spaces, is used as given.
            if (baseUrl == null || "".equals(baseUrl)) {
                serviceUrl = getServiceUrl();
            }
            Retrofit.Builder restBuilder = new Retrofit.Builder();
            // Retrofit rejects a string it cannot parse as an HTTP or HTTPS URL with
            // IllegalArgumentException, which the RuntimeException branch rethrows.
            restBuilder.baseUrl(serviceUrl);
            restBuilder.addConverterFactory(ScalarsConverterFactory.create());
            // A new OkHttp client, with its own connection pool, is created on every call.
            OkHttpClient httpClient = createHttpClient();
            Objects.requireNonNull(httpClient, "client == null");
            restBuilder.client(httpClient);
            Retrofit retrofit = restBuilder.build();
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
        // The config is built once here and read by both private helpers; because the field is
        // public, replacing it changes what later clients use.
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
            // Only the first entry is used, so a list of two URLs yields the first one; a null
            // setting, a null list or an empty list all reach the fallback below.
            List<String> serviceUrls = setting.getMLServiceUrls();
            if (serviceUrls != null && !serviceUrls.isEmpty()) {
                return serviceUrls.get(0);
            }
        }
        return "Unkonwn";
    }
}
