/*
 * Stand-in for the analytics SDK's predefined event (not rebuilt): an event has a name.
 */
package unnamed;

public abstract class BaseEvent<T extends BaseEvent<T>> {
    abstract String getEventName();
}
