/*
 * Shows a full-screen popup with two LoopView wheels over the same item labels, used to pick a
 * from/to pair. The constructor copies a RangePickerConfig, fills both wheels and presets their
 * positions from saved partner values. RangeFromListener and RangeToListener then write the wheel
 * indices back into fromIndex and toIndex. Confirm checks the pair by the items' position values
 * and, if it passes, hands labels and positions to the RangePickerCallback before sliding the
 * picker out.
 */
package app.payment.upi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.ui.activities.LoopView;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

import java.util.ArrayList;
import java.util.List;

public class RangePickerPopup extends PopupWindow implements View.OnClickListener {

    public final int pickerType;
    /**
     * These are zero-based indices into items, fromList and toList, which all share one order;
     * each stays 0 unless a preset or a wheel listener changes it.
     */
    public int fromIndex = 0, toIndex = 0;
    public String cancelText, confirmText;
    public Context context;
    public RangePickerCallback callback;
    public int cancelColor, confirmColor, textSize;
    public View container, rootView;
    public Button cancelButton, confirmButton;
    public LoopView fromPicker, toPicker;
    /**
     * Both lists receive every item's value in item order, so a given index names the same label
     * in either wheel.
     */
    public List<String> fromList = new ArrayList<>();
    public List<String> toList = new ArrayList<>();
    public ArrayList<RefineSearchCheckBox_ModelClass> items;

