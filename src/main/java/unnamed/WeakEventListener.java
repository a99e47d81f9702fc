/*
 * Relays analytics events to an owner held only weakly, so this listener never keeps the owner
 * alive.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class WeakEventListener implements EventListener<Object> {
  public WeakReference<EventOwner> owner;

  public WeakEventListener(EventOwner eventOwner, EventSource source) {
    owner = new WeakReference<>(eventOwner);
  }

  @Override
  public final void onEvent(Object origin, Map<String, String> values) {
    EventOwner eventOwner = owner.get();
    // Once the owner has been collected, every event is dropped.
    if (eventOwner == null) {
      return;
    } else {
      String name = values.get("eventName");
      // Only the "_ac" event name triggers a dispatch; all others are ignored.
      if ("_ac".equals(name)) {
        eventOwner.listeners.dispatch(AnalyticsKeys::onTrigger);
        return;
      } else {
        return;
      }
    }
  }
}
