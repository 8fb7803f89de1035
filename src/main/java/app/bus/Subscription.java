/*
 * Binds a subscriber object to one MethodSubscription, with a volatile active flag that starts as
 * true. Equality needs the very same subscriber instance and an equal method entry.
 */
package app.bus;

public final class Subscription {
    public final Object subscriber;
    public final MethodSubscription subscriberMethod;
    public volatile boolean active;

    public Subscription(Object subscriber, MethodSubscription subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        this.active = true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Subscription)) {
            return false;
        }
        Subscription subscription = (Subscription) obj;
        return this.subscriber == subscription.subscriber && this.subscriberMethod.equals(subscription.subscriberMethod);
    }

    @Override
    public final int hashCode() {
        // Reads methodString directly, so buildMethodString must already have run on the method
        // entry; otherwise this throws NullPointerException.
        return this.subscriber.hashCode() + this.subscriberMethod.methodString.hashCode();
    }
}
