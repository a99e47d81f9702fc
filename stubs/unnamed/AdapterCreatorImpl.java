// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the local adapter creator; makes a mediation adapter from its class name.
package unnamed;

import android.os.IInterface;

public class AdapterCreatorImpl extends AdapterCreatorStub {
    @Override
    public IInterface createAdapter(String className) {
        try {
            Object adapter = Class.forName(className).getDeclaredConstructor().newInstance();
            return adapter instanceof IInterface ? (IInterface) adapter : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public boolean isAdapterAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public IInterface createAlternateAdapter(String className) {
        return createAdapter(className);
    }
}
