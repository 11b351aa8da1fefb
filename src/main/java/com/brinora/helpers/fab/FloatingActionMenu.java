package com.brinora.helpers.fab;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The quick-add menu button of the home screen. A tap toggles the menu open or closed; the
 * listener is told each change, and the icon plays the toggle animation set on it.
 */
public class FloatingActionMenu extends FrameLayout {

    public interface OnMenuToggleListener {
        void onMenuToggle(boolean opened);
    }

    private final ImageView menuIcon;
    private boolean opened;
    private AnimatorSet iconToggleSet;
    private OnMenuToggleListener toggleListener;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuIcon = new ImageView(context);
        menuIcon.setImageResource(android.R.drawable.ic_input_add);
        addView(menuIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> toggle(true));
    }

    private void toggle(boolean animate) {
        opened = !opened;
        if (animate && iconToggleSet != null) {
            iconToggleSet.start();
        }
        if (toggleListener != null) {
            toggleListener.onMenuToggle(opened);
        }
    }

    public void close(boolean animate) {
        if (opened) {
            toggle(animate);
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public ImageView getMenuIconView() {
        return menuIcon;
    }

    public void setIconToggleAnimatorSet(AnimatorSet set) {
        iconToggleSet = set;
    }

    public void setOnMenuToggleListener(OnMenuToggleListener listener) {
        toggleListener = listener;
    }
}
