package app.collage.picker;

/**
 * The callback MwCalendarView.setOnDayDrawCallback accepts for the drawing of its day cells; the
 * calendar view does not call it.
 */
public interface DayDrawCallback {
}
