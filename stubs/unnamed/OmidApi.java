// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the Open Measurement (IOmid) interface.
package unnamed;

import android.os.IInterface;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface OmidApi extends IInterface {
    boolean isActive(IObjectWrapper context);

    void finishSession(IObjectWrapper session);

    IObjectWrapper createAdSession(String version, IObjectWrapper webView, String a, String b, String c, String d, String e, String f, String g);

    String getVersion();

    void setAdView(IObjectWrapper session, IObjectWrapper view);

    IObjectWrapper createVerificationSession(String version, IObjectWrapper webView, String a, String b, String c, String d, String e, String f, String g);

    void setVideoView(IObjectWrapper session, IObjectWrapper view);

    void startSession(IObjectWrapper session);

    IObjectWrapper createSession(String version, IObjectWrapper webView, String a, String b, String c, String d);
}
