/*
 * Base binding for a horoscope generation form that keeps its buttons, container views, progress
 * bar, eight text fields each paired with a TextInputLayout, and a nested connection-timeout
 * binding as final fields. HoroscopeGenerationBinding maps the layout and passes views in
 * positionally. It also implements setClickListener, which fills the clickListener field that its
 * executeBindings hands to the buttons and text fields. The nested binding is attached as
 * contained during construction.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brinora.data.model.HoroscopeGenerationModel;
import com.brinora.helpers.CustomTextView;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AbstractHoroscopeGenerationBinding extends ViewDataBinding {

    public final Button generateButton;

    public final Button resetButton;

    public final TextLayoutBinding connectionTimeoutLayout;

    public final DrawerLayout drawerLayout;

    public final FrameLayout contentFrame;

    public final ScrollView scrollView;

    public final ProgressBar progressBar;

    public final EditText firstEditText;

    public final TextInputLayout firstEditLayout;

    public final EditText secondEditText;

    public final TextInputLayout secondEditLayout;

    public final EditText thirdEditText;

    public final TextInputLayout thirdEditLayout;

    public final EditText fourthEditText;

    public final TextInputLayout fourthEditLayout;

    public final EditText fifthEditText;

    public final TextInputLayout fifthEditLayout;

    public final EditText sixthEditText;

    public final TextInputLayout sixthEditLayout;

    public final EditText seventhEditText;

    public final TextInputLayout seventhEditLayout;

    public final EditText eighthEditText;

    public final TextInputLayout eighthEditLayout;

    public final View dividerView;

    public HoroscopeGenerationModel horoscopeModel;

    /**
     * Written by the subclass's setClickListener and read on its next executeBindings, so a value
     * assigned here directly takes effect only once the listener bit or a full invalidate marks
     * the binding dirty.
     */
    public View.OnClickListener clickListener;

    /**
     * Arguments are matched by position: each EditText is followed by the TextInputLayout that
     * wraps it, and the ordinal field names follow this argument order rather than the order of
     * views in the layout.
     */
    public AbstractHoroscopeGenerationBinding(Object bindingComponent, View root, int localFieldCount, Button generateBtn, Button resetBtn,
                                                 TextLayoutBinding connectionTimeoutLayout, DrawerLayout drawerLayout,
                                                 FrameLayout contentFrame, ConstraintLayout constraintLayout, ScrollView scrollView, ProgressBar progressBar,
                                                 EditText firstEditText, TextInputLayout firstEditLayout,
                                                 EditText secondEditText, TextInputLayout secondEditLayout,
                                                 EditText thirdEditText, TextInputLayout thirdEditLayout,
                                                 EditText fourthEditText, TextInputLayout fourthEditLayout,
                                                 EditText fifthEditText, TextInputLayout fifthEditLayout,
                                                 EditText sixthEditText, TextInputLayout sixthEditLayout,
                                                 EditText seventhEditText, TextInputLayout seventhEditLayout,
                                                 EditText eighthEditText, TextInputLayout eighthEditLayout, CustomTextView customTextView, View divider, CustomTextView resetText) {
        super(bindingComponent, root, localFieldCount);
        this.generateButton = generateBtn;
        this.resetButton = resetBtn;
        this.connectionTimeoutLayout = connectionTimeoutLayout;
        // The timeout include may be absent, so it is registered as a contained binding only when
        // present, and the field then holds null.
        if (connectionTimeoutLayout != null)
            setContainedBinding(connectionTimeoutLayout);
        this.drawerLayout = drawerLayout;
        this.contentFrame = contentFrame;
        this.scrollView = scrollView;
        this.progressBar = progressBar;

        this.firstEditText = firstEditText;
        this.firstEditLayout = firstEditLayout;
        this.secondEditText = secondEditText;
        this.secondEditLayout = secondEditLayout;
        this.thirdEditText = thirdEditText;
        this.thirdEditLayout = thirdEditLayout;
        this.fourthEditText = fourthEditText;
        this.fourthEditLayout = fourthEditLayout;
        this.fifthEditText = fifthEditText;
        this.fifthEditLayout = fifthEditLayout;
        this.sixthEditText = sixthEditText;
        this.sixthEditLayout = sixthEditLayout;
        this.seventhEditText = seventhEditText;
        this.seventhEditLayout = seventhEditLayout;
        this.eighthEditText = eighthEditText;
        this.eighthEditLayout = eighthEditLayout;

        this.dividerView = divider;
    }

    /**
     * Implementations store the listener in clickListener and set a dirty bit so that the next
     * executeBindings attaches it.
     */
    public abstract void setClickListener(View.OnClickListener listener);
}
