package com.applovin.impl.sdk;

import com.jaltatia.themeiconchanger.report.HalfDayReporter;

/**
 * Background tasks of the app; the id picks what runs.
 * <ul>
 * <li>5: MyIconReceiver, on unlock and on a connectivity change: the half-day alive check, which
 * reports only when the last report is about half a day old.</li>
 * </ul>
 */
public final class z_2 implements Runnable {
    private final int id;

    public z_2(int id) {
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 5:
                HalfDayReporter.checkHalfDayReport();
                break;
            // Other ids do nothing.
            default:
                break;
        }
    }
}
