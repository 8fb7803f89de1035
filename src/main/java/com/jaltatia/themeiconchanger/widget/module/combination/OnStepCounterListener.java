/*
 * Callback for a step-counter reset or a new step count.
 */
package com.jaltatia.themeiconchanger.widget.module.combination;

public interface OnStepCounterListener {
    void onStepCounterClean();

    void onChangeStepCounter(int stepCounter);
}
