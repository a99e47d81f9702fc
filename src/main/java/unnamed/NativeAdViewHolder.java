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
		FrameLayout view = container;
		IObjectWrapper wrapper = ObjectWrapper.wrap(view);

		FrameLayout frameLayout = overlayView;
		IObjectWrapper wrapper2 = ObjectWrapper.wrap(frameLayout);

		return builder.bindViews(wrapper, wrapper2);
	}

	@Override
	public final Object createFallback() {
		NativeAdFactory.ensureLoaded(context, "native_ad_view_delegate");
		return new NativeAdViewFallbackDelegate();
	}

	@Override
	public final Object createFromModule() {
		ModuleLoader moduleLoader = nativeAdFactory.loader;
		Context context = this.context;
		FrameLayout frameLayout = container;
		FrameLayout frameLayout2 = overlayView;
		Objects.requireNonNull(moduleLoader);

		NativeAdViewDelegate delegate = null;
		try {
			IObjectWrapper wrapper = ObjectWrapper.wrap(context);
			IObjectWrapper wrapper2 = ObjectWrapper.wrap(frameLayout);
			IObjectWrapper wrapper3 = ObjectWrapper.wrap(frameLayout2);

			NativeAdViewCreator creator = (NativeAdViewCreator) moduleLoader.createCreator(context);

			int clientVersion = 203404000;

			IBinder bind = creator.newNativeAdViewDelegate(wrapper, wrapper2, wrapper3, clientVersion);

			if (bind != null) {
				IInterface queryLocalInterface = bind.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");

				if (queryLocalInterface instanceof NativeAdViewDelegate) {
					delegate = (NativeAdViewDelegate) queryLocalInterface;
				} else {
					delegate = new NativeAdViewDelegateProxy(bind);
				}
			}
		} catch (RemoteException | ModuleLoader.LoadException e) {
		}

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
