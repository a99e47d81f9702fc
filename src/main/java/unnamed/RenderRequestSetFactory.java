/*
 * Provider that returns, on each get, a new holder of three render request states: will render,
 * did render and failed to render.
 */
package unnamed;

import javax.inject.Provider;

public final class RenderRequestSetFactory implements Provider {
    @Override
    public final Object get() {
        return new TripleHolder(RenderState.REQUEST_WILL_RENDER, RenderState.REQUEST_DID_RENDER, RenderState.REQUEST_FAILED_TO_RENDER);
    }
}
