package unnamed;

import com.google.android.gms.dynamic.ObjectWrapper;
import android.content.Context;

public final class PackageNameRegistrar implements ServiceRegistrar {
	public final Context context;
	public final String appKey;

	public PackageNameRegistrar(Context context, String appKey) {
		this.context = context;
		this.appKey = appKey;
	}

	/**
	 * Passes the wrapped context, the key and the package name to the client.
	 *
	 * @param client the client to initialize.
	 */
	@Override
	public final void register(AdsServiceClient client) {
		client.initialize(ObjectWrapper.wrap(context), appKey, context.getPackageName());
	}
}
