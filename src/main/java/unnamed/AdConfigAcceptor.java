/*
 * Consumer that casts each accepted object to AdService and passes the field a of the zzve
 * captured at construction to applyConfig.
 */
package unnamed;

import java.util.function.Consumer;
import com.google.android.gms.internal.ads.zzve;

public final class AdConfigAcceptor implements Consumer {
    public final zzve adConfig;

    public AdConfigAcceptor(zzve config) {
        this.adConfig = config;
    }

    @Override
    public final void accept(Object obj) {
        ((AdService) obj).applyConfig(adConfig.a);
    }
}
