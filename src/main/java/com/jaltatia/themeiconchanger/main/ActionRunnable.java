/*
 * Runs SignHomeFragment.fetchHomeData on the held fragment; every action code, including unknown
 * ones, makes that same call.
 */
package com.jaltatia.themeiconchanger.main;

public final class ActionRunnable implements Runnable {
    public final int action;
    /**
     * The fragment handed to fetchHomeData, fixed at construction.
     */
    public final SignHomeFragment target;

    public ActionRunnable(SignHomeFragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(action) {
            case 0:
                SignHomeFragment.fetchHomeData(target);
                break;
            case 1:
                SignHomeFragment.fetchHomeData(target);
                break;
            default:
                SignHomeFragment.fetchHomeData(target);
        }
    }
}
