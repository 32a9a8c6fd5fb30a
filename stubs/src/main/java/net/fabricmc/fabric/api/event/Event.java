// Stand-in for Fabric API's net.fabricmc.fabric.api.event.Event (not the real library).
package net.fabricmc.fabric.api.event;

// A list of callbacks; invoker() is one callback that calls them all in registration order.
public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);
}
