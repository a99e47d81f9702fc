// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): MLApplicationSetting, read from the app's agconnect-services.json asset.
package com.huawei.hms.mlsdk.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.huawei.hms.ml.common.base.SmartLog;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public final class MLApplicationSetting {
    public static final String ML_SDK_VERSION = "2.0.1.300";

    private final String appId;
    private final String packageName;
    private final String apiKey;
    private final String certFingerprint;
    private final List<String> serviceUrls;

    private MLApplicationSetting(String appId, String packageName, String apiKey, String certFingerprint, List<String> serviceUrls) {
        this.appId = appId;
        this.packageName = packageName;
        this.apiKey = apiKey;
        this.certFingerprint = certFingerprint;
        this.serviceUrls = serviceUrls;
    }

    /** Reads client.app_id, client.api_key and service.ml.mlservice_url (comma-separated) from the asset. */
    public static MLApplicationSetting fromResource(Context context) {
        String appId = null;
        String apiKey = null;
        List<String> urls = new ArrayList<>();
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(bytes.toString("UTF-8"));
            JSONObject client = json.optJSONObject("client");
            if (client != null) {
                appId = client.optString("app_id", null);
                apiKey = client.optString("api_key", null);
            }
            JSONObject service = json.optJSONObject("service");
            JSONObject ml = service == null ? null : service.optJSONObject("ml");
            String url = ml == null ? null : ml.optString("mlservice_url", null);
            if (url != null) {
                for (String part : url.split(",")) {
                    if (!part.trim().isEmpty()) {
                        urls.add(part.trim());
                    }
                }
            }
        } catch (IOException | JSONException e) {
            SmartLog.e("MLApplicationSetting", "agconnect-services.json not read: " + e.getMessage());
        }
        return new MLApplicationSetting(appId, context.getPackageName(), apiKey, fingerprint(context), urls);
    }

    /** SHA-256 of the app's first signing certificate, as upper-case hex, or null. */
    private static String fingerprint(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getCertFingerprint() {
        return certFingerprint;
    }

    public String getMLSdkVersion() {
        return ML_SDK_VERSION;
    }

    public List<String> getMLServiceUrls() {
        return serviceUrls;
    }
}
