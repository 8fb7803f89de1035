package com.jaltatia.themeiconchanger.sub.data;

/*
Recurrence modes of a subscription offer.
*/
public final class SubsOfferDetailsKt {
    /**
     * Recurring mode: Subscription recurs for infinite billing periods unless cancelled.
     */
    public static final int INFINITE_RECURRING = 1;

    /**
     * Recurring mode: Subscription recurs for a fixed number of billing periods.
     */
    public static final int FINITE_RECURRING = 2;


}
