/*
 * Bottom-anchored date picker built on PopupWindow: ScrollPickerPopupBuilder holds the settings,
 * and build() checks the year range and passes them to the constructor. The constructor inflates
 * the layout, fills three LoopView wheels for year, month and day, and sets their starting
 * positions from the builder's default date. The selection lives in three zero-based indices in
 * public fields. updateDayList and refreshDayList rebuild the day wheel for the chosen year and
 * month, and updateDisplayText writes the date into dobText. Confirm turns the indices into a
 * year, a 1-based month and day, and a year-MM-dd string for the callback, then slides the sheet
 * out.
 */
package app.payment.upi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinora.ui.activities.LoopView;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatePickerDialog extends PopupWindow implements View.OnClickListener {
    // Callback for date selection and confirmation
    public interface DatePickerCallback {
        /**
         * onClick passes the raw zero-based indices here, not calendar values, and passes
         * isDateValid as true.
         */
        void onDateSelected(int year, int month, int day, boolean isDateValid);
        /**
         * Receives the real year, the month as 1 to 12, the day from 1, and the same date as a
         * year-MM-dd string.
         */
        void onDateConfirmed(int year, int month, int days, String chooseDateTime);
    }

    // dialog부분
    public View contentView; // 总layout

    public LoopView yearPicker; // 年
    public LoopView monthPicker;
    public LoopView dayPicker;

    public View pickerContainer;
    public TextView dobText;
    public Button cancelButton;
    public Button confirmButton;
    public int textSize;

    // 三个选中的位置
    public int yearIndex = 0;
    /**
     * monthIndex is a Calendar month, from 0 for January to 11. yearIndex above is the offset from
     * minYear.
     */
    public int monthIndex = 0;
    /**
     * dayIndex is the day of the month minus one. updateDisplayText pulls it back to the last
     * valid day when the day list gets shorter.
     */
    public int dayIndex = 0;

    // 确认事件
    public DatePickerCallback callback;

    // 字串 年、月、日列表
    public List<String> yearList = new ArrayList<>();
    public List<String> monthList = new ArrayList<>();
    /**
     * updateDayList replaces this list with a new object, while refreshDayList clears and refills
     * the same object.
     */
    public List<String> dayList = new ArrayList<>();
    public String cancelText;
    public String confirmText;
    /**
     * Both bounds are inclusive. The year wheel holds maxYear - minYear + 1 entries.
     */
    public int minYear;
    public int maxYear;
    // context
    public Context context;

    public int cancelColor;
    public int confirmColor;

    public boolean useDefaultDate;

    public DatePickerDialog(ScrollPickerPopupBuilder builder, final YearLoopListener listener) {
        this.minYear = builder.minYear;
        this.maxYear = builder.maxYear;
        this.cancelText = builder.cancelText;
        this.confirmText = builder.confirmText;
        this.context = builder.context;
        this.callback = builder.callback;
        this.cancelColor = builder.cancelColor;
        this.confirmColor = builder.confirmColor;
        this.textSize = builder.textSize;
        this.useDefaultDate = builder.useDefaultDate;
        String defaultDateStr = builder.defaultDate;

        // The default date must match the "yyyy-MMM-dd" pattern that getTodayString produces. If
        // it does not parse, the exception is logged and all three indices stay at 0, which is
        // minYear, January, day 1.
        if (!TextUtils.isEmpty(defaultDateStr)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MMM-dd", Locale.getDefault());
            Date date = null;
            try {
                date = format.parse(defaultDateStr);
            } catch (ParseException e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
            // -1 marks a failed parse, so the Calendar is only applied when a Date was produced.
            long defaultDateMillis = date != null ? date.getTime() : -1;
            Calendar c = Calendar.getInstance(Locale.getDefault());
            if (defaultDateMillis != -1) {
                c.setTimeInMillis(defaultDateMillis);
                // Example: 1995-Mar-05 with minYear 1900 gives yearIndex 95, monthIndex 2 and
                // dayIndex 4.
                yearIndex = c.get(Calendar.YEAR) - minYear;
                monthIndex = c.get(Calendar.MONTH);
                dayIndex = c.get(Calendar.DAY_OF_MONTH) - 1;
            }
        }

        // 载入底部布局-----------------------------------------------------------------------

        contentView = LayoutInflater.from(context).inflate(R.layout.layout_date_picker, null);
        CommonUtilities.getInstance().overrideFonts(context, contentView);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setTextColor(cancelColor);
        cancelButton.setTextSize(textSize);
        confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
        confirmButton.setTextColor(confirmColor);
        confirmButton.setTextSize(textSize);
        // 获取年月日
        yearPicker = (LoopView) contentView.findViewById(R.id.picker_year);
        monthPicker = (LoopView) contentView.findViewById(R.id.picker_month);
        dayPicker = (LoopView) contentView.findViewById(R.id.picker_day);
        pickerContainer = contentView.findViewById(R.id.container_picker);
        dobText = (TextView) contentView.findViewById(R.id.txtDOB);
        // Each listener is given this dialog instance.
        yearPicker.setLoopListener(new YearLoopListener(this));
        monthPicker.setLoopListener(new MonthLoopListener(this));
        dayPicker.setLoopListener(new DayLoopListener(this));

        // 初始化数据-----------------------------------------------------------------------
        int maxYearOffset = maxYear - minYear;
        // With the defaults (1900 to next year), every entry has four digits, so padTwoDigits
        // returns it unchanged.
        for (int i = 0; i <= maxYearOffset; i++) {
            yearList.add(padTwoDigits(minYear + i));
        }
        for (int i = 0; i < 12; i++) {
            monthList.add(CommonUtilities.getInstance().getMonthForInt(i));
        }

        // The year and month positions must be set before updateDayList, because it reads
        // yearIndex and monthIndex to size the day list.
        yearPicker.setDataList(yearList);
        yearPicker.setInitPosition(yearIndex);
        monthPicker.setDataList(monthList);
        monthPicker.setInitPosition(monthIndex);
        updateDayList();

        // callback
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // onClick handles only the two buttons. A click on contentView matches neither branch and
        // does nothing.
        contentView.setOnClickListener(this);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        // 整体设置--------------------------------------------------------------------------
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Gives the window a non-null background drawable made from a blank 1x1 bitmap.
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        // 设置动画
        this.setAnimationStyle(R.style.FadeInPopWin);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The key listener is attached to pickerContainer and receives this dialog.
        pickerContainer.setOnKeyListener(new BackKeyListener(this));
        String selectedDate = builder.defaultDate;
        // dobText starts with the builder's default date after passing through
        // convertDateTimeFormat with mode 1.
        selectedDate = CommonUtilities.getInstance().convertDateTimeFormat(selectedDate, 1);
        dobText.setText(selectedDate);
    }

    public final void dismissWithAnimation() {
        // Slides pickerContainer down by its own full height.
        TranslateAnimation animator = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        animator.setDuration(400);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // dismiss runs only when the animation ends, so the window stays visible while the
                // sheet slides away.
                DatePickerDialog.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pickerContainer.startAnimation(animator);
    }

    /**
     * 更新每月的多少天
     */
    public final void updateDayList() {
        Calendar c = Calendar.getInstance();
        // Day 1 is set before the year and month. Otherwise a current day of 31 combined with
        // month 1 (February) would roll over into March and count the wrong month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        dayList = new ArrayList<>();
        c.set(Calendar.YEAR, minYear + yearIndex);
        c.set(Calendar.MONTH, monthIndex);
        // Example: yearIndex 124 with minYear 1900 and monthIndex 1 is February 2024, giving 29
        // entries from "01" to "29".
        int dayCount = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayCount; i++) {
            dayList.add(padTwoDigits(i + 1));
        }
        dayPicker.setDataList(dayList);
        // The old dayIndex is reused as the day wheel's position. This method does not clamp it to
        // the new list length.
        dayPicker.setInitPosition(dayIndex);
    }

    /**
     * 将数字规范为两位
     **/
    public static String padTwoDigits(int num) {
        // Example: 7 becomes "07" and 12 stays "12".
        return num < 10 ? "0" + num : String.valueOf(num);
    }

    // 展示选择器
    public void showAtBottom(Activity host) {
        // A null host does nothing.
        if (host != null) {
            TranslateAnimation animator = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            // The window is shown first, and then the sheet slides up from one container height
            // below its place over 400 ms.
            showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            animator.setDuration(400);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainer.startAnimation(animator);
        }
    }

    // 选中日期刷新
    public final void updateDisplayText() {
        try {
            String displayText;
            // Example: dayIndex 30 (the 31st) after switching to April, whose list has 30 entries:
            // 30 is not less than 30, so dayIndex becomes 29 and the text shows "30". Any
            // exception here is only logged.
            if (dayList.size() > dayIndex){
                displayText = dayList.get(dayIndex) + " " + monthList.get(monthIndex) + " " + yearList.get(yearIndex);
            }else {
                dayIndex = dayList.size()-1;
                displayText = dayList.get(dayList.size()-1) + " " + monthList.get(monthIndex) + " " + yearList.get(yearIndex);
            }
            dobText.setText(displayText);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    // 刷新当月的最大天数
    public static void refreshDayList(DatePickerDialog dialog) {
        // Unlike updateDayList, this keeps the day wheel's current position. It relies on
        // updateDisplayText to clamp dayIndex when the month has fewer days.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        dialog.dayList.clear();
        c.set(Calendar.YEAR, dialog.minYear + dialog.yearIndex);
        c.set(Calendar.MONTH, dialog.monthIndex);
        int dayCount = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayCount; i++) {
            dialog.dayList.add(padTwoDigits(i + 1));
        }
        dialog.dayPicker.setDataList(dialog.dayList);
        dialog.updateDisplayText();
    }

    public static String getTodayString() {
        // Uses the same pattern and locale as the parse in the constructor, so the builder's
        // default date can be read back.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MMM-dd", Locale.getDefault());
        return format.format(new Date());
    }

    public void setSelectedDate(int dayIndex,int monthIndex,int yearIndex,boolean isDateValid){
        // When isDateValid is false, the call changes nothing.
        if (isDateValid){
            this.dayIndex = dayIndex;
            this.monthIndex = monthIndex;
            this.yearIndex = yearIndex;
            // The indices are stored first, so the day list is sized for the new month before the
            // wheels and the text are updated.
            updateDayList();
            monthPicker.setInitPosition(this.monthIndex);
            yearPicker.setInitPosition(this.yearIndex);
            updateDisplayText();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismissWithAnimation();
        } else if (v == confirmButton) {
            if (callback != null) {
                // Example: minYear 1900 with indices 95, 2 and 4 gives 1995, 3 and 5, and the
                // string "1995-03-05".
                int selYear = minYear + yearIndex;
                int selMonth = monthIndex + 1;
                int selDay = dayIndex + 1;
                StringBuffer sb = new StringBuffer();
                sb.append(String.valueOf(selYear));
                sb.append("-");
                sb.append(padTwoDigits(selMonth));
                sb.append("-");
                sb.append(padTwoDigits(selDay));
                callback.onDateConfirmed(selYear, selMonth, selDay, sb.toString());
                // onDateSelected fires after onDateConfirmed and receives the indices rather than
                // the converted values.
                callback.onDateSelected(yearIndex,monthIndex,dayIndex,true);
            }
            // The sheet closes on confirm even when callback is null.
            dismissWithAnimation();
        }
    }

    /**
     * 日历弹出builder
     */
    public static class ScrollPickerPopupBuilder {

        public Context context;
        public DatePickerCallback callback; // 常用

        // 指示是否使用默认时间
        public boolean useDefaultDate = false;
        public int minYear = 1900;
        /**
         * The default range runs from 1900 up to the year after the one current when the builder
         * is created.
         */
        public int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        public String cancelText = "Cancel";
        public String confirmText = "Confirm";
        /**
         * Today's date is computed when the builder is constructed, in the form the dialog's
         * constructor parses.
         */
        public String defaultDate = DatePickerDialog.getTodayString();
        public int cancelColor = Color.parseColor("#999999");
        public int confirmColor = Color.parseColor("#303F9F");
        public int textSize = 16;


        /**
         * 构造器
         *
         * @param context  应用环境
         * @param callback 结果回调
         */
        public ScrollPickerPopupBuilder(Context context, DatePickerCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public DatePickerDialog build() {
            // Rejects a reversed range. Equal bounds are allowed and give a single year.
            if (minYear > maxYear) {
                throw new IllegalArgumentException();
            }
            return new DatePickerDialog(this, null);
        }
    }
}
