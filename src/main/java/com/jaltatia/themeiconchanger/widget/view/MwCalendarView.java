/*
 * Draws a month calendar grid on a canvas: an optional month title, a row of weekday letters, the
 * previous month's last days in the first row, and every day of the month that holds the date
 * field, with that date's day-of-month marked by a shape. The constructor sets defaults and then
 * reads styled attributes, onMeasure records the view size, and onDraw lays everything out on each
 * draw. onDraw moves the shared topOffset field down as it draws the title and the weekday row,
 * and getCellRect reads it, so cells must be requested only after that offset is set. Text sizes
 * come from fitting an offscreen text view to a cell.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.DeviceUtils;
import app.util2.ConfigInitializer;
import app.collage.picker.DayDrawCallback;
import app.collage.picker.TextViewMeasurer;
import com.jaltatia.themeiconchanger.R;

import java.util.Calendar;
import java.util.Date;

public class MwCalendarView extends View {
    public int mTextColor;
    /**
     * Upper bound, in dp, for the day-number text size; the size actually drawn is auto-sized to
     * fit a cell.
     */
    public float dayTextSizeDp;
    public Paint paint;
    /**
     * Colour for the leading days of the previous month; it is set only from the styled
     * attributes.
     */
    public int outOfMonthColor;

    // data
    public long date;
    /**
     * Upper bound, in dp, for the weekday text size; 0 makes onDraw derive it from the day text
     * size on the first draw and store it here.
     */
    public float weekTitleSize;

    public final String[] chineseWeekTitles = {"日", "一", "二", "三", "四", "五", "六"};
    public final String[] englishWeekTitles = {"S", "M", "T", "W", "T", "F", "S"};

    /**
     * Y position where row 0 of getCellRect begins; onDraw rewrites it on every draw, first to the
     * title height and then to just below the weekday row.
     */
    public int topOffset;
    /**
     * Raw sizes taken from the last onMeasure specs; onDraw lays out from these, not from getWidth
     * or getHeight.
     */
    public int viewWidth;
    public int viewHeight;
    public final boolean showWeekTitle;

    public int highlightColor;
    public int selectedColor;
    /**
     * Chooses how drawDayCell marks the current day: 1 circle, 2 rounded square, 3 underline bar,
     * 4 bitmap.
     */
    public int shapeType;
    /**
     * A DateFormat pattern, or the sentinel HIDE, which makes getMonthStr return an empty string
     * and removes the title band.
     */
    public String monthFormat;
    public Paint.Align monthAlign;
    public int monthTitleMinHeight;
    public Bitmap backgroundBitmap;
    /**
     * Height of the weekday row in px when it is above 1; otherwise the row takes the height of
     * the weekday text.
     */
    public int rowHeight;
    /**
     * Fraction of the view height used for rowHeight, capped at 1; when it is positive, onMeasure
     * overwrites rowHeight with it.
     */
    public float rowHeightRatio;

    /**
     * Sets defaults first, then overrides them from styled attributes by index; without attributes
     * the defaults stand.
     */
    public MwCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // default values
        mTextColor = Color.WHITE;
        dayTextSizeDp = 30;
        weekTitleSize = 0;
        backgroundBitmap = null;
        showWeekTitle = true;
        highlightColor = Color.parseColor("#FF6565");
        selectedColor = Color.WHITE;
        shapeType = 2;
        monthFormat = "MMMM";
        monthTitleMinHeight = 0;
        rowHeight = 0;
        rowHeightRatio = 0;
        monthAlign = Paint.Align.RIGHT;

        // data
        date = System.currentTimeMillis();

        initCalendar();

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MwCalendarView, 0, 0);
            // With attributes present, an absent month alignment gives LEFT, unlike the RIGHT
            // default used without attributes.
            int monthType = typedArray.getInt(2, 0);
            if (monthType == 1) {
                monthAlign = Paint.Align.CENTER;
            } else if (monthType == 2) {
                monthAlign = Paint.Align.RIGHT;
            } else {
                monthAlign = Paint.Align.LEFT;
            }

            // month format
            int monthFormatType = typedArray.getInt(3, 0);
            if (monthFormatType == 2) {
                // Hide
                monthFormat = "HIDE";
            } else if (monthFormatType == 1) {
                monthFormat = "MMM";
            } else {
                monthFormat = "MMMM";
            }

            // month title min height
            monthTitleMinHeight = (int) typedArray.getDimension(4, 50);
            rowHeight = (int) typedArray.getDimension(11, 0);
            rowHeightRatio = typedArray.getFloat(12, 0);
            selectedColor = typedArray.getColor(6, Color.WHITE);
            highlightColor = typedArray.getColor(5, 0xFFFF6565);
            mTextColor = typedArray.getColor(9, Color.WHITE);
            outOfMonthColor = typedArray.getColor(1, 0xC3C3C3);
            dayTextSizeDp = typedArray.getFloat(0, 30.0f);
            weekTitleSize = typedArray.getFloat(10, 30.0f);

            Drawable drawable = typedArray.getDrawable(7);
            // Only bitmap drawables are kept; any other drawable leaves backgroundBitmap null, so
            // shape 4 then draws no marker.
            if (drawable != null && drawable instanceof BitmapDrawable) {
                backgroundBitmap = ((BitmapDrawable) drawable).getBitmap();
            }

            // shape type
            int shapeTypeIndex = typedArray.getInt(8, 0);
            // Attribute indices 1 to 3 map to shape codes 2 to 4; 0 and any other value fall back
            // to the circle.
            if (shapeTypeIndex == 1) {
                shapeType = 2;
            } else if (shapeTypeIndex == 2) {
                shapeType = 3;
            } else if (shapeTypeIndex == 3) {
                shapeType = 4;
            } else {
                shapeType = 1;
            }
            // Recycled after all reads, so the TypedArray must not be touched after this point.
            typedArray.recycle();
        }

        // One shared paint for weekday and day text; drawDayCell sets its colour on every call and
        // onDraw sets its size.
        paint = new Paint();
        paint.setColor(mTextColor);
        paint.setAntiAlias(true);
        // Centre alignment makes the x passed to drawText the middle of the cell.
        paint.setTextAlign(Paint.Align.CENTER);

        Paint shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
    }

    /**
     * Counts grid rows for the month of the current system time, not of date: the first-day column
     * plus the month length, rounded up to whole weeks, plus one row when the flag is set.
     * Example: a 31-day month starting on Wednesday gives column 3 and end 34; 34 / 7 = 4
     * remainder 6, so 5 rows.
     */
    public static int getRowCount(boolean fillWithWeekProgress) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // On the first of the month this is 1, so firstCellPosition equals week.
        int weeks = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        int firstCellPosition = week + (weeks - 1) * 7;
        int end = firstCellPosition + calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        int endRemainder = end % 7;
        int rowCount = end / 7;
        if (endRemainder != 0) {
            rowCount += 1;
        }
        return rowCount + (fillWithWeekProgress ? 1 : 0);
    }

    /**
     * Returns the grid index of the 1st (Sunday is column 0) and the index just past the last day,
     * for the month of date. Example: a 30-day month starting on Saturday gives (6, 36).
     */
    private Pair<Integer, Integer> getFirstAndEndPos() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int end = week + calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return Pair.create(week, end);
    }

    private int getRowCountForDate(boolean fillWithWeekProgress) {
        int end = getFirstAndEndPos().second;
        // Ceiling division of end by 7: (36 + 6) / 7 = 6 rows for the example above, plus one when
        // the flag asks for the weekday row.
        return (end + 6) / 7 + (fillWithWeekProgress ? 1 : 0);
    }

    private String getMonthStr() {
        // HIDE yields an empty string, which onDraw treats as having no title.
        if (TextUtils.equals(monthFormat, "HIDE")) {
            return "";
        }
        return DateFormat.format(monthFormat, new Date(date)).toString();
    }

    private String[] getWeekTitle() {
        // One-character titles indexed from Sunday, matching column 0 of the grid.
        if (ConfigInitializer.isSimplifiedChinese()) {
            return chineseWeekTitles;
        } else {
            return englishWeekTitles;
        }
    }

    /**
     * Creates a throwaway text view sized to 80% of the cell, lets TextViewMeasurer auto-size it
     * between 1 dp and textSizeWhenMeasuring dp (both converted to px), and returns the resulting
     * text size in px. onDraw calls it twice, so each draw builds new views.
     */
    public final float measureTextSize(
            String text,
            float textSizeWhenMeasuring,
            Size viewSize) {
        AppCompatTextView textView = new AppCompatTextView(getContext());
        textView.setText(text);
        textView.setWidth((int) (viewSize.getWidth() * 0.8));
        textView.setHeight((int) (viewSize.getHeight() * 0.80));
        textView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        TextViewMeasurer textViewAutoSizeOnMeasure = new TextViewMeasurer(textView);
        int min = DeviceUtils.dpToPx(getContext(), 1.0f);
        int max = DeviceUtils.dpToPx(getContext(), textSizeWhenMeasuring);
        textViewAutoSizeOnMeasure.applyAutoSize(min, max, TypedValue.COMPLEX_UNIT_PX);
        return textView.getTextSize();
    }

    /**
     * Draws one cell's text centred in cellRect; for isToday it first draws the day marker in
     * selectedColor. textBounds is the reference glyph box used to centre the text and size the
     * underline. Every path sets the shared paint's colour before drawText, so no colour carries
     * over from the previous cell.
     */
    public final void drawDayCell(
            Canvas canvas,
            Rect cellRect,
            Rect textBounds,
            boolean isToday,
            boolean outOfMonth,
            String dayStr,
            boolean isHolidayOrWeekend) {
        int centerX = (cellRect.left + cellRect.right) / 2;
        // drawText takes a baseline, so adding half the text height to the vertical middle centres
        // the glyphs.
        int centerY = (cellRect.top + cellRect.bottom) / 2 + textBounds.height() / 2;
        if (isToday) {
            int circleX = (cellRect.left + cellRect.right) / 2;
            int circleY = (cellRect.top + cellRect.bottom) / 2;

            Paint circlePain = new Paint();
            circlePain.setColor(selectedColor);
            circlePain.setAntiAlias(true);
            circlePain.setStyle(Paint.Style.FILL);

            if (shapeType == 3) {
                // horizontal centerX
                int horizontalCenter = (cellRect.width() - textBounds.width()) / 2;
                int verticalCenter = ((cellRect.height()) - textBounds.height()) / 2;

                int focalCenter = DeviceUtils.dpToPx(getContext(), 1.0f);
                RectF focalRect = new RectF();
                focalRect.left = cellRect.left + horizontalCenter - focalCenter;
                focalRect.right = cellRect.right - horizontalCenter + focalCenter;

                float focalHeight = Math.min(cellRect.height() * 0.1f, DeviceUtils.dpToPx(getContext(), 3.7f));
                // The bar's top sits at the text's lower edge (the cell bottom minus the gap under
                // the text), but never less than one bar height above the bottom. Example: cell
                // height 100 and text height 40 give a 30 px gap, so the bar starts 30 px above
                // the cell bottom.
                float y = Math.max(verticalCenter, focalHeight);
                focalRect.top = cellRect.bottom - y;
                focalRect.bottom = focalRect.top + focalHeight;
                canvas.drawRect(focalRect, circlePain);
            } else if (shapeType == 2) { // radius rect
                // Largest centred square in the cell; its corner radius is the smaller of a fifth
                // of its side and 4.7 dp.
                int w = Math.min(cellRect.width(), cellRect.height());
                RectF rect = new RectF();
                rect.left = cellRect.left + (cellRect.width() - w) / 2;
                rect.right = cellRect.right - (cellRect.width() - w) / 2;
                rect.top = cellRect.top + (cellRect.height() - w) / 2;
                rect.bottom = cellRect.bottom - (cellRect.height() - w) / 2;
                int radiusImagePx = DeviceUtils.dpToPx(getContext(), 4.7f);
                int min = Math.min(w / 5, radiusImagePx);
                canvas.drawRoundRect(rect, min, min, circlePain);
            } else if (shapeType == 4) { // bitmap background
                int w = Math.min(cellRect.width(), cellRect.height());
                RectF rect = new RectF();
                rect.left = cellRect.left + (cellRect.width() - w) / 2;
                rect.right = cellRect.right - (cellRect.width() - w) / 2;
                rect.top = cellRect.top + (cellRect.height() - w) / 2;
                rect.bottom = cellRect.bottom - (cellRect.height() - w) / 2;
                // Skipped when no bitmap was supplied or it was recycled, which leaves only the
                // text.
                if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                    canvas.drawBitmap(backgroundBitmap,
                            new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight()),
                            rect,
                            new Paint(Paint.ANTI_ALIAS_FLAG));
                }
            } else {
                // Circle diameter is 90% of the cell's shorter side.
                float formatCircleSize = Math.min(cellRect.width(), cellRect.height()) * 0.9f;
                canvas.drawCircle(circleX, circleY, formatCircleSize / 2f, circlePain);
            }

            if (shapeType == 4) {
                // The bitmap marker keeps the normal text colours.
                paint.setColor(isHolidayOrWeekend ? highlightColor : mTextColor);
            } else {
                // dark text on a light selection, light text otherwise
                boolean isLight = 1 - (0.299 * Color.red(selectedColor) + 0.587 * Color.green(selectedColor) + 0.114 * Color.blue(selectedColor)) / 255 < 0.4;
                // isLight holds when the selected colour's weighted luminance is above 60% of 255.
                // Example: white gives 1 - 1 = 0 < 0.4, so black text; #FF6565 gives about 147 /
                // 255, and 1 - 0.58 = 0.42, so white text.
                paint.setColor(isLight ? Color.BLACK : Color.WHITE);
            }
        }
        // The underline leaves the text on the plain background, so that case keeps the normal
        // colours like any other cell.
        if (!isToday || shapeType == 3) {
            if (outOfMonth) {
                paint.setColor(outOfMonthColor);
            } else {
                paint.setColor(isHolidayOrWeekend ? highlightColor : mTextColor);
            }
        }
        canvas.drawText(dayStr, centerX, centerY, paint);
    }

    /**
     * Columns start at x = 0 and rows start at the current topOffset. Example: 40x30 cells with
     * topOffset 50 put row 2, column 3 at left 120, top 110, right 160, bottom 140.
     */
    public final Rect getCellRect(int cellWidth, int cellHeight, int row, int col) {
        Rect rect = new Rect();
        rect.left = col * cellWidth;
        rect.right = rect.left + cellWidth;
        rect.top = topOffset + row * cellHeight;
        rect.bottom = topOffset + row * cellHeight + cellHeight;
        return rect;
    }

    public final void initCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Lays out from top to bottom: title band, weekday row, then day rows that share the remaining
     * height. topOffset is reset at the start of each draw, so repeated draws do not add to it.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        boolean showTitle = !TextUtils.isEmpty(getMonthStr());
        // The title band is 16% of the view height but at least monthTitleMinHeight; a 400 px
        // height with a 50 px minimum gives 64 px.
        int titleHeight = showTitle ? (int) Math.max(viewHeight * 0.16f, monthTitleMinHeight) : 0;
        topOffset = titleHeight;

        int cellWidth = (viewWidth - getPaddingLeft() - getPaddingRight()) / 7;
        // This height feeds only text sizing; the day rows get their own height once the weekday
        // row is placed.
        int cellHeight = (viewHeight - getPaddingTop() - getPaddingBottom() - topOffset) / getRowCountForDate(showWeekTitle);
        Size cellSize = new Size(cellWidth, cellHeight);

        // "28" serves as a wide two-digit sample for sizing every day number.
        float dayTextSize = measureTextSize("28", dayTextSizeDp, cellSize);
        if (weekTitleSize == 0) {
            // Stored in the field, so later draws reuse this value instead of recomputing it.
            weekTitleSize = dayTextSize + 6;
        }
        float weekTitleTextSize = measureTextSize("日", weekTitleSize, cellSize);
        String[] weekTitles = getWeekTitle();

        paint.setTextSize(weekTitleTextSize);
        String text = weekTitles[5];
        Rect weekTitleTextBounds = new Rect();
        // The bounds of one weekday letter act as the reference box for centring every weekday
        // title.
        paint.getTextBounds(text, 0, text.length(), weekTitleTextBounds);

        // Left inset that centres a weekday letter in a cell; 60 px cells and a 20 px glyph give
        // 20. LEFT and RIGHT month titles use it to line up with the first and last weekday
        // letters.
        int dayTitleCenterStart = (cellSize.getWidth() - weekTitleTextBounds.width()) / 2;

        String monthStr = getMonthStr();

        if (!TextUtils.isEmpty(monthStr)) {
            AppCompatTextView monthTextView = new AppCompatTextView(getContext());
            monthTextView.setWidth(viewWidth);
            monthTextView.setHeight(titleHeight);
            monthTextView.setText(monthStr);
            monthTextView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            TextViewMeasurer textViewAutoSizeOnMeasure = new TextViewMeasurer(monthTextView);
            int min = 1;
            int max = 50;
            // The month title is auto-sized between 1 and 50 dp to fit the full width and the
            // title band.
            textViewAutoSizeOnMeasure.applyAutoSize(min, max, TypedValue.COMPLEX_UNIT_DIP);
            float monthTitleTextSize = monthTextView.getTextSize();
            Paint monthPainter = new Paint();
            monthPainter.setColor(mTextColor);
            monthPainter.setAntiAlias(true);
            monthPainter.setTextAlign(monthAlign);
            monthPainter.setTextSize(monthTitleTextSize);
            monthPainter.setTypeface(paint.getTypeface());
            Rect monthBounds = new Rect();
            monthPainter.getTextBounds(monthStr, 0, monthStr.length(), monthBounds);
            // Baseline that centres the month text vertically in the title band.
            int monthY = (titleHeight / 2) + monthBounds.height() / 2;
            int monthX = 0;
            if (monthAlign == Paint.Align.CENTER) {
                monthX = viewWidth / 2;
            } else if (monthAlign == Paint.Align.RIGHT) {
                monthX = viewWidth - getPaddingRight() - dayTitleCenterStart;
            } else {
                monthX = getPaddingLeft() + dayTitleCenterStart;
            }
            canvas.drawText(getMonthStr(), monthX, monthY, monthPainter);
        }

        // rowHeight overrides the weekday row height only when it is above 1 px.
        int weekTitleHeight = rowHeight > 1 ? rowHeight : weekTitleTextBounds.height();

        if (showWeekTitle) {
            for (int col = 0; col < weekTitles.length; ++col) {
                // Weekday titles go in row 0 directly under the title band, drawn in the plain
                // text colour.
                Rect r = getCellRect(cellSize.getWidth(), weekTitleHeight, 0, col);
                drawDayCell(
                        canvas,
                        r,
                        weekTitleTextBounds,
                        false,
                        false,
                        weekTitles[col],
                        false);
            }

            // Moves the origin below the weekday row so that day row 0 begins there.
            topOffset += weekTitleHeight;
        }
        // The remaining height is split across the month's week rows only.
        int dayCellHeight = (viewHeight - getPaddingTop() - getPaddingBottom() - topOffset) / getRowCountForDate(false);

        paint.setTextSize(dayTextSize);
        Rect textBounds = new Rect();
        // Reference box for centring each day number, measured at the day text size.
        paint.getTextBounds("28", 0, 2, textBounds);

        // only day
        Pair<Integer, Integer> posPair = getFirstAndEndPos();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // The marked day is the day-of-month of date, compared by number in the loop below.
        int todayInMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // draw out of month

        if (posPair.first > 0) {
            // Fills the first row's leading cells with the previous month's last days; skipped
            // when the month starts on Sunday.
            int day = posPair.first;
            int width = cellSize.getWidth();
            long date = this.date;
            Calendar calendarOut = Calendar.getInstance();
            calendarOut.setTimeInMillis(date);
            int lastMonth = calendarOut.get(Calendar.MONTH);
            int lastMonthYear = calendarOut.get(Calendar.YEAR);
            lastMonth -= 1;
            // January wraps to December of the previous year.
            if (lastMonth < 0) {
                lastMonth = 11;
                lastMonthYear -= 1;
            }
            int daysInMaxMonth;
            switch (lastMonth) {
                case Calendar.JANUARY:
                case Calendar.MARCH:
                case Calendar.MAY:
                case Calendar.JULY:
                case Calendar.AUGUST:
                case Calendar.OCTOBER:
                case Calendar.DECEMBER:
                    daysInMaxMonth = 31;
                    break;
                case Calendar.FEBRUARY:
                    // February's length: stepping back one day from March 1 of that year lands on
                    // the 28th or the 29th.
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.set(lastMonthYear, Calendar.MARCH, 1);
                    calendar1.add(Calendar.DATE, -1);
                    final boolean isRun = calendar1.get(Calendar.DAY_OF_MONTH) == 29 ? true : false;
                    if (isRun) {
                        daysInMaxMonth = 29;
                    } else {
                        daysInMaxMonth = 28;
                    }
                    break;
                case Calendar.APRIL:
                case Calendar.JUNE:
                case Calendar.SEPTEMBER:
                case Calendar.NOVEMBER:
                default:
                    daysInMaxMonth = 30;
                    break;
            }

            int maxDayValue = daysInMaxMonth;
            paint.setColor(outOfMonthColor);
            for (int d = 0; d < day; ++d) {
                int col = d % 7;
                // Counts back from the previous month's last day; 3 leading cells and a 30-day
                // month give 28, 29, 30.
                int dayValue = maxDayValue - (day - d - 1);
                String dayStr;
                if (dayValue < 10) {
                    // Single digits are zero-padded to two characters, so 7 becomes 07.
                    dayStr = "0" + dayValue;
                } else {
                    dayStr = String.valueOf(dayValue);
                }
                // The Sunday and Saturday columns use the highlight colour.
                boolean isHolidayOrWeekend = col == 0 || col == 6;
                drawDayCell(
                        canvas,
                        getCellRect(width, dayCellHeight, 0, col),
                        textBounds,
                        false,
                        true,
                        dayStr,
                        isHolidayOrWeekend);
            }
        }

        // draw in month
        for (int d = posPair.first; d < posPair.second; ++d) {
            // Grid index d maps to row d / 7 and column d % 7; with first = 3, d = 10 puts day 8
            // in row 1, column 3.
            int row = d / 7 + 0;
            int col = d % 7;
            int day = d - posPair.first + 1;
            String dayStr;
            if (day < 10) {
                dayStr = "0" + day;
            } else {
                dayStr = String.valueOf(day);
            }
            boolean isHolidayOrWeekend = col == 0 || col == 6;
            drawDayCell(
                    canvas,
                    getCellRect(cellSize.getWidth(), dayCellHeight, row, col),
                    textBounds,
                    d - posPair.first + 1 == todayInMonth,
                    false,
                    dayStr,
                    isHolidayOrWeekend);
        }
    }

    public void setOnDayDrawCallback(DayDrawCallback onDayDrawCallback) {
    }

    /**
     * Records the spec sizes as given, whatever the mode, and turns a positive rowHeightRatio into
     * rowHeight; a ratio of 0.1 with 400 px gives 40 px, and ratios above 1 count as 1.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Get the width measurement
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (rowHeightRatio > 0) {
            rowHeight = (int) (Math.min(1.0f, rowHeightRatio) * this.viewHeight);
        }
    }

    // Data
    public void setDate(long date) {
        // The redraw picks up the new month, grid and marked day.
        this.date = date;
        initCalendar();
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
        // drawDayCell resets this colour for each cell, so the change shows through mTextColor,
        // which also colours the month title.
        paint.setColor(textColor);
        invalidate();
    }

    public void setTextTypeface(Typeface typeface) {
        // The month title copies its typeface from this paint, so both the title and the cells
        // change.
        paint.setTypeface(typeface);
        invalidate();
    }
}
