/*
 * Shows a dialog of wheel pickers for year, month, day, weekday, hour and minute, and reports the
 * chosen moment to a listener. The nested Builder gathers options and applies them to a new
 * dialog; date bounds set the `mNeedUpdate` flag, so `show()` rebuilds the year, month and day
 * lists first. Picking a year rebuilds the month and day lists, and picking a month rebuilds the
 * day list, because the bounds only cut months in the edge years and days in the edge months. Each
 * date change also moves the weekday wheel to match. On confirm, the dialog builds a Calendar from
 * the wheel positions, takes the time from the wheels or uses 23:59, and passes it to the listener
 * with the formatted text and the no-time checkbox state.
 */
package com.jaltatia.themeiconchanger.widget.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIDialog;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Description:日期选择对话框
 */
public class DatePickerDialog extends MIDialog implements View.OnClickListener {

    private static final int DEFAULT_MIN_YEAR = 1900;
    /**
     * Each wheel is assigned in initView, shows one of the string lists below, and has a selection
     * listener with its own index.
     */
    public WheelView yearLoopView;
    public WheelView monthLoopView;
    public WheelView dayLoopView;
    public WheelView weekLoopView;
    public WheelView hourLoopView;
    public WheelView minLoopView;
    public ConstraintLayout contentView;
    public TextView confirmBtn;
    public TextView cancelBtn;
    /**
     * Sets the pattern of the text passed to the listener; on confirm, hour and minute are read
     * from the wheels only when this pattern contains "HH:mm".
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Read once by initView, where zero keeps the wheels' own text size.
     */
    private float wheelViewTextSize;
    private OnDatePickedListener mListener;
    /**
     * Inclusive bounds as {year, month 1-12, day}; the month part only limits the edge year, and
     * the day part only the edge year and month. For example, with mMin {2020,5,10}, 2020 lists
     * months 05-12 and May 2020 lists days 10 onward.
     */
    private int[] mMin = {1970, 1, 1};
    private int[] mMax = {2050, 12, 31};
    /**
     * Selected values as two-digit strings, matched against wheel items by setCurrentItem; they
     * stay empty until setSelectedDate or a wheel pick sets them.
     */
    private String mSelectYear = "";
    private String mSelectMonth = "";
    private String mSelectDay = "";
    private String mSelectWeek = "";
    private String mSelectHour = "";
    private String mSelectMin = "";
    /**
     * Data for each wheel; the init*PickerView methods clear and refill them, except the week
     * list, which is replaced.
     */
    List<String> mYearList = new ArrayList<>();
    List<String> mMonthList = new ArrayList<>();
    List<String> mDayList = new ArrayList<>();
    List<String> mWeekList = new ArrayList<>();
    List<String> mHourList = new ArrayList<>();
    List<String> mMinList = new ArrayList<>();
    /**
     * Half-open hour range [first, second): the default (0, 24) gives 00 to 23.
     */
    private Pair<Integer, Integer> mHourRange = new Pair<>(0, 24);
    private TextView titleView;
    private TextView yearLabelView;
    private TextView monthLabelView;
    private TextView dayLabelView;
    private TextView weekLabelView;
    private TextView hourLabelView;
    private TextView minLabelView;
    private Group dateGroup;
    private Group timeGroup;
    private Group weekGroup;
    private Group noTimeView;
    private TextView noTimeTextView;
    private TextView noTimeContentView;
    /**
     * The show flags are kept so that showNoTimeView can restore each group when the no-time box
     * is unchecked.
     */
    private boolean showDate = true;
    private boolean showTime;
    private MaterialCheckBox noTimeCheckBox;
    /**
     * Passed to the listener as isNoTime on confirm.
     */
    private boolean noTimeChecked;
    private boolean showWeek;
    /**
     * 标记是否需要更新视图
     */
    private boolean mNeedUpdate = false;
    private boolean mAutoDismiss = true;

    /**
     * Delegates to the private constructor, which builds the whole view tree.
     */
    public DatePickerDialog(Context context, int theme) {
        this(context);
    }

    /**
     * Used by Builder; initView runs here so every view exists before any setter touches it.
     */
    private DatePickerDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * 滚轮选中回调的入口
     */
    public static void dispatchDaySelected(DatePickerDialog dialog, int index) {
        dialog.onDaySelected(index);
    }

    public static void dispatchMonthSelected(DatePickerDialog dialog, int index) {
        dialog.onMonthSelected(index);
    }

    public static void dispatchYearSelected(DatePickerDialog dialog, int index) {
        dialog.onYearSelected(index);
    }

    public static void dispatchMinSelected(DatePickerDialog dialog, int index) {
        dialog.onMinSelected(index);
    }

    public static void dispatchHourSelected(DatePickerDialog dialog, int index) {
        dialog.onHourSelected(index);
    }

    public static void dispatchWeekSelected(DatePickerDialog dialog, int index) {
        dialog.onWeekSelected(index);
    }


