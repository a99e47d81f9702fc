package com.huawei.hms.mlsdk.internal.client.rest;

import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers for service request
 */
public class RequestHeaders {
    private Map<String, String> headers = null;

    /**
     * Constructor
     *
     * @param builder RequestHeaders.Builder
     */
    private RequestHeaders(RequestHeaders.Builder builder) {
        // The built object shares the builder's map, so later addHeader calls on the builder show
        // up in these headers.
        this.headers = RequestHeaders.Builder.headersOf(builder);
    }

    /**
     * Get headers
     *
     * @return headers
     */
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    /**
     * Builder class
     */
    public static class Builder {
        private Map<String, String> headers = new HashMap<>();
        private ClientConfig config = null;

        /**
         * Constructor
         */
        public Builder() {
            this.config = new ClientConfig(MLApplication.getInstance());
            // The builder starts filled with all standard headers; the map returned replaces the
            // initial empty one.
            this.headers = config.buildHeaders(this);
        }

        public static Map headersOf(RequestHeaders.Builder builder) {
            return builder.headers;
        }

        /**
         * Add header
         *
         * @param key   Name of header
         * @param value The value of header
         * @return Builder
         */
        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /**
         * Construct class of RequestHeaders
         *
         * @return RequestHeaders
         */
        public RequestHeaders build() {
            return new RequestHeaders(this);
        }
    }
}
