package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The type Buy astromatch binding base.
 */
public abstract class BuyAstromatchBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * The Btn buy astromatch.
     */
    @NonNull
    public final android.widget.Button btnBuyAstromatch;
    /**
     * The App bar.
     */
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    /**
     * The Content layout.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    /**
     * Instantiates a new Buy astromatch binding base.
     *
     * @param _bindingComponent the binding component
     * @param _root             the root
     * @param _localFieldCount  the local field count
     * @param appBar            the app bar
     * @param btnBuyAstromatch  the btn buy astromatch
     * @param contentLayout     the content layout
     * @param txtItemOne        the txt item one
     * @param txtItemThree      the txt item three
     * @param txtItemTwo        the txt item two
     */
    public BuyAstromatchBindingBase(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBar, android.widget.Button btnBuyAstromatch, androidx.constraintlayout.widget.ConstraintLayout contentLayout, android.widget.TextView txtItemOne, com.brinora.helpers.CustomTextView txtItemThree, android.widget.TextView txtItemTwo) {
        // The three item text views are accepted but not kept as fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBuyAstromatch = btnBuyAstromatch;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
    }
}
