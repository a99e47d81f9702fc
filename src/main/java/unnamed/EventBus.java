/*
 * Records subscriptions per event class, as a map from each callback to the executor it should run
 * on. subscribe is synchronized because the outer map is a plain HashMap, so checking for a type's
 * inner map and creating it happens as one step.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class EventBus implements EventSubscriber, EventPublisher {
    public final Map<Class<?>, ConcurrentHashMap<EventCallback<Object>, Executor>> handlers = new HashMap<>();
    public Queue<EventMessage<?>> pendingEvents = new ArrayDeque<>();

    public final Executor executor;

    public EventBus(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized <T> void subscribe(Class<T> type, Executor callbackExecutor, EventCallback<? super T> callback) {
        // The first subscription for a type creates its inner map. A callback subscribed twice for
        // the same type keeps a single entry, with the latest executor.
        if (!this.handlers.containsKey(type)) {
            this.handlers.put(type, new ConcurrentHashMap<>());
        }
        ((ConcurrentHashMap) this.handlers.get(type)).put(callback, callbackExecutor);
    }
}
