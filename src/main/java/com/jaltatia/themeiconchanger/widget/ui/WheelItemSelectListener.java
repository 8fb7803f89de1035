/*
 * One listener exists per wheel, and onItemSelected picks the static DatePickerDialog dispatch
 * method by the id fixed at construction.
 */
package com.jaltatia.themeiconchanger.widget.ui;

/**
 * Forwards a wheel's selection to its DatePickerDialog. The id names the wheel: 0 year, 1 month,
 * 2 day, 3 week, 4 hour, 5 minute.
 */
public final class WheelItemSelectListener implements WheelView.OnItemSelectedListener {
    private final DatePickerDialog dialog;
    private final int id;

    public WheelItemSelectListener(DatePickerDialog dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onItemSelected(int index) {
        // An id outside 0 to 5 falls to the default case, so the selection is dropped without any
        // dispatch.
        switch (id) {
            case 0:
                // index is the item's position in the wheel's data list, as
                // WheelView.onItemSelected reports it, not the item text.
                DatePickerDialog.dispatchYearSelected(dialog, index);
                break;
            case 1:
                DatePickerDialog.dispatchMonthSelected(dialog, index);
                break;
            case 2:
                DatePickerDialog.dispatchDaySelected(dialog, index);
                break;
            case 3:
                DatePickerDialog.dispatchWeekSelected(dialog, index);
                break;
            case 4:
                DatePickerDialog.dispatchHourSelected(dialog, index);
                break;
            case 5:
                DatePickerDialog.dispatchMinSelected(dialog, index);
                break;
            default:
                break;
        }
    }
}
