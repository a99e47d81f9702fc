/*
 * Resolves and caches, per module, a Context for a dynamically loaded feature module and an
 * IInterface delegate built from a creator class found through that context. getModuleContext asks
 * the ModuleLoader strategy (remote-first by default) for a context, then resolveContext may swap
 * it for the app context and stores the result in moduleContext. getDynamicDelegate loads the
 * creator by name through that context's class loader, instantiates it as an IBinder and lets the
 * subclass convert it with toDelegate. If that fails, the context is forced to the local copy so a
 * later call can retry. init must run before anything that needs getAppContext, and release drops
 * both caches.
 */
package com.huawei.hms.mlsdk.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.base.SmartLog;
import com.huawei.hms.mlsdk.loader.strategy.LocalFirstLoader;
import com.huawei.hms.mlsdk.loader.strategy.LocalOnlyLoader;
import com.huawei.hms.mlsdk.loader.strategy.ModuleLoader;
import com.huawei.hms.mlsdk.loader.strategy.NoOpLoader;
import com.huawei.hms.mlsdk.loader.strategy.RemoteFirstLoader;

import java.util.Locale;

public abstract class AbstractInitializer implements ModuleInitializer {

    private static final String TAG = "AbstractInitializer";

    /**
     * Shared strategy instances; getModuleLoader returns one of them, and getLoadExceptionBundle
     * compares against NO_OP_LOADER by identity, so that exact instance must be returned to opt
     * out.
     */
    public static final ModuleLoader NO_OP_LOADER = new NoOpLoader();
    public static final ModuleLoader LOCAL_ONLY_LOADER = new LocalOnlyLoader();
    public static final ModuleLoader LOCAL_FIRST_LOADER = new LocalFirstLoader();
    public static final ModuleLoader REMOTE_FIRST_LOADER = new RemoteFirstLoader();

    private Context appContext;
    /**
     * Null means not yet resolved, cleared, or resolved to null; in each case the next
     * getModuleContext call runs the loader again.
     */
    private volatile Context moduleContext;
    /**
     * Cached result of toDelegate; stays null after a failed load so the next call retries.
     */
    private volatile IInterface delegate;

    /**
     * convert IBinder to IInterface
     */
    public abstract IInterface toDelegate(IBinder binder) throws RemoteException;

