// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): DynamicModule. Here no HMS Core app hosts remote modules, so a remote load fails with its reason; a local module is one the app declares with a meta-data entry named after the module whose value is its version.
package com.huawei.hms.feature.dynamic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class DynamicModule {
    /** Which copy of a module to prefer. */
    public static final class VersionPolicy {
        public final boolean preferRemote;

        private VersionPolicy(boolean preferRemote) {
            this.preferRemote = preferRemote;
        }
    }

    public static final VersionPolicy PREFER_REMOTE = new VersionPolicy(true);
    public static final VersionPolicy PREFER_LOCAL = new VersionPolicy(false);

    public static class LoadingException extends Exception {
        private final Bundle bundle;

        public LoadingException(String message, Bundle bundle) {
            super(message);
            this.bundle = bundle;
        }

        public Bundle getBundle() {
            return bundle;
        }
    }

    private final Context moduleContext;

    private DynamicModule(Context moduleContext) {
        this.moduleContext = moduleContext;
    }

    public Context getModuleContext() {
        return moduleContext;
    }

    /** The version of the module the app itself carries, or 0 when it carries none. */
    public static int getLocalVersion(Context context, String moduleName) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt(moduleName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Loads the module: the local copy when the policy allows it, else the reason it failed. */
    public static DynamicModule load(Context context, VersionPolicy policy, String moduleName) throws LoadingException {
        if (!policy.preferRemote && getLocalVersion(context, moduleName) > 0) {
            return new DynamicModule(context);
        }
        Bundle reason = new Bundle();
        reason.putString("module_name", moduleName);
        reason.putInt("errcode", 1);
        reason.putString("errmsg", "No HMS Core app is installed to provide " + moduleName);
        throw new LoadingException("Cannot load remote module " + moduleName, reason);
    }
}
