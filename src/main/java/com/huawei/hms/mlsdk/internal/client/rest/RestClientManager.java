package com.huawei.hms.mlsdk.internal.client.rest;

import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton for rest client management
 */
public class RestClientManager {
    private static RestClientManager instance;
    private static final Object lock = new Object();
    private static Map<String, RestClient> clients = new HashMap<>();

    private RestClientManager() {}

    private synchronized RestClient getClient(AbstractRestClientProvider provider, String baseUrl) {
        // Clients are cached per provider class and base URL, so a null baseUrl gets its own
        // entry, separate from the resolved service URL.
        String key = provider.getClass().getName() + "." + baseUrl;
        // This check and the creation below run under this instance's lock, so one client is built
        // per key.
        if (clients.containsKey(key)) {
            return clients.get(key);
        }
        try {
            RestClient restClient = provider.createRestClient(baseUrl);
            // A null client is cached too, so a failed creation is not retried for this key.
            putClient(key, restClient);
            return restClient;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get the instance of RestCLientManager
     *
     * @return RestClientManager
     */
    public static RestClientManager getInstance() {
        // Locks on the class object, not on the lock field, which this class never uses.
        synchronized (RestClientManager.class) {
            if (instance == null) {
                instance = new RestClientManager();
            }
            return instance;
        }
    }

    private void putClient(String key, RestClient restClient) {
        // remove before put leaves the same map contents as put alone.
        synchronized (clients) {
            clients.remove(key);
            clients.put(key, restClient);
        }
    }

    /**
     * Get REST Client
     *
     * @param baseUrl The url, which is configured
     * @return RestClient
     */
    public RestClient getRestClient(String baseUrl) {
        return getClient(RestClientProviderFactory.getCreator().create(MLApplication.getInstance()), baseUrl);
    }
}
