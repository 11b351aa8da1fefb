/*
 * A LinearLayout that makes CompoundButtons at any depth behave like one radio group. As children
 * are added, addView scans the new subtree for buttons that are already checked, and
 * HierarchyDelegate gives every nested CompoundButton an id and the shared CheckedChangeHandler.
 * When a button becomes checked, the handler unchecks the one before it and reports the new id to
 * CheckedViewListener. The ignoreCallbacks flag guards the group's own setChecked calls so that
 * they do not re-enter the handler.
 */
package com.brinora.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.concurrent.atomic.AtomicInteger;

public class RecursiveRadioGroup extends LinearLayout {
    /**
     * At most one button; null until a button is checked.
     */
    public CompoundButton checkedButton;
    public RecursiveRadioGroup.CheckedViewListener checkedViewListener;
    // Set while the group itself changes a button's state, so the change listener ignores it
    public boolean ignoreCallbacks = false;
    public static final AtomicInteger idCounter = new AtomicInteger(1);
    public CompoundButton.OnCheckedChangeListener childCheckListener = new RecursiveRadioGroup.CheckedChangeHandler();
    public RecursiveRadioGroup.HierarchyDelegate hierarchyListener;

    public RecursiveRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hierarchyListener = new RecursiveRadioGroup.HierarchyDelegate();
        // Registered on super because this class's own setOnHierarchyChangeListener only stores an
        // outside listener as the delegate and never replaces this internal one.
        super.setOnHierarchyChangeListener(this.hierarchyListener);
    }

    private void setCheckedView(CompoundButton view) {
        this.checkedButton = view;
        if (this.checkedViewListener != null) {
            // The id is never -1 (View.NO_ID) for a button seen by HierarchyDelegate, which
            // assigns one.
            this.checkedViewListener.onCheckedViewChanged(this, view.getId());
        }

    }

    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // The scan runs before super.addView, so the old button is unchecked before the new
        // subtree's buttons get the change listener.
        this.checkChildren(child);
        super.addView(child, index, params);
    }

    /**
     * Depth-first, so if the new subtree holds checked buttons A then B, A is taken first and then
     * unchecked when B becomes the checked button.
     */
    public final void checkChildren(View child) {
        int i;
        if (child instanceof CompoundButton) {
            CompoundButton button = (CompoundButton)child;
            if (button.isChecked()) {
                this.ignoreCallbacks = true;
                if (this.checkedButton != null) {
                    this.setButtonChecked(this.checkedButton, false);
                }

                this.ignoreCallbacks = false;
                this.setCheckedView(button);
            }
        } else if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)child;
            i = 0;

            for(int mCount = group.getChildCount(); i < mCount; ++i) {
                this.checkChildren(group.getChildAt(i));
            }
        }
    }

    public final void setButtonChecked(View checkedButton, boolean checked) {
        // Nulls and views that are not CompoundButtons are ignored without error.
        if (checkedButton != null && checkedButton instanceof CompoundButton) {
            CompoundButton button = (CompoundButton)checkedButton;
            button.setChecked(checked);
        }

    }

    public int getCheckedItemId() {
        // With no button checked, checkedButton is null and this throws NullPointerException.
        return this.checkedButton.getId();
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        // Once inflation is done, the checked state is applied again with callbacks muted, then
        // reported once through setCheckedView.
        if (this.checkedButton != null) {
            this.ignoreCallbacks = true;
            this.setButtonChecked(this.checkedButton, true);
            this.ignoreCallbacks = false;
            this.setCheckedView(this.checkedButton);
        }

    }

    public void setOnCheckedChangeListener(RecursiveRadioGroup.CheckedViewListener onCheckedChangeLister) {
        this.checkedViewListener = onCheckedChangeLister;
    }

    public void setOnHierarchyChangeListener(android.view.ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener) {
        // An outside listener is chained through the delegate and hears about added buttons once
        // they are wired up.
        this.hierarchyListener.delegate = onHierarchyChangeListener;
    }

    public interface CheckedViewListener {
        void onCheckedViewChanged(RecursiveRadioGroup group, int checkedId);
    }

    /**
     * Hierarchy events reach it only for direct children of the group; the recursion covers
     * buttons nested inside a container at the moment it is added.
     */
    public class HierarchyDelegate implements android.view.ViewGroup.OnHierarchyChangeListener {
        public android.view.ViewGroup.OnHierarchyChangeListener delegate;

        private HierarchyDelegate() {
        }

        public void onChildViewAdded(View parent, View child) {
            if (child instanceof CompoundButton) {
                if (child.getId() == -1) {
                    // A unique id is needed because listeners identify the checked button only by
                    // its id.
                    child.setId(View.generateViewId());
                }

                ((CompoundButton)child).setOnCheckedChangeListener(RecursiveRadioGroup.this.childCheckListener);
                // The delegate hears about each button under its own parent, and never about the
                // containers.
                if (this.delegate != null) {
                    this.delegate.onChildViewAdded(parent, child);
                }
            } else if (child instanceof ViewGroup) {
                for(int i = 0; i < ((ViewGroup)child).getChildCount(); ++i) {
                    this.onChildViewAdded(child, ((ViewGroup)child).getChildAt(i));
                }
            }

        }

        public void onChildViewRemoved(View parent, View child) {
            // Only a RadioButton removed directly has its change listener cleared; the delegate
            // hears about every removed view.
            if (child instanceof RadioButton) {
                ((CompoundButton)child).setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener)null);
            }

            if (this.delegate != null) {
                this.delegate.onChildViewRemoved(parent, child);
            }

        }
    }

    public class CheckedChangeHandler implements android.widget.CompoundButton.OnCheckedChangeListener {
        private CheckedChangeHandler() {
        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Fires on both checking and unchecking; only a newly checked button becomes
            // checkedButton, once the old one has been unchecked.
            if (!RecursiveRadioGroup.this.ignoreCallbacks && isChecked) {
                // Example: A is checked and the user checks B. The flag goes up,
                // A.setChecked(false) calls back here with isChecked false and is ignored, the
                // flag goes down, and then B becomes checkedButton and its id is reported.
                RecursiveRadioGroup.this.ignoreCallbacks = true;
                if (RecursiveRadioGroup.this.checkedButton != null) {
                    RecursiveRadioGroup.this.setButtonChecked(RecursiveRadioGroup.this.checkedButton, false);
                }

                RecursiveRadioGroup.this.ignoreCallbacks = false;
                RecursiveRadioGroup.this.setCheckedView(buttonView);
            }

        }
    }
}
