/*
 * Holds ad unit IDs, the shared ad objects, flags and content-server URLs as static state on one
 * singleton, and decides when an interstitial may interrupt navigation. Each showAdThen method
 * either shows an already loaded interstitial and defers the finish or activity start to its
 * dismissal callback, or acts at once and calls loadInterstitial so an ad is ready next time.
 * Spacing between ads uses whole seconds since the epoch stored under "uvsTime": through
 * PrefsTimer when useTimerGate is set, and through SharedPreferences directly otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class AdManager {

    /**
     * Sole instance; every field is static, so it only serves as the receiver for the setter and
     * show methods.
     */
    public static final AdManager INSTANCE = new AdManager();
    public static NativeAd nativeAdLarge = null;
    public static NativeAd nativeAdSmall = null;
    /**
     * Shared across activities: loadInterstitial creates it once and reuses it, so its ad unit ID
     * is whatever interstitialAdId held at creation.
     */
    public static InterstitialAd interstitialAd = null;
    public static BannerAdView bannerAdView = null;
    public static boolean isBannerLoaded = false;
    public static String nativeSmallAdId = "";
    public static String splashInterstitialAdId = "";
    public static String appOpenAdId = "";
    public static String interstitialAdId = "";
    public static String bannerAdId = "";
    public static String nativeAdId = "";

    public static boolean adsEnabled = false;
    /**
     * Set true just before an interstitial is shown and set back to false only in its dismissal
     * callback.
     */
    public static boolean adShowing = false;
    public static boolean adAllowed = false;
    public static boolean hasAdId = false;
    public static String debugLabel = "";

    /**
     * These setters reject a null argument and overwrite the shared static field, so the last call
     * wins for every caller.
     */
    public final void setNativeSmallAdId(String s){
        Intrinsics.checkNotNullParameter(s, "<set-?>");
        nativeSmallAdId = s;
    }
    public final void setSplashInterstitialAdId(String s){
        Intrinsics.checkNotNullParameter(s, "<set-?>");
        splashInterstitialAdId = s;
    }
    public final void setAppOpenAdId(String s){
        Intrinsics.checkNotNullParameter(s, "<set-?>");
        appOpenAdId = s;
    }

    /**
     * The interstitial reads this value only when loadInterstitial first creates it, so set it
     * before that call.
     */
    public final void setInterstitialAdId(String s){
        Intrinsics.checkNotNullParameter(s, "<set-?>");
        interstitialAdId = s;
    }

    public final void setBannerAdId(String s){
        Intrinsics.checkNotNullParameter(s, "<set-?>");
        bannerAdId = s;
    }

    public final void setNativeAdId(String s){
        Intrinsics.checkNotNullParameter(s, "<set-?>");
        nativeAdId = s;
    }

    /**
     * The content server's address, the one setting behind every URL below: the system property
     * "content.server", or setServerUrl; runs and tests point it at stubs/contentserver.
     */
    public static String serverUrl;
    public static String moreAppsUrl;
    public static String categoryUrl;
    public static String spiralDesignUrl;
    public static String spiralBackgroundUrl;
    static {
        // Runs after INSTANCE is assigned because static initializers execute in textual order;
        // with no "content.server" property the default base is used, so every URL field is
        // non-null once the class is loaded.
        INSTANCE.setServerUrl(System.getProperty("content.server", "http://127.0.0.1:8080"));
    }

    /**
     * Rebuilds all four derived URLs by plain concatenation; a base B gives categoryUrl B +
     * "/json_data/category.php", so a base ending in a slash yields a double slash.
     */
    public final void setServerUrl(String s){
        Intrinsics.checkNotNullParameter(s, "<set-?>");
        serverUrl = s;
        moreAppsUrl = s + "/third_party_service/app_service.php";
        categoryUrl = s + "/json_data/category.php";
        spiralDesignUrl = s + "/json_data/spiral_design.php";
        spiralBackgroundUrl = s + "/json_data/spiral_background.php";
    }

    /** The more-apps list, fetched once by MoreAppsActivity; null until then. */
    public static ArrayList<AppItem> appList = null;
    public static ArrayList<PendingScreen> pendingScreens = new ArrayList<>();
    /**
     * Minimum gap in seconds between two interstitials when the interval is honoured.
     */
    public static int intervalSeconds = 40;
    /**
     * Selects the PrefsTimer path, the only one that displays an ad; when false neither show
     * method ever shows an interstitial.
     */
    public static boolean useTimerGate = true;

    public static boolean loading = false;


    /**
     * Finishes the activity, possibly after an interstitial. With ignoreInterval an ad is shown
     * whenever one is loaded; otherwise only once intervalSeconds have passed since the stored
     * "uvsTime". When an ad is shown the method returns early and the finish happens on dismissal;
     * every other path falls through to the finish at the end.
     */
    public final void showAdThenFinish(boolean ignoreInterval, final BaseActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        final PrefsTimer timer = new PrefsTimer(activity);
        if(useTimerGate){
            if(ignoreInterval){
               if(interstitialAd != null && interstitialAd.isLoaded()){
                   adShowing = true;
                   interstitialAd.show();
                   // The listener is attached after show(); on dismissal it stamps the time,
                   // requests the next ad and only then finishes, so the activity stays open while
                   // the ad is on screen.
                   interstitialAd.setAdListener(new FullScreenCallback() {
                       @Override
                       public void onAdDismissed() {
                           adShowing = false;
                           timer.putInt("uvsTime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                           AdManager.INSTANCE.loadInterstitial(activity);
                           activity.finish();
                       }

                       @Override
                       public void onAdShown() {
                       }

                       @Override
                       public void onAdFailed() {
                       }
                   });
                   // Returning skips the finish below, which must wait for dismissal.
                   return;
               }else{
                   // No ad was ready: stamping the time still restarts the interval, so the next
                   // non-ignoring call waits intervalSeconds even though nothing was shown.
                   timer.putInt("uvsTime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                   loadInterstitial(activity);
               }

            }else {
                int curTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                // Example: intervalSeconds 40 and stored 1000; at 1030 the difference 30 falls
                // short and the activity just finishes, while at 1045 the difference 45 qualifies.
                if(curTime - timer.getInt("uvsTime") >= intervalSeconds) {
                    if(interstitialAd != null && interstitialAd.isLoaded()){
                        adShowing = true;
                        interstitialAd.show();
                        interstitialAd.setAdListener(new FullScreenCallback() {
                            @Override
                            public void onAdDismissed() {
                                adShowing = false;
                                timer.putInt("uvsTime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                                AdManager.INSTANCE.loadInterstitial(activity);
                                activity.finish();
                            }

                            @Override
                            public void onAdShown() {
                            }

                            @Override
                            public void onAdFailed() {
                            }
                        });
                        return;
                    }else{
                        // Interval elapsed but no ad loaded: restart the interval, request one,
                        // then fall through to finish.
                        timer.putInt("uvsTime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                        loadInterstitial(activity);
                    }
                }
            }
        }else{
            Intrinsics.checkNotNullParameter(activity, "myActivity");
            int currentTime = (int)TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

            int savedTime;
            try {
                // The preferences file is "adprefs" followed by the package name, opened in
                // MODE_PRIVATE. A read failure counts as 0, which treats the interval as elapsed.
                SharedPreferences prefs = activity.getSharedPreferences(Intrinsics.stringPlus("adprefs", activity.getPackageName()), Context.MODE_PRIVATE);
                Intrinsics.checkNotNull(prefs);
                savedTime = prefs.getInt("uvsTime", 0);
            } catch (Exception e) {
                savedTime = 0;
            }

            // With ignoreInterval set nothing is written here; the stamp is saved only when the
            // interval has elapsed.
            if (!ignoreInterval && currentTime - savedTime >= intervalSeconds) {
                int newTime = (int)TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

                try {
                    SharedPreferences prefs = activity.getSharedPreferences(Intrinsics.stringPlus("adprefs", activity.getPackageName()), Context.MODE_PRIVATE);
                    Intrinsics.checkNotNull(prefs);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("uvsTime", newTime);
                    // commit() writes synchronously, so the stamp is stored before the activity
                    // finishes; a failure is swallowed and the old time stays.
                    editor.commit();
                } catch (Exception e) {
                }
                loadInterstitial(activity);
            }
        }

       activity.finish();
    }

    /**
     * Starts the intent, possibly after an interstitial, under the same rules as showAdThenFinish.
     * Unlike that method, the branches where no ad is ready start the activity and return without
     * updating "uvsTime".
     */
    public final void showAdThenStartActivity(boolean ignoreInterval, final BaseActivity activity, final Intent intent) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(intent, "intent");
        final PrefsTimer timer = new PrefsTimer(activity);
        if(useTimerGate){
            if(ignoreInterval){
                if(interstitialAd != null && interstitialAd.isLoaded()){
                    adShowing = true;
                    interstitialAd.show();
                    // On dismissal the time is stamped, the intent started and the next ad
                    // requested; the calling activity is not finished.
                    interstitialAd.setAdListener(new FullScreenCallback() {
                        @Override
                        public void onAdDismissed() {
                            adShowing = false;
                            timer.putInt("uvsTime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                            activity.startActivity(intent);
                            AdManager.INSTANCE.loadInterstitial(activity);
                        }

                        @Override
                        public void onAdShown() {
                        }

                        @Override
                        public void onAdFailed() {
                        }
                    });
                    return;
                } else {
                    activity.startActivity(intent);
                    loadInterstitial(activity);
                    // These returns keep the intent from being started a second time at the end of
                    // the method.
                    return;
                }

            }else {
                int curTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                // If the interval has not elapsed, control leaves this block and the intent starts
                // below without an ad.
                if(curTime - timer.getInt("uvsTime") >= intervalSeconds){
                    if(interstitialAd != null && interstitialAd.isLoaded()){
                        adShowing = true;
                        interstitialAd.show();
                        interstitialAd.setAdListener(new FullScreenCallback() {
                            @Override
                            public void onAdDismissed() {
                                adShowing = false;
                                timer.putInt("uvsTime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                                activity.startActivity(intent);
                                AdManager.INSTANCE.loadInterstitial(activity);
                            }

                            @Override
                            public void onAdShown() {
                            }

                            @Override
                            public void onAdFailed() {
                            }
                        });
                        return;
                    } else {
                        activity.startActivity(intent);
                        loadInterstitial(activity);
                        return;
                    }
                }

            }
        }
        else{
            Intrinsics.checkNotNullParameter(activity, "myActivity");
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

            try {
                SharedPreferences prefs = activity.getSharedPreferences(Intrinsics.stringPlus("adprefs", activity.getPackageName()), Context.MODE_PRIVATE);
                Intrinsics.checkNotNull(prefs);
                prefs.getInt("uvsTime", 0);
            } catch (Exception e) {
            }
        }

        // Reached when the interval has not elapsed or the timer gate is off.
        activity.startActivity(intent);
    }

    /**
     * Creates the shared interstitial lazily with this activity and the current interstitialAdId,
     * then requests an ad only if none is loaded yet, so a ready ad is not replaced. Does nothing
     * when useTimerGate is false.
     */
    public final void loadInterstitial(BaseActivity activity){
        Intrinsics.checkNotNullParameter(activity, "activity");

        if(useTimerGate) {
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(activity);
                interstitialAd.setAdUnitId(interstitialAdId);
            }
            if (interstitialAd != null && !interstitialAd.isLoaded()) {
                Intrinsics.checkNotNull(interstitialAd);
                AdRequest interAdRequest = new AdRequest.Builder().build();
                interstitialAd.delegate.load(interAdRequest.request);
            }
        }
    }

}