    @Override
    public void init(Context applicationContext) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("applicationContext can't be null");
        }
        // Keeps the application-level context, falling back to the argument when
        // getApplicationContext returns null.
        Context appContext = applicationContext.getApplicationContext();
        this.appContext = appContext != null ? appContext : applicationContext;
    }

    @Override
    public IInterface getDynamicDelegate() {
        if (delegate != null) {
            return delegate;
        }
        // May itself run the loader and cache the context; a null here returns without touching
        // delegate, so the whole path is retried later.
        Context context = getModuleContext();
        if (context == null) {
            return null;
        }
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> creatorClass = classLoader.loadClass(getCreatorClassName());
            // newInstance needs an accessible no-arg constructor; if the class is not an IBinder,
            // the cast throws ClassCastException, which is caught below like the other failures.
            IBinder binder = (IBinder) creatorClass.newInstance();

            delegate = toDelegate(binder);
        } catch (Exception e) {
            SmartLog.e(TAG, "getDynamicDelegate Exception e: " + e);
            // Any failure (missing class, construction error, RemoteException from toDelegate)
            // forces a switch to the app context when a local module exists; delegate stays null,
            // so the next call loads the creator through the local class loader.
            resolveContext(context, true);
        }
        return delegate;
    }

    @Override
    public Context getModuleContext() {
        if (moduleContext != null) {
            return moduleContext;
        }
        ModuleLoader moduleLoader = getModuleLoader();
        // getAppContext throws IllegalStateException here if init was never called.
        Context context = moduleLoader.loadContext(getAppContext(), getModuleName());
        // resolveContext also stores the result, so later calls return early at the null check
        // above unless it was null.
        context = resolveContext(context, false);
        return context;
    }

    public int getLocalVersion() {
        Context appContext = getAppContext();
        return DynamicModule.getLocalVersion(appContext, getModuleName());
    }

    @Override
    public boolean isLocalExisted() {
        // A positive version from DynamicModule means a local copy of the module is present; zero
        // or below counts as absent.
        return getLocalVersion() > 0;
    }

    @Override
    public synchronized Bundle getLoadExceptionBundle() {
        // A resolved context means there is no load error to report.
        if (moduleContext != null) {
            return null;
        }
        ModuleLoader moduleLoader = getModuleLoader();
        if (moduleLoader == NO_OP_LOADER) {
            return null;
        }
        Context context = getModuleContext();
        if (context != null) {
            return null;
        }
        try {
            // Loads again with remote preferred only to capture the LoadingException and its
            // bundle; a successful load returns null.
            DynamicModule module = DynamicModule.load(getAppContext(), DynamicModule.PREFER_REMOTE, getModuleName());
            context = module.getModuleContext();
        } catch (DynamicModule.LoadingException e) {
            SmartLog.e(TAG, "getLoadExceptionBundle DynamicModule.LoadingException e: " + e);
            return e.getBundle();
        }
        return null;
    }

    @Override
    public boolean hasDynamicDelegate() {
        return getDynamicDelegate() != null;
    }

    @Override
    public void release() {
        clearModuleContext();
        clearDelegate();
    }

    public void clearModuleContext() {
        moduleContext = null;
    }

    public void clearDelegate() {
        delegate = null;
    }

    public abstract String getCreatorClassName();

    public abstract String getModuleName();

    public Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }
        // Precondition: init must have stored a context first.
        throw new IllegalStateException("initial must be called first");
    }

    public ModuleLoader getModuleLoader() {
        // Default strategy; subclasses can override to pick another loader.
        return REMOTE_FIRST_LOADER;
    }

    private boolean isCreatorRemote(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> creatorClass = classLoader.loadClass(getCreatorClassName());
            classLoader = creatorClass.getClassLoader();
            if (classLoader != null) {
                String name = classLoader.getClass().getName();
                // Treated as remote only when the defining class loader's class name contains
                // "com.huawei.hms"; a missing class or any other loader counts as not remote.
                return name.contains("com.huawei.hms");
            }
        } catch (ClassNotFoundException e) {
            SmartLog.e(TAG, "isCreatorClassRemote ClassNotFoundException e: " + e);
        }
        return false;
    }

    /**
     * Switches to the full sdk context when a local module exists and either the switch
     * is forced or the creator class was not loaded remotely; stores the result.
     */
    private Context resolveContext(Context context, boolean isForce) {
        // A context identical to the app context is already the local one, so no switch is
        // considered.
        if (context == null || context == getAppContext()) {
            SmartLog.e(TAG, String.format(Locale.ENGLISH, "%s -> No need to switch because " +
                            "the context of the dynamic module is null or the context of full sdk",
                    getModuleName()));
        } else {
            boolean isCreatorClassRemote = isCreatorRemote(context);
            boolean isLocalExisted = isLocalExisted();
            SmartLog.e(TAG, String.format(Locale.ENGLISH, "%s -> isForce = %b," +
                            " isCreatorClassRemote = %b, isLocalExisted = %b",
                    getModuleName(), isForce, isCreatorClassRemote, isLocalExisted));

            // Examples: not forced, creator remote, local present → keep the remote context;
            // creator not remote and local present → switch to local; no local copy → never
            // switch, even when forced.
            if ((isForce || !isCreatorClassRemote) && isLocalExisted) {
                context = getAppContext();
                SmartLog.e(TAG,
                        String.format(Locale.ENGLISH, "%s -> Force to switch the context of the dynamic module to the context of full sdk",
                                getModuleName()));
            }
        }
        SmartLog.e(TAG, String.format(Locale.ENGLISH, "%s -> The context of the dynamic module belongs to %s",
                getModuleName(), (context == null ? "NULL" : context == getAppContext() ? "LOCAL" : "REMOTE")));
        // Caches whatever was chosen, including null, which leaves the cache empty for a retry.
        moduleContext = context;
        return context;
    }
}
