/*
 * Shows a full-screen popup with three LoopView wheels for hour 01-12, minute 00-59 and AM/PM, and
 * keeps each wheel's position in an index field. The three TimePicker listener classes write those
 * fields and call updateTimeText, so the label follows each wheel change. Callers build it from a
 * TimePickerConfig, may call restoreState, then call show. Confirm reports the time to the
 * TimePickerCallback, and both Confirm and Cancel slide the picker out.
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
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinora.ui.activities.LoopView;
import com.brinora.utils.CommonUtilities;
import com.palmatrimony.R;

import app.helpers.ViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerPopup extends PopupWindow implements View.OnClickListener {

    /**
     * hourIndex 0-11 stands for hours 1-12, minuteIndex equals the minute, and meridianIndex 0 is
     * AM and 1 is PM, matching the list orders built below.
     */
    public int hourIndex = 0, minuteIndex = 0, meridianIndex = 0;
    /**
     * This is still false when the constructor tests it, so a new popup always starts at the
     * current time; only restoreState called with true sets it.
     */
    public boolean initialized = false;
    public String cancelText, confirmText;
    public Context context;
    public TimePickerCallback callback;
    public int cancelColor, confirmColor, textSize;
    public TextView timeText;
    public View container;
    public Button cancelButton, confirmButton;
    public LoopView hourPicker, minutePicker, meridianPicker;
    public View rootView;
    public List<String> hours   = new ArrayList<>();
    public List<String> minutes = new ArrayList<>();
    public List<String> meridians = new ArrayList<>();

    public TimePickerPopup(TimePickerConfig config, TimePickerHourListener ignored) {
        cancelText  = config.cancelText;
        confirmText = config.confirmText;
        context     = config.context;
        callback    = config.callback;
        cancelColor  = config.cancelColor;
        confirmColor = config.confirmColor;
        textSize     = config.textSize;

        rootView = LayoutInflater.from(context).inflate(R.layout.activity_time_picker_pop_win, null);
        CommonUtilities.getInstance().overrideFonts(context, rootView);
        cancelButton  = rootView.findViewById(R.id.btn_cancel);
        cancelButton.setTextColor(cancelColor);
        cancelButton.setTextSize(textSize);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        confirmButton.setTextColor(confirmColor);
        confirmButton.setTextSize(textSize);
        hourPicker     = rootView.findViewById(R.id.picker_hour);
        minutePicker   = rootView.findViewById(R.id.picker_minute);
        meridianPicker = rootView.findViewById(R.id.picker_meridian);
        container      = rootView.findViewById(R.id.container_picker);
        timeText       = rootView.findViewById(R.id.txtTOB);

        hourPicker.setLoopListener(new TimePickerHourListener(this));
        minutePicker.setLoopListener(new TimePickerMinuteListener(this));
        meridianPicker.setLoopListener(new TimePickerMeridianListener(this));

        if (!initialized) {
            // Calendar.HOUR runs 0-11, with 0 meaning twelve o'clock, so it is mapped to 1-12 and
            // then made zero-based. For example, 3:20 PM gives HOUR 3 and index 2 ("03"), while
            // 12:05 gives HOUR 0, then 12, and index 11 ("12").
            hourIndex     = (Calendar.getInstance().get(Calendar.HOUR) == 0 ? 12 : Calendar.getInstance().get(Calendar.HOUR)) - 1;
            minuteIndex   = Calendar.getInstance().get(Calendar.MINUTE);
            meridianIndex = Calendar.getInstance().get(Calendar.AM_PM);
        }

        for (int i = 1; i <= 12; i++) hours.add(formatTwoDigits(i));
        for (int i = 0; i < 60; i++) minutes.add(formatTwoDigits(i));
        meridians.add("AM"); meridians.add("PM");

        hourPicker.setDataList(hours);     hourPicker.setInitPosition(hourIndex);
        minutePicker.setDataList(minutes); minutePicker.setInitPosition(minuteIndex);
        meridianPicker.setDataList(meridians); meridianPicker.setInitPosition(meridianIndex);
        // This must follow the list building above, because it reads hours, minutes and meridians
        // by index.
        updateTimeText();

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
        if (!TextUtils.isEmpty(confirmText)) confirmButton.setText(confirmText);
        if (!TextUtils.isEmpty(cancelText))  cancelButton.setText(cancelText);

        setBackgroundDrawable(new BitmapDrawable(context.getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(rootView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * A null activity shows nothing. Otherwise the popup is anchored at the bottom of the
     * activity's decor view, and the container slides up from one own height below into place over
     * 400 ms.
     */
    public void show(Activity activity) {
        if (activity != null) {
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            anim.setDuration(400);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            container.startAnimation(anim);
        }
    }

    /**
     * Does nothing when initialized is false, so the wheels keep the current time. With true, the
     * first argument becomes hourIndex, and all three wheels and the label move to the given
     * indices. The argument order matches onTimeChanged, so values reported there can be passed
     * straight back.
     */
    public void restoreState(int tabPosition, int minuteIndex, int meridianIndex, boolean initialized) {
        if (initialized) {
            this.hourIndex = tabPosition; this.minuteIndex = minuteIndex; this.meridianIndex = meridianIndex;
            this.initialized = initialized;
            hourPicker.setInitPosition(this.hourIndex);
            minutePicker.setInitPosition(this.minuteIndex);
            meridianPicker.setInitPosition(this.meridianIndex);
            updateTimeText();
        }
    }

    /**
     * Slides the container down by its own height over 400 ms and dismisses in onAnimationEnd, so
     * the popup stays visible until the slide ends.
     */
    public final void animateOut() {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(400);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation) { dismiss(); }
        });
        container.startAnimation(anim);
    }

    /**
     * Values below 10 get a leading "0" through ViewHelper.concatInt; the others use
     * String.valueOf, so 12 stays "12".
     */
    public final String formatTwoDigits(int value) {
        return value < 10 ? ViewHelper.concatInt("0", value) : String.valueOf(value);
    }

    /**
     * Builds the label as hour, colon, minute, space and meridian, so indices 8, 5 and 1 give
     * "09:05 PM". Every index must lie inside its list.
     */
    public final void updateTimeText() {
        StringBuilder sb = new StringBuilder()
                .append(hours.get(hourIndex))
                .append(":")
                .append(minutes.get(minuteIndex))
                .append(" ")
                .append(meridians.get(meridianIndex));
        timeText.setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
        // Taps on rootView also arrive here but match neither branch, so they leave the popup
        // open.
        if (v == cancelButton) {
            animateOut();
        } else if (v == confirmButton) {
            if (callback != null) {
                String meridian = meridians.get(meridianIndex);
                // The hour is sent as 1-12, while the minute is sent as its index, which already
                // equals the minute. For example, indices 8, 5 and 1 send 9, 5, "PM" and "09:05
                // PM", followed by 8, 5, 1 and true to onTimeChanged.
                callback.onTimeConfirmed(hourIndex + 1, minuteIndex, meridian,
                        hours.get(hourIndex) + ":" + minutes.get(minuteIndex) + " " + meridian);
                callback.onTimeChanged(hourIndex, minuteIndex, meridianIndex, true);
            }
            animateOut();
        }
    }

    /**
     * The constructor reads this config once, so reassigning its fields later does not reach a
     * built popup.
     */
    public static class TimePickerConfig {
        public String cancelText   = "Cancel";
        public String confirmText  = "Confirm";
        public int cancelColor     = Color.parseColor("#999999");
        public int confirmColor    = Color.parseColor("#303F9F");
        public int textSize        = 16;
        public Context context;
        public TimePickerCallback callback;

        public TimePickerConfig(Context context, TimePickerPopup.TimePickerCallback callback) {
            this.context  = context;
            this.callback = callback;
        }
    }

    public interface TimePickerCallback {
        void onTimeConfirmed(int hour, int minuteIndex, String meridian, String formattedTime);
        void onTimeChanged(int hourIndex, int minuteIndex, int meridianIndex, boolean restore);
    }
}