    /**
     * Pads single digits so wheel items and selection strings compare equal: 7 gives "07", 12
     * gives "12", and years such as 2024 pass through unchanged.
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    /**
     * The month is zero-based as in Calendar (Calendar.JANUARY is 0); hour, minute and second keep
     * the current time.
     */
    public static Calendar getDefaultDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }

    /**
     * Wraps a Date in a Calendar in the default time zone.
     */
    public static Calendar getDefaultDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 将String格式的时间转为Long型
     *
     * @param dateString format:yyyy-MM-dd
     */
    public static long getLongFromyyyyMMdd(String dateString) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            return date.getTime();
        }
        return -1;

    }

    /**
     * Days run from 1 to the length of the selected month, cut to mMin[2] or mMax[2] when the year
     * and month match a bound. For example, February 2024 gives 29 days, or 10-29 if the minimum
     * is 2024/02/10.
     */
    private void initDayPickerView() {

        mDayList.clear();
        if (!mYearList.isEmpty() && !mMonthList.isEmpty()) {
            int start = 1; //1号
            Calendar date = Calendar.getInstance();
            // The day is set to 1 before year and month so that a current day such as 31 cannot
            // roll a shorter target month into the next one.
            date.set(Calendar.DAY_OF_MONTH, 1);
            int selectYear = getSelectYear();
            int selectMonth = getSelectMonth();
            date.set(Calendar.YEAR, selectYear);
            date.set(Calendar.MONTH, selectMonth - 1);

            // getActualMaximum gives the length of that month, counting leap years.
            int end = date.getActualMaximum(Calendar.DATE);

            if (selectYear == mMin[0] && selectMonth == mMin[1]) {
                start = mMin[2];
            }
            if (selectYear == mMax[0] && selectMonth == mMax[1]) {
                end = mMax[2];
            }
            for (int i = start; i <= end; i++) {
                mDayList.add(format2LenStr(i));
            }
        }

        // The wheel is refilled and then pointed at the stored day string.
        dayLoopView.setDataList(mDayList);
        dayLoopView.setCurrentItem(mSelectDay);
    }

    /**
     * Builds mHourRange.first up to but not including mHourRange.second. It only builds when the
     * year and month lists are filled, like the other dependent wheels.
     */
    private void initHourPickerView() {
        mHourList.clear();
        if (!mYearList.isEmpty() && !mMonthList.isEmpty()) {
            for (int i = mHourRange.first; i < mHourRange.second; i++) {
                mHourList.add(format2LenStr(i));
            }
        }
        hourLoopView.setDataList(mHourList);
        hourLoopView.setCurrentItem(mSelectHour);
    }

    /**
     * Minutes are always 00 to 59, only built when the year and month lists are filled.
     */
    private void initMinPickerView() {
        mMinList.clear();
        if (!mYearList.isEmpty() && !mMonthList.isEmpty()) {
            for (int i = 0; i <= 59; i++) {
                mMinList.add(format2LenStr(i));
            }
        }
        minLoopView.setDataList(mMinList);
        minLoopView.setCurrentItem(mSelectMin);
    }

    /**
     * Months run from 1 to 12, cut at the bound months in the bound years. For example, with min
     * 2020/05 and max 2022/03, 2020 gives 05-12, 2021 gives 01-12 and 2022 gives 01-03.
     */
    private void initMonthPickerView() {

        mMonthList.clear();
        if (!mYearList.isEmpty()) {
            int start = 1; //1月份
            int end = 12; //12月份
            Calendar date = Calendar.getInstance();
            int selectYear = getSelectYear();
            date.set(Calendar.YEAR, selectYear);

            if (selectYear == mMin[0]) {
                start = mMin[1];
            }
            if (selectYear == mMax[0]) {
                end = mMax[1];
            }
            for (int i = start; i <= end; i++) {
                mMonthList.add(format2LenStr(i));
            }
        }

        monthLoopView.setDataList(mMonthList);
        monthLoopView.setCurrentItem(mSelectMonth);
    }

    /**
     * Finds every view in the inflated layout, attaches the wheel listeners, fills the lists, and
     * sets the dialog width to 317dp.
     */
    private void initView() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window background is cleared so only the inflated layout draws the dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        contentView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.mw_date_picker_layout, null);
        this.titleView = contentView.findViewById(R.id.date_picker_title);
        this.cancelBtn = contentView.findViewById(R.id.btn_cancel);
        this.confirmBtn = contentView.findViewById(R.id.btn_confirm);
        this.yearLoopView = contentView.findViewById(R.id.date_picker_year);
        this.monthLoopView = contentView.findViewById(R.id.date_picker_month);
        this.dayLoopView = contentView.findViewById(R.id.date_picker_day);
        this.weekLoopView = contentView.findViewById(R.id.date_picker_week);
        this.hourLoopView = contentView.findViewById(R.id.date_picker_hour);
        this.minLoopView = contentView.findViewById(R.id.date_picker_min);


        this.yearLabelView = contentView.findViewById(R.id.date_picker_label_year);
        this.monthLabelView = contentView.findViewById(R.id.date_picker_label_month);
        this.dayLabelView = contentView.findViewById(R.id.date_picker_label_day);
        this.weekLabelView = contentView.findViewById(R.id.date_picker_label_week);
        this.hourLabelView = contentView.findViewById(R.id.date_picker_label_hour);
        this.minLabelView = contentView.findViewById(R.id.date_picker_label_min);
        this.timeGroup = contentView.findViewById(R.id.mw_date_picker_time);
        this.dateGroup = contentView.findViewById(R.id.mw_date_picker_date);
        this.weekGroup = contentView.findViewById(R.id.mw_date_picker_week);
        this.noTimeView = contentView.findViewById(R.id.no_end_time_layout);
        this.noTimeCheckBox = contentView.findViewById(R.id.no_end_time);
        this.noTimeTextView = contentView.findViewById(R.id.no_end_time_text);
        this.noTimeContentView = contentView.findViewById(R.id.no_time_content_text);


        // Only a nonzero size overrides the wheels' own text size.
        if (0 != wheelViewTextSize) {
            yearLoopView.setTextSize(wheelViewTextSize);
            monthLoopView.setTextSize(wheelViewTextSize);
            dayLoopView.setTextSize(wheelViewTextSize);
            weekLoopView.setTextSize(wheelViewTextSize);
            hourLoopView.setTextSize(wheelViewTextSize);
            minLoopView.setTextSize(wheelViewTextSize);
        }

        // Each wheel gets its own index, 0 to 5, in year, month, day, week, hour, minute order.
        yearLoopView.setOnItemSelectedListener(new WheelItemSelectListener(this, 0));
        monthLoopView.setOnItemSelectedListener(new WheelItemSelectListener(this, 1));
        dayLoopView.setOnItemSelectedListener(new WheelItemSelectListener(this, 2));
        weekLoopView.setOnItemSelectedListener(new WheelItemSelectListener(this, 3));
        hourLoopView.setOnItemSelectedListener(new WheelItemSelectListener(this, 4));
        minLoopView.setOnItemSelectedListener(new WheelItemSelectListener(this, 5));

        // The order matters: months depend on the selected year, days on year and month, and the
        // other three wheels only fill once the year and month lists exist.
        initYearPickerViews();
        initMonthPickerView();
        initDayPickerView();
        initWeekPickerView();
        initHourPickerView();
        initMinPickerView();
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // Background clicks go to onClick, which only acts on the two buttons.
        contentView.setOnClickListener(this);
        // Toggling the checkbox switches between the pickers and the no-time text.
        noTimeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            showNoTimeView(isChecked);

        });
        setView(contentView);
        setWidth(DeviceUtil.dp2px(getContext(), 317));
    }

    /**
     * The weekday list runs Monday first, index 0 to 6. updateWeek and setSelectedDate depend on
     * this order when they map Calendar.DAY_OF_WEEK to an index.
     */
    private void initWeekPickerView() {
        mWeekList.clear();
        if (!mYearList.isEmpty() && !mMonthList.isEmpty()) {
            String[] weekList = new String[7];
            Resources resources = getContext().getResources();
            weekList[0] = resources.getString(R.string.mw_week_mon);
            weekList[1] = resources.getString(R.string.mw_week_tue);
            weekList[2] = resources.getString(R.string.mw_week_wed);
            weekList[3] = resources.getString(R.string.mw_week_thu);
            weekList[4] = resources.getString(R.string.mw_week_fri);
            weekList[5] = resources.getString(R.string.mw_week_sat);
            weekList[6] = resources.getString(R.string.mw_week_sun);
            mWeekList = Arrays.asList(weekList);
        }
        weekLoopView.setDataList(mWeekList);
        weekLoopView.setCurrentItem(mSelectWeek);
    }

    /**
     * Years from mMin[0] to mMax[0] inclusive; the default 1970-2050 gives 81 entries.
     */
    private void initYearPickerViews() {
        mYearList.clear();
        for (int i = mMin[0]; i <= mMax[0]; i++) {
            mYearList.add(format2LenStr(i));
        }

        yearLoopView.setDataList(mYearList);
        yearLoopView.setCurrentItem(mSelectYear);

    }

    /**
     * Stores the year, then rebuilds months because bound months depend on the year, then days,
     * then resyncs the weekday.
     */
    private void onYearSelected(int index) {

        mSelectYear = mYearList.get(index);
        initMonthPickerView();
        initDayPickerView();
        updateWeek();
    }

    /**
     * A new month can change the day count, so the day list is rebuilt before the weekday is
     * recomputed.
     */
    private void onMonthSelected(int index) {
        mSelectMonth = mMonthList.get(index);
        initDayPickerView();
        updateWeek();
    }

    /**
     * Only the weekday depends on the day, so nothing is rebuilt.
     */
    private void onDaySelected(int index) {
        mSelectDay = mDayList.get(index);
        updateWeek();
    }

    /**
     * Weekday, hour and minute picks only record the value; no other wheel depends on them.
     */
    private void onWeekSelected(int index) {
        mSelectWeek = mWeekList.get(index);
    }

    private void onHourSelected(int index) {
        mSelectHour = mHourList.get(index);
    }

    private void onMinSelected(int index) {
        mSelectMin = mMinList.get(index);
    }

    /**
     * Converts dp to pixels through DeviceUtil before setting the minimum width.
     */
    private void setMinWidth(TextView view, int dp) {
        view.setMinWidth(DeviceUtil.dp2px(getContext(), dp));
    }

    /**
     * When checked, hides all picker groups and shows the no-time text. When unchecked, it
     * restores each group from its show flag. It then rewires the checkbox top: below the no-time
     * text when checked, otherwise below the year wheel if dates are shown, or else the hour
     * wheel.
     */
    private void showNoTimeView(boolean isChecked) {
        noTimeChecked = isChecked;
        noTimeContentView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        dateGroup.setVisibility(!isChecked && showDate ? View.VISIBLE : View.GONE);
        weekGroup.setVisibility(!isChecked && showWeek ? View.VISIBLE : View.GONE);
        timeGroup.setVisibility(isChecked || !showTime ? View.GONE : View.VISIBLE);

        // Clones the current constraints so only the checkbox links change when applyTo runs.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(contentView);
        constraintSet.setHorizontalChainStyle(R.id.no_end_time, ConstraintSet.CHAIN_PACKED);
        // Packs the checkbox and its label into a chain with a 7dp gap.
        constraintSet.connect(R.id.no_end_time, ConstraintSet.END, R.id.no_end_time_text, ConstraintSet.START, DeviceUtil.dp2px(getContext(), 7));
        if (isChecked) {
            constraintSet.connect(R.id.no_end_time, ConstraintSet.TOP, R.id.no_time_content_text, ConstraintSet.BOTTOM, 0);
        } else {
            constraintSet.connect(R.id.no_end_time, ConstraintSet.TOP, showDate ? R.id.date_picker_year : R.id.date_picker_hour, ConstraintSet.BOTTOM, 0);
        }
        constraintSet.applyTo(contentView);
    }

    /**
     * Multiplies by the font scale and adds 0.5 to round: 14sp at scale 2.625 gives 36.75, then
     * 37.25, truncated to 37.
     */
    public static int spToPx(Context context, int spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Reads the wheel positions rather than the stored strings, since a rebuilt list may have
     * moved the selection.
     */
    private void updateWeek() {
        int selectYear = Integer.parseInt(mYearList.get(yearLoopView.getCurrentItem()));
        int selectMonth = Integer.parseInt(mMonthList.get(monthLoopView.getCurrentItem()));
        int selectDay = Integer.parseInt(mDayList.get(dayLoopView.getCurrentItem()));

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, selectYear);
        calendar.set(Calendar.MONTH, selectMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, selectDay);

        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday. Sunday maps to index 6 and the rest
        // to day-2, so Wednesday (4) gives index 2 in the Monday-first list.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        if (day == 1) {
            mSelectWeek = mWeekList.get(6);
        } else {
            mSelectWeek = mWeekList.get(day - 2);
        }
        weekLoopView.setCurrentItem(mSelectWeek);
    }

    /**
     * 获取当前选中的日期
     *
     * @return int
     */
    public int getSelectDay() {
        try {
            if (!TextUtils.isEmpty(mSelectDay)) {
                return Integer.parseInt(mSelectDay);
            }
            if (!mDayList.isEmpty()) {
                String s = mDayList.get(0);
                return Integer.parseInt(s);
            }

        } catch (Exception ignored) {
        }
        return Calendar.getInstance().get(Calendar.DATE);
    }

    /**
     * 获取当前选中的月
     *
     * @return int
     */
    public int getSelectMonth() {
        // Same fallback as getSelectDay; a parse error is ignored and falls through to the current
        // month.
        try {
            if (!TextUtils.isEmpty(mSelectMonth)) {
                return Integer.parseInt(mSelectMonth);
            }
            if (!mMonthList.isEmpty()) {
                String s = mMonthList.get(0);
                return Integer.parseInt(s);
            }
        } catch (Exception ignored) {
        }

        // Calendar months are zero-based, so 1 is added to match the 1-12 values used here.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前选中的年
     *
     * @return int
     */
    public int getSelectYear() {
        // Same fallback order; initDayPickerView and initMonthPickerView call this, so the first
        // listed year is used before any selection exists.
        try {
            if (!TextUtils.isEmpty(mSelectYear)) {
                return Integer.parseInt(mSelectYear);
            }
            if (!mYearList.isEmpty()) {
                String s = mYearList.get(0);
                return Integer.parseInt(s);
            }
        } catch (Exception ignored) {
        }
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelBtn) {
            dismiss();
        } else if (v == confirmBtn) {
            if (null != mListener) {
                int selectYear = Integer.parseInt(mYearList.get(yearLoopView.getCurrentItem()));
                int selectMonth = Integer.parseInt(mMonthList.get(monthLoopView.getCurrentItem()));
                int selectDay = Integer.parseInt(mDayList.get(dayLoopView.getCurrentItem()));

                // Starts from now so that any field not set below keeps its current value; MONTH
                // takes selectMonth - 1 because it is zero-based.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, selectYear);
                calendar.set(Calendar.MONTH, selectMonth - 1);
                calendar.set(Calendar.DAY_OF_MONTH, selectDay);

                // For example, "yyyy/MM/dd HH:mm" takes hour and minute from the wheels, while the
                // default "yyyy/MM/dd" falls back to the end of the day.
                if (mFormat.toPattern().contains("HH:mm")) {

                    int selectHour = Integer.parseInt(mHourList.get(hourLoopView.getCurrentItem()));
                    int selectMin = Integer.parseInt(mMinList.get(minLoopView.getCurrentItem()));

                    calendar.set(Calendar.HOUR_OF_DAY, selectHour);
                    calendar.set(Calendar.MINUTE, selectMin);
                } else {
                    //设置为当天23:59
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                }
                // Seconds are set to 59 in both branches, so a date-only pick becomes 23:59:59.000
                // on the chosen day.
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 0);
                mListener.onDatePickCompleted(calendar.getTime(), mFormat.format(calendar.getTime()), noTimeChecked);
            }

            // Dismissal does not depend on whether a listener is set.
            if (mAutoDismiss) {
                dismiss();
            }
        }
    }

    /**
     * 设置点击确认按钮之后是否自动关闭
     *
     * @param dismissAuto boolean，默认为true，表示点击确认按钮之后自动关闭
     */
    public void setDismissAuto(boolean dismissAuto) {
        this.mAutoDismiss = dismissAuto;
    }

    /**
     * 设置日期的返回格式
     *
     * @param mFormat 日期的返回格式，例如"yyyy-mm-dd" “yyyy/mm/dd”. etc
     */
    public void setFormat(@NonNull SimpleDateFormat mFormat) {
        // The pattern also switches the confirm path between wheel time and 23:59.
        this.mFormat = mFormat;
    }

    /**
     * 设置小时的取值范围
     *
     * @param hourRange Pair<Integer, Integer>  [minHour,maxHour)
     */
    public void setHourRange(Pair<Integer, Integer> hourRange) {
        // The hour wheel is rebuilt at once, unlike the date bounds, which wait for show(). For
        // example, (8, 20) gives 08 to 19.
        this.mHourRange = hourRange;
        initHourPickerView();
    }


    /**
     * 设置年月日的名称
     *
     * @param yearHint  年
     * @param monthHint 月
     * @param dayHint   日
     * @param weekHint  周
     * @param hourHint  时
     */
    public void setLabel(@StringRes int yearHint, @StringRes int monthHint, @StringRes int dayHint, @StringRes int weekHint, @StringRes int hourHint) {
        // Only touches labels that exist; the minute label and time group are left as they are.
        if (null != yearLabelView) {
            this.yearLabelView.setText(yearHint);
        }

        if (null != monthLabelView) {
            this.monthLabelView.setText(monthHint);
        }
        if (null != dayLabelView) {
            this.dayLabelView.setText(dayHint);
        }
        if (null != weekLabelView) {
            this.weekLabelView.setText(weekHint);
        }
        if (null != hourLabelView) {
            this.hourLabelView.setText(hourHint);
        }
    }

    /**
     * 设置可选的最大年月日
     *
     * @param date calendar
     */
    public void setMaxDate(@NonNull Calendar date) {
        // Stores the month as 1-12 and leaves the rebuild to show() through mNeedUpdate.
        if (date == null) {
            return;
        }
        this.mMax[0] = date.get(Calendar.YEAR);
        this.mMax[1] = date.get(Calendar.MONTH) + 1;
        this.mMax[2] = date.get(Calendar.DATE);
        this.mNeedUpdate = true;
    }

    /**
     * 设置可选的最小年月日
     *
     * @param date calendar
     */
    public void setMinDate(@NonNull Calendar date) {
        // Mirrors setMaxDate for the lower bound; the lists rebuild on the next show().
        if (date == null) {
            return;
        }
        this.mMin[0] = date.get(Calendar.YEAR);
        this.mMin[1] = date.get(Calendar.MONTH) + 1;
        this.mMin[2] = date.get(Calendar.DATE);
        this.mNeedUpdate = true;
    }

    /**
     * 底部导航按钮名称,用来取消日期选择操作
     *
     * @param cancel int
     */
    public void setNavigationText(@StringRes int cancel) {
        // Sets the cancel button text from a string resource.
        if (null != cancelBtn) {
            cancelBtn.setText(cancel);
        }
    }


    public void setNoTimeText(CharSequence text) {
        // Null or empty text leaves the no-time row hidden; the same text fills both the checkbox
        // label and the content line shown while checked.
        if (!TextUtils.isEmpty(text)) {
            noTimeView.setVisibility(View.VISIBLE);
            noTimeTextView.setText(text);
            noTimeContentView.setText(text);
        }
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.mListener = listener;
    }


    /**
     * 确认按钮名称
     *
     * @param textRes int
     */
    public void setPositiveText(@StringRes int textRes) {
        if (null != confirmBtn) {
            confirmBtn.setText(textRes);
        }
    }

    /**
     * 设置默认选中的日期
     *
     * @param date calendar
     */
    public void setSelectedDate(Calendar date) {
        if (date != null) {
            if (date.getTimeInMillis() == 0) {
                date = Calendar.getInstance();
            }
            // +1 的原因是因为月份值的范围取值在[0-11]
            int year = date.get(Calendar.YEAR);
            int month = date.get(Calendar.MONTH) + 1;
            int day = date.get(Calendar.DAY_OF_MONTH);
            int week = date.get(Calendar.DAY_OF_WEEK);
            int hour = date.get(Calendar.HOUR_OF_DAY);
            int min = date.get(Calendar.MINUTE);

            mSelectYear = format2LenStr(year);
            mSelectMonth = format2LenStr(month);
            mSelectDay = format2LenStr(day);
            // Same Sunday-last mapping as updateWeek: DAY_OF_WEEK 1 is index 6, others are index
            // week-2.
            if (week == 1) {
                mSelectWeek = mWeekList.get(6);
            } else {
                mSelectWeek = mWeekList.get(week - 2);
            }
            mSelectHour = format2LenStr(hour);
            mSelectMin = format2LenStr(min);

            if (null != yearLoopView) {
                yearLoopView.setCurrentItem(mSelectYear);
            }
            if (null != monthLoopView) {
                monthLoopView.setCurrentItem(mSelectMonth);
            }
            if (null != dayLoopView) {
                dayLoopView.setCurrentItem(mSelectDay);
            }
            if (null != weekLoopView) {
                weekLoopView.setCurrentItem(mSelectWeek);
            }
            if (null != hourLoopView) {
                hourLoopView.setCurrentItem(mSelectHour);
            }
            if (null != minLoopView) {
                minLoopView.setCurrentItem(mSelectMin);
            }
            mNeedUpdate = true;
        }
    }

    /**
     * Sets min widths only when showing; when hiding, only the group is hidden. Showing also moves
     * the checkbox below the year wheel.
     */
    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
        this.dateGroup.setVisibility(showDate ? View.VISIBLE : View.GONE);
        if (this.showDate) {
            setMinWidth(yearLabelView, 50);
            setMinWidth(monthLabelView, 50);
            setMinWidth(dayLabelView, 50);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(contentView);
            constraintSet.connect(R.id.no_end_time, ConstraintSet.TOP, R.id.date_picker_year, ConstraintSet.BOTTOM);
            constraintSet.applyTo(contentView);
        }
    }

    /**
     * Showing moves the checkbox below the hour wheel. Builder calls this before setShowDate, so
     * with both shown the checkbox ends up under the year wheel.
     */
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
        this.timeGroup.setVisibility(showTime ? View.VISIBLE : View.GONE);
        if (this.showTime) {
            setMinWidth(hourLabelView, 50);
            setMinWidth(minLabelView, 50);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(contentView);
            constraintSet.connect(R.id.no_end_time, ConstraintSet.TOP, R.id.date_picker_hour, ConstraintSet.BOTTOM);
            constraintSet.applyTo(contentView);
        }
    }

    /**
     * Only toggles the weekday group and its label width; no constraints change.
     */
    public void setShowWeek(boolean showWeek) {
        this.showWeek = showWeek;
        this.weekGroup.setVisibility(showWeek ? View.VISIBLE : View.GONE);
        if (this.showWeek) {
            setMinWidth(weekLabelView, 50);
        }
    }

    /**
     * 设置标题栏文字 ,提示日历控件是用来选择什么日期的
     *
     * @param textRes int
     */
    @Override
    public void setTitle(@StringRes int textRes) {
        // Ignores the call when the title view is absent.
        if (null != titleView) {
            titleView.setText(textRes);
        }
    }

    public void setWheelViewTextSize(float wheelViewTextSize) {
        this.wheelViewTextSize = wheelViewTextSize;
    }

    @Override
    public void show() {
        try {
            if (mNeedUpdate) {
                initYearPickerViews();
                initMonthPickerView();
                initDayPickerView();
                // Cleared only after all three rebuilds succeed.
                mNeedUpdate = false;
            }
            super.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * 底部导航按钮名称,用来取消日期选择操作
     *
     * @param cancel CharSequence
     */
    public void setNavigationText(CharSequence cancel) {
        // Sets the cancel button text directly.
        if (null != cancelBtn) {
            cancelBtn.setText(cancel);
        }
    }

    /**
     * 确认按钮名称
     *
     * @param text CharSequence
     */
    public void setPositiveText(CharSequence text) {
        // Sets the confirm button text directly.
        if (null != confirmBtn) {
            confirmBtn.setText(text);
        }
    }

    /**
     * 设置标题栏文字
     *
     * @param title String
     */
    public void setTitle(String title) {
        // Sets the title text.
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    /**
     * 设置年月日周时分的名称
     *
     * @param yearHint  年
     * @param monthHint 月
     * @param dayHint   日
     * @param weekHint  周
     * @param hourHint  时
     * @param minHint   分
     */
    public void setLabel(CharSequence yearHint, CharSequence monthHint, CharSequence dayHint, CharSequence weekHint, CharSequence hourHint, CharSequence minHint) {
        // Month and day labels get a 100dp min width. If the week, hour and minute hints are all
        // null it returns early. Otherwise it shows the time group whatever showTime holds and
        // sets those three labels, null hints included.
        if (null != yearLabelView) {
            this.yearLabelView.setText(yearHint);
        }
        if (null != monthLabelView) {
            monthLabelView.setMinWidth(DeviceUtil.dp2px(getContext(), 100));
            this.monthLabelView.setText(monthHint);
        }
        if (null != dayLabelView) {
            dayLabelView.setMinWidth(DeviceUtil.dp2px(getContext(), 100));
            this.dayLabelView.setText(dayHint);
        }
        // 周、时、分的名称都未设置时不显示时间区域
        if (weekHint == null && hourHint == null && minHint == null) {
            return;
        }
        timeGroup.setVisibility(View.VISIBLE);
        if (null != weekLabelView) {
            this.weekLabelView.setText(weekHint);
        }
        if (null != hourLabelView) {
            this.hourLabelView.setText(hourHint);
        }
        if (null != minLabelView) {
            this.minLabelView.setText(minHint);
        }
    }

    /**
     * Receives the result on confirm; the Date holds wheel time or 23:59:59, and the String is
     * that Date in the dialog's format.
     */
    public interface OnDatePickedListener {
        /**
         * 回调
         *
         * @param selectedDate 选中的日期
         * @param dateFormat   有格式的String类型
         * @param isNoTime     是否不设置截止时间
         */
        void onDatePickCompleted(Date selectedDate, String dateFormat, boolean isNoTime);
    }

    /**
     * Gathers options with defaults from 1970-01-01 to 2050-12-31 (current time of day), then
     * applies them to a new dialog in build().
     */
    public static class Builder {

        private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy/MM/dd");
        private Context context;
        private Calendar minDate;
        private Calendar maxDate;
        private CharSequence title;
        private CharSequence navigationText;
        private CharSequence positiveText;
        private CharSequence labelYear;
        private CharSequence labelMonth;
        private CharSequence labelDay;
        private CharSequence labelWeek;
        private CharSequence labelHour;
        private CharSequence labelMin;
        private CharSequence noTimeText;
        private OnDatePickedListener listener;
        private Pair<Integer, Integer> hourRange;
        private boolean showDate = true;
        private boolean showTime;
        private boolean showWeek;
        private float wheelTextSize;

        /**
         * Both the context and the listener are kept; the context also resolves the
         * string-resource setters.
         */
        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.minDate = getDefaultDate(1970, Calendar.JANUARY, 1);
            this.maxDate = getDefaultDate(2050, Calendar.DECEMBER, 31);
            this.listener = listener;
        }

        /**
         * compareTo compares full instants, so the time of day counts; a minimum after the maximum
         * throws IllegalArgumentException before any view is made.
         */
        public DatePickerDialog build() {
            if (minDate.compareTo(maxDate) > 0) {
                throw new IllegalArgumentException();
            }
            DatePickerDialog dialog = new DatePickerDialog(context);
            dialog.setMaxDate(this.maxDate);
            dialog.setMinDate(this.minDate);
            dialog.setOnDatePickedListener(listener);
            // Time is shown before date so that, when both are shown, setShowDate places the
            // checkbox last, below the year wheel.
            dialog.setShowTime(showTime);
            dialog.setShowWeek(showWeek);
            dialog.setShowDate(showDate);

            if (null != title) {
                dialog.setTitle(title.toString());
            }

            if (null != navigationText) {
                dialog.setNavigationText(navigationText);
            }

            if (null != positiveText) {
                dialog.setPositiveText(positiveText);
            }

            // mFormat starts with "yyyy/MM/dd", so it is non-null unless setFormat was given null.
            if (null != mFormat) {
                dialog.setFormat(mFormat);
            }

            // Labels are only applied when the year, month and day labels are all set; week, hour
            // and minute may be null.
            if (null != labelYear && null != labelMonth && null != labelDay) {
                dialog.setLabel(labelYear, labelMonth, labelDay, labelWeek, labelHour, labelMin);
            }

            if (!TextUtils.isEmpty(noTimeText)) {
                dialog.setNoTimeText(noTimeText);
            }

            // Only a nonzero size is passed on, matching the check in initView.
            if (0 != wheelTextSize) {
                dialog.setWheelViewTextSize(wheelTextSize);
            }

            // A null range keeps the dialog's default of 0 to 24.
            if (null != hourRange) {
                dialog.setHourRange(hourRange);
            }

            return dialog;
        }

        /**
         * 设置日期的返回格式
         *
         * @param format 日期的返回格式，例如"yyyy-mm-dd" “yyyy/mm/dd”. etc
         */
        public Builder setFormat(@NonNull SimpleDateFormat format) {
            this.mFormat = format;
            return this;
        }


        /**
         * 设置小时的取值范围
         *
         * @param hourRange Pair<Integer, Integer>  [minHour,maxHour)
         */
        public Builder setHourRange(Pair<Integer, Integer> hourRange) {
            this.hourRange = hourRange;
            return this;
        }

        /**
         * 设置年月日的名称
         *
         * @param yearHint  年
         * @param monthHint 月
         * @param dayHint   日
         */
        public Builder setLabel(@StringRes int yearHint, @StringRes int monthHint, @StringRes int dayHint) {
            // Resolves the strings now through the builder's context and clears the week, hour and
            // minute labels.
            return setLabel(context.getString(yearHint), context.getString(monthHint), context.getString(dayHint));
        }

        /**
         * 设置可选的最大年月日
         *
         * @param maxDate calendar
         */
        public Builder setMaxDate(Calendar maxDate) {
            // A null argument keeps the 2050-12-31 default.
            if (maxDate == null) {
                return this;
            }
            this.maxDate = maxDate;
            return this;
        }

        /**
         * 设置可选的最小年月日
         *
         * @param minDate calendar
         */
        public Builder setMinDate(Calendar minDate) {
            // A null argument keeps the 1970-01-01 default.
            if (minDate == null) {
                return this;
            }
            this.minDate = minDate;
            return this;
        }

        /**
         * 底部导航按钮名称,用来取消日期选择操作
         *
         * @param textRes int
         */
        public Builder setNavigationText(@StringRes int textRes) {
            // Resolved at once, so later resource changes do not affect it.
            this.navigationText = context.getString(textRes);
            return this;
        }

        public Builder setNoTimeText(@StringRes int text) {
            this.noTimeText = context.getString(text);
            return this;
        }

        /**
         * 确认按钮名称
         *
         * @param textRes int
         */
        public Builder setPositiveText(@StringRes int textRes) {
            this.positiveText = context.getString(textRes);
            return this;
        }

        /**
         * 设置标题 ,提示日历控件是用来选择什么日期的
         *
         * @param textRes int
         */
        public Builder setTitle(@StringRes int textRes) {
            this.title = context.getString(textRes);
            return this;
        }

        public Builder setWheelTextSize(float textSize) {
            this.wheelTextSize = textSize;
            return this;
        }

        public Builder showDate(boolean show) {
            this.showDate = show;
            return this;
        }

        public Builder showTime(boolean show) {
            this.showTime = show;
            return this;
        }

        public Builder showWeek(boolean show) {
            this.showWeek = show;
            return this;
        }

        /**
         * 设置年月日的名称
         *
         * @param yearHint  年
         * @param monthHint 月
         * @param dayHint   日
         */
        public Builder setLabel(CharSequence yearHint, CharSequence monthHint, CharSequence dayHint) {
            // With week, hour and minute null, the dialog's setLabel returns before it touches the
            // time group.
            return setLabel(yearHint, monthHint, dayHint, null, null, null);
        }

        /**
         * 底部导航按钮名称,用来取消日期选择操作
         *
         * @param cancel CharSequence
         */
        public Builder setNavigationText(CharSequence cancel) {
            this.navigationText = cancel;
            return this;
        }

        public Builder setNoTimeText(CharSequence text) {
            this.noTimeText = text;
            return this;
        }

        /**
         * 确认按钮名称
         *
         * @param textRes CharSequence
         */
        public Builder setPositiveText(CharSequence textRes) {
            this.positiveText = textRes;
            return this;
        }

        /**
         * 设置标题 ,提示日历控件是用来选择什么日期的
         *
         * @param textRes CharSequence
         */
        public Builder setTitle(CharSequence textRes) {
            this.title = textRes;
            return this;
        }

        /**
         * 设置年月日的名称
         *
         * @param yearHint  年
         * @param monthHint 月
         * @param dayHint   日
         */
        public Builder setLabel(CharSequence yearHint, CharSequence monthHint, CharSequence dayHint, CharSequence weekHint, CharSequence hourHint, CharSequence minHint) {
            this.labelYear = yearHint;
            this.labelMonth = monthHint;
            this.labelDay = dayHint;
            this.labelWeek = weekHint;
            this.labelHour = hourHint;
            this.labelMin = minHint;
            return this;
        }
    }
}
