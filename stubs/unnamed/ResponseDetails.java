// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the IResponseInfo interface.
package unnamed;

import android.os.IInterface;
import com.google.android.gms.internal.ads.zzvr;
import java.util.List;

public interface ResponseDetails extends IInterface {
    String getResponseId();

    List<zzvr> getAdapterResponses();

    String getMediationAdapterClassName();
}
