/*
 * Carries a Throwable together with the event and subscriber it is reported for. All three fields
 * are final and set once.
 */
package app.bus;

public final class FailureEvent {
    public final Object causingEvent;
    public final Object causingSubscriber;
    public final Throwable throwable;

    /**
     * Arguments come in the order throwable, event, subscriber, which differs from the field
     * order.
     */
    public FailureEvent(Throwable th, Object event, Object subscriber) {
        this.throwable = th;
        this.causingEvent = event;
        this.causingSubscriber = subscriber;
    }
}
