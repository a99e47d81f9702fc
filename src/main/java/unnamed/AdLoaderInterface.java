/*
 * Declares the calls of an ad loader exposed as an Android IInterface: setters register listeners
 * and option objects, loadAdWithRequest starts a load from a string with a renderer and a
 * template, createAdLoader takes a format and request information, and getVideoController returns
 * a VideoController.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.internal.ads.zzadz;
import com.google.android.gms.internal.ads.zzajl;
import com.google.android.gms.internal.ads.zzvn;

public interface AdLoaderInterface extends IInterface {

    void setAdListener(AppInfo appInfo);

    void loadAdWithRequest(String str, Renderer renderer, Template template);

    void setRewardedListener(NativeInfo rewardedListener);

    void setAppEventListener(RewardedInfo appEventListener);

    void setOnCustomClickListener(CustomClickListener customClickListener);

    void setVideoControllerListener(VideoControllerListener videoControllerListener);

    void setMuteThisAdListener(zzadz muteThisAdListener);

    void setNativeAdOptions(zzajl nativeAdOptions);

    void setPublisherAdViewOptions(PublisherAdViewOptions publisherAdViewOptions);

    void setAdFailedListener(BannerInfo adFailedListener);

    VideoController getVideoController();

    void createAdLoader(InterstitialInfo interstitialFormat, zzvn adManagerRequestInformation);

}