    public RangePickerPopup(RangePickerConfig config, RangeFromListener ignored) {
        cancelText  = config.cancelText;
        confirmText = config.confirmText;
        context     = config.context;
        callback    = config.callback;
        cancelColor  = config.cancelColor;
        confirmColor = config.confirmColor;
        textSize     = config.textSize;
        items        = config.items;
        pickerType   = config.pickerType;

        rootView = LayoutInflater.from(context).inflate(R.layout.common_picker, null);
        cancelButton  = rootView.findViewById(R.id.btn_cancel);
        cancelButton.setTextColor(cancelColor);
        cancelButton.setTextSize(textSize);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        confirmButton.setTextColor(confirmColor);
        confirmButton.setTextSize(textSize);
        fromPicker = rootView.findViewById(R.id.picker_hour);
        toPicker   = rootView.findViewById(R.id.picker_minute);
        container  = rootView.findViewById(R.id.container_picker);

        fromPicker.setLoopListener(new RangeFromListener(this));
        toPicker.setLoopListener(new RangeToListener(this));

        // Each value equal to the saved from or to constant moves that index to it. When several
        // values match, the last one wins; when none match, the index stays 0, the first item.
        for (int i = 0; i < items.size(); i++) {
            String value = items.get(i).getValue();
            fromList.add(value);
            toList.add(value);
            // 2101: age range, 2102: height range
            if (pickerType == 2101) {
                if (Constants.partnerAgeFromVal.equals(value)) fromIndex = i;
                if (Constants.partnerAgeToVal.equals(value)) toIndex = i;
            } else if (pickerType == 2102) {
                if (Constants.partnerHeightFromVal.equals(value)) fromIndex = i;
                if (Constants.partnerHeightToVal.equals(value)) toIndex = i;
            }
        }

        fromPicker.setDataList(fromList); fromPicker.setInitPosition(fromIndex);
        toPicker.setDataList(toList);     toPicker.setInitPosition(toIndex);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // rootView fills the whole popup, so a tap on it outside the buttons is handled in onClick
        // like Cancel.
        rootView.setOnClickListener(this);
        if (!TextUtils.isEmpty(confirmText)) confirmButton.setText(confirmText);
        if (!TextUtils.isEmpty(cancelText))  cancelButton.setText(cancelText);

        setTouchable(true); setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(rootView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Slides the picker container down by its own height over 400 ms at accelerating speed. The
     * popup is dismissed only in onAnimationEnd, so the window stays until the slide finishes.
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

    @Override
    public void onClick(View v) {
        // Background and Cancel taps both close the popup without calling back, so the callback
        // never hears of indices the wheels changed.
        if (v == rootView || v == cancelButton) {
            animateOut();
        } else if (v == confirmButton) {
            // With no callback, Confirm does nothing and the popup stays open; the same happens
            // for any pickerType other than 2101 or 2102.
            if (callback != null) {
                if (pickerType == 2101) {
                    // Positions are compared as integers, not labels, and an empty position on
                    // either side skips both checks and lets the range through. For example, from
                    // "25" to "20" fails here because 20 < 25.
                    if (!TextUtils.isEmpty(items.get(fromIndex).getPosition()) &&
                            !TextUtils.isEmpty(items.get(toIndex).getPosition()) &&
                            Integer.parseInt(items.get(toIndex).getPosition()) < Integer.parseInt(items.get(fromIndex).getPosition())) {
                        CommonUtilities.showEditFieldMissed(context, context.getResources().getString(R.string.pp_valid_basic_validation));
                    } else if (!TextUtils.isEmpty(items.get(fromIndex).getPosition()) &&
                            !TextUtils.isEmpty(items.get(toIndex).getPosition()) &&
                            (Integer.parseInt(items.get(toIndex).getPosition()) - Integer.parseInt(items.get(fromIndex).getPosition())) > 22) {
                        // For example, from "18" to "45" gives 45 - 18 = 27, which is above 22, so
                        // this message shows; to "40" gives exactly 22 and passes.
                        CommonUtilities.showEditFieldMissed(context, context.getResources().getString(R.string.pp_age_difference_validation));
                    } else {
                        // Sends the displayed labels, the raw position strings and pickerType as
                        // the request code, then slides out, so the popup closes only on input
                        // that passed.
                        callback.onRangeSelected(fromList.get(fromIndex), toList.get(toIndex),
                                items.get(fromIndex).getPosition(),
                                items.get(toIndex).getPosition(), pickerType);
                        animateOut();
                    }
                } else if (pickerType == 2102) {
                    // Heights are compared as floats, so decimal positions work; equal from and to
                    // values pass, and the gap has no upper limit.
                    if (!TextUtils.isEmpty(items.get(fromIndex).getPosition()) &&
                            !TextUtils.isEmpty(items.get(toIndex).getPosition()) &&
                            Float.parseFloat(items.get(toIndex).getPosition()) < Float.parseFloat(items.get(fromIndex).getPosition())) {
                        CommonUtilities.showEditFieldMissed(context, "valid No. of Height To option");
                    } else {
                        callback.onRangeSelected(fromList.get(fromIndex), toList.get(toIndex),
                                items.get(fromIndex).getPosition(),
                                items.get(toIndex).getPosition(), pickerType);
                        animateOut();
                    }
                }
            }
        }
    }

    /**
     * The constructor reads this config once, so reassigning its fields after the popup is built
     * has no effect. pickerType and items keep their defaults of 0 and an empty list unless they
     * are set beforehand.
     */
    public static class RangePickerConfig {
        public int pickerType = 0;
        public String cancelText  = "Cancel";
        public String confirmText = "Confirm";
        public int cancelColor    = Color.parseColor("#999999");
        public int confirmColor   = Color.parseColor("#303F9F");
        public int textSize       = 16;
        public ArrayList<RefineSearchCheckBox_ModelClass> items = new ArrayList<>();
        public Context context;
        public RangePickerCallback callback;

        public RangePickerConfig(Context context, RangePickerPopup.RangePickerCallback callback) {
            this.context  = context;
            this.callback = callback;
        }
    }

    /**
     * Hears the confirmed range: the labels and keys of the "from" and "to" items, and the
     * picker type (2101 age, 2102 height).
     */
    public interface RangePickerCallback {
        void onRangeSelected(String fromLabel, String toLabel, String fromKey, String toKey, int requestCode);
    }
}
