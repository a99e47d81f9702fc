/*
 * Builds click listeners that wrap a view's or adapter view's existing listener, call it first,
 * and then log an app event described by an event binding. logEvent gathers parameters from the
 * binding and the root and host views. It turns _valueToSum into a number and marks the event as
 * codeless, then hands the actual logging to the Facebook SDK executor. The views are held through
 * weak references, so logging is skipped once either one is collected. CrashShieldHandler guards
 * the logging: once a class or object is flagged as crashing its work is skipped, and throwables
 * are reported to it instead of escaping.
 */
package unnamed;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.codeless.internal.EventBinding;
import com.facebook.appevents.codeless.internal.ViewHierarchy;
import com.facebook.appevents.internal.AppEventUtility;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.lang.ref.WeakReference;

/**
 * 参数事件记录
 */
public class CodelessEventLogger {

    /**
     * attached becomes true only when all three constructor arguments are non-null; otherwise the
     * other fields stay null.
     */
    public static class CodelessViewClickListener implements View.OnClickListener {
        public boolean attached = false;
        public WeakReference<View> viewRef;
        public WeakReference<View> parentViewRef;
        public View.OnClickListener originalListener;
        public EventBinding eventBinding;

        /**
         * 构造单击事件监听器
         *
         * @param eventBinding 事件属性信息
         * @param rootView     最底层的RootView
         * @param hostView     被监听view
         */
        public CodelessViewClickListener(EventBinding eventBinding, View rootView, View hostView) {
            if (eventBinding != null && rootView != null && hostView != null) {
                // The host view's current listener is captured here so that onClick can forward
                // each click to it first.
                this.originalListener = ViewHierarchy.getExistingOnClickListener(hostView);
                this.eventBinding = eventBinding;
                this.viewRef = new WeakReference(hostView);
                this.parentViewRef = new WeakReference(rootView);
                this.attached = true;
            }
        }

        @Override
        public void onClick(View view) {
            // A listener flagged as crashing drops the click entirely, including the call to the
            // original listener.
            if (CrashShieldHandler.isObjectCrashing(this)) {
                return;
            }
            try {
                if (this.originalListener != null) {
                    this.originalListener.onClick(view);
                }
                // Both views must still be reachable; if either weak reference was cleared,
                // logging is skipped, though the original listener has already run.
                if (parentViewRef.get() != null && viewRef.get() != null) {
                    // This separate check on the logger class means a failure inside logEvent is
                    // reported against CodelessEventLogger, not against this listener.
                    if (!CrashShieldHandler.isObjectCrashing(CodelessEventLogger.class)) {
                        try {
                            CodelessEventLogger.logEvent(eventBinding, parentViewRef.get(), viewRef.get());
                        } catch (Throwable ex) {
                            CrashShieldHandler.handleThrowable(ex, CodelessEventLogger.class);
                        }
                    }
                }
            } catch (Throwable ex) {
                CrashShieldHandler.handleThrowable(ex, this);
            }
        }
    }

    /**
     * Same pattern for item clicks: viewRef holds the root view and adapterRef the host adapter
     * view, and logEvent receives them in that root, host order.
     */
    public static class CodelessAdapterItemClickListener implements AdapterView.OnItemClickListener {
        public boolean attached = false;
        public WeakReference<android.view.View> viewRef;
        public WeakReference<AdapterView> adapterRef;
        public AdapterView.OnItemClickListener originalListener;
        public EventBinding eventBinding;

        public CodelessAdapterItemClickListener(EventBinding eventBinding, android.view.View rootView, AdapterView hostAdapterView) {
            if (eventBinding != null && rootView != null && hostAdapterView != null) {
                this.originalListener = hostAdapterView.getOnItemClickListener();
                this.eventBinding = eventBinding;
                this.adapterRef = new WeakReference(hostAdapterView);
                this.viewRef = new WeakReference(rootView);
                this.attached = true;
            }
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, android.view.View view, int position, long id) {
            // Unlike the click listener, the original item listener runs outside any crash shield,
            // so its exceptions reach the caller.
            if (this.originalListener != null) {
                this.originalListener.onItemClick(adapterView, view, position, id);
            }
            if (viewRef.get() != null && adapterRef.get() != null) {
                if (!CrashShieldHandler.isObjectCrashing(CodelessEventLogger.class)) {
                    try {
                        CodelessEventLogger.logEvent(eventBinding, viewRef.get(), adapterRef.get());
                    } catch (Throwable ex) {
                        CrashShieldHandler.handleThrowable(ex, CodelessEventLogger.class);
                    }
                }
            }
        }
    }

    /**
     * Parameters are built and adjusted on the calling thread; only the final AppEventsLogger call
     * runs on the SDK executor.
     */
    public static void logEvent(final EventBinding eventBinding, View rootView, View hostView) {
        if (CrashShieldHandler.isObjectCrashing(CodelessEventLogger.class)) {
            return;
        }
        try {
            final String eventName = eventBinding.getEventName();
            final Bundle parameters = EventParameterBuilder.buildParameters(eventBinding, rootView, hostView);
            // 将 _valueToSum 转换为数值
            if (parameters.containsKey("_valueToSum")) {
                // _valueToSum arrives as a string and is replaced under the same key by the double
                // that normalizePrice returns for it.
                double doubleValue = AppEventUtility.normalizePrice(parameters.getString("_valueToSum"));
                parameters.putDouble("_valueToSum", doubleValue);
            }
            // 记录为自动搜集，而不是手动获取
            parameters.putString("_is_fb_codeless", "1");
            // 记录到事件线程
            FacebookSdk.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (CrashShieldHandler.isObjectCrashing(this)) {
                        return;
                    }
                    try {
                        // 记录事件
                        AppEventsLogger logger = AppEventsLogger.newLogger(FacebookSdk.getApplicationContext());
                        logger.logEvent(eventName, parameters);
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, this);
                    }
                }
            });
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, CodelessEventLogger.class);
        }
    }
}
