/*
 * Offers three ways to build a native ad view delegate for a container and an overlay frame:
 * binding both views through a given client, a local fallback, or a delegate made by a dynamically
 * loaded module. Each route wraps the views in object wrappers before passing them on. The module
 * route also wraps the context.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.widget.FrameLayout;

import java.util.Objects;

public final class NativeAdViewHolder extends NativeAdViewBase {

	public final FrameLayout overlayView;

	public final NativeAdFactory nativeAdFactory;
	public final Context context;
	public final FrameLayout container;

	@Override
	public final Object createWithClient(NativeAdBinder builder) {
		IObjectWrapper containerWrapper = ObjectWrapper.wrap(container);

		IObjectWrapper overlayWrapper = ObjectWrapper.wrap(overlayView);

		return builder.bindViews(containerWrapper, overlayWrapper);
	}

	@Override
	public final Object createFallback() {
		// Calls the factory's load check with this delegate name before returning a locally built
		// fallback delegate.
		NativeAdFactory.ensureLoaded(context, "native_ad_view_delegate");
		return new NativeAdViewFallbackDelegate();
	}

	@Override
	public final Object createFromModule() {
		ModuleLoader moduleLoader = nativeAdFactory.loader;
		// A factory with no loader throws NullPointerException here; it does not return null.
		Objects.requireNonNull(moduleLoader);

		NativeAdViewDelegate delegate = null;
		try {
			IObjectWrapper contextWrapper = ObjectWrapper.wrap(context);
			IObjectWrapper containerWrapper = ObjectWrapper.wrap(container);
			IObjectWrapper overlayWrapper = ObjectWrapper.wrap(overlayView);

			NativeAdViewCreator creator = (NativeAdViewCreator) moduleLoader.createCreator(context);

			int clientVersion = 203404000;

			IBinder binder = creator.newNativeAdViewDelegate(contextWrapper, containerWrapper, overlayWrapper, clientVersion);

			// A null binder leaves the result null. A binder whose interface lives in this process
			// is used directly; any other binder is reached through a proxy.
			if (binder != null) {
				IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");

				if (queryLocalInterface instanceof NativeAdViewDelegate) {
					delegate = (NativeAdViewDelegate) queryLocalInterface;
				} else {
					delegate = new NativeAdViewDelegateProxy(binder);
				}
			}
		} catch (RemoteException | ModuleLoader.LoadException e) {
		}

		// A RemoteException or a load failure is swallowed above, so callers must handle a null
		// delegate.
		return delegate;
	}

	public NativeAdViewHolder(NativeAdFactory factory, FrameLayout container, FrameLayout overlayView, Context context) {
		super();
		this.nativeAdFactory = factory;
		this.container = container;
		this.overlayView = overlayView;
		this.context = context;
	}
}
