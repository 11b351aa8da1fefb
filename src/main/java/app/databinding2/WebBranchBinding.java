package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.view.notify.BranchHandler;

/**
 * The type Web branch binding.
 */
public abstract class WebBranchBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The Main layout.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mainLayout;
    /**
     * The Header text.
     */
    @NonNull
    public final com.brinora.helpers.CustomTextView headerText;
    /**
     * The Branch layout.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout branchLayout;
    /**
     * The Branch list.
     */
    @NonNull
    public final android.widget.ListView branchList;
    /**
     * The Progress bar.
     */
    @NonNull
    public final android.widget.ProgressBar progressBar;
    /**
     * The Web view.
     */
    @NonNull
    public final android.webkit.WebView webView;
    /**
     * The Timeout view.
     */
    @NonNull
    public final View timeoutView;
    /**
     * The Handler.
     */
    public BranchHandler handler;

    /**
     * Instantiates a new Web branch binding.
     *
     * @param _bindingComponent   the binding component
     * @param _root               the root
     * @param _localFieldCount    the local field count
     * @param webView             the web view
     * @param clMainLayout        the cl main layout
     * @param connectionTimeoutId the connection timeout id
     * @param layBranchList       the lay branch list
     * @param lvBranchList        the lv branch list
     * @param mainLayout          the main layout
     * @param progressBranch      the progress branch
     * @param tvHead              the tv head
     */
    public WebBranchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.webkit.WebView webView, android.widget.FrameLayout clMainLayout, View connectionTimeoutId, androidx.constraintlayout.widget.ConstraintLayout layBranchList, android.widget.ListView lvBranchList, androidx.constraintlayout.widget.ConstraintLayout mainLayout, android.widget.ProgressBar progressBranch, com.brinora.helpers.CustomTextView tvHead) {
        // The frame layout argument is accepted and then dropped; tvHead, layBranchList,
        // lvBranchList and progressBranch are kept under other names.
        super(_bindingComponent, _root, _localFieldCount);
        this.mainLayout = mainLayout;
        this.headerText = tvHead;
        this.branchLayout = layBranchList;
        this.branchList = lvBranchList;
        this.progressBar = progressBranch;
        this.webView = webView;
        // Subclasses attach the click listener to this view on a full refresh.
        this.timeoutView = connectionTimeoutId;
    }

    /**
     * Sets handler.
     *
     * @param handler the handler
     */
    public abstract void setHandler(@Nullable BranchHandler handler);
}
