/*
 * Binds one discover card to a DiscoverModel and a StringCallback. executeBindings shows the
 * model's title resource and a count label such as "12 Matches" whenever the model changes, and
 * attaches the card's click listener on a full bind. A click on the card calls the callback with
 * the model's landing value and the dashboard_discover string. The callback is read when a click
 * arrives, so setting it needs no view work. Flag bits: 0x1 is the model, 0x2 the callback and 0x4
 * a full bind, while 0x8 and 0x10 choose the form of the count label.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.callback.StringCallback;
import app.otp.ui.IndexedClickListener;
import com.brinora.data.model.DiscoverModel;
import com.palmatrimony.R;

/**
 * The type Discover card binding.
 */
public class DiscoverCardBinding extends DiscoverItemBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the image slot is found by id. Slots 0 to 2, the card layout, the title text and
        // the matches text, are found by tag.
        sViewsWithIds.put(R.id.discoverImg, 3);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cardLayout;
    @Nullable
    public final android.view.View.OnClickListener clickListener;
    @NonNull
    public final com.brinora.helpers.CustomTextView matchesText;
    public long dirtyFlags = -1L;

    /**
     * Instantiates a new Discover card binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public DiscoverCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DiscoverCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes discText and slot 3 the image in DiscoverItemBinding; slots 0 and 2 are
        // kept by this class below.
        super(bindingComponent, root, 0, (com.brinora.helpers.CustomTextView)
                bindings[1], (android.widget.ImageView) bindings[3]);
        this.discText.setTag(null);
        this.cardLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.matchesText = (com.brinora.helpers.CustomTextView) bindings[2];
        this.matchesText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable StringCallback viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Nothing in executeBindings tests 0x2; the new callback is picked up at the next
            // click.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setDiscoverModel(@Nullable DiscoverModel discoverModel) {
        this.mDiscoverModel = discoverModel;
        synchronized (this) {
            // Bit 0x1 falls in the 0x5 mask, so executeBindings recomputes both texts.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int source, @NonNull View clickView) {
        // localize variables for thread safety
        // discoverModel
        DiscoverModel discoverModel = this.mDiscoverModel;
        // viewModel
        StringCallback viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // discoverModel != null
        boolean discoverModelJavaLangObjectNull = false;
        // viewModel.onResult(discoverModel.getLanding(), dashboard_discover)
        viewModelJavaLangObjectNull = viewModel != null;
        // Both values must be set; with either one null the click does nothing.
        discoverModelJavaLangObjectNull = discoverModel != null;
        if (viewModelJavaLangObjectNull && discoverModelJavaLangObjectNull) {
            // The second argument is the dashboard_discover string resource, looked up from the
            // card's resources at click time.
            viewModel.onResult(discoverModel.getLanding(), cardLayout.getResources().getString(R.string.dashboard_discover));
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // discoverModel.getTitle()
        int componentTitle = 0;
        // discoverModel.getCount()
        String componentCount = null;
        // discoverModel.count == null
        boolean componentCountNull = false;
        // discoverModel.count + " Matches"
        String componentCountMatches = null;
        // discoverModel.count == null ? "0 Matches" : discoverModel.count + " Matches"
        String matchesLabel = null;
        DiscoverModel discoverModel = this.mDiscoverModel;
        // 0x5 covers a model change (0x1) and a full bind (0x4); either one needs the texts
        // recomputed.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null model the title stays 0 and the count stays null, so a missing model
            // shows no title and zero matches.
            if (discoverModel != null) {
                // read discoverModel.getTitle()
                componentTitle = discoverModel.getTitle();
                // read discoverModel.getCount()
                componentCount = discoverModel.getCount();
            }
            // read discoverModel.count == null
            componentCountNull = componentCount == null;
            // Records which form of the label is needed: 0x10 for a null count, 0x8 for a present
            // one.
            if ((dirtyFlags & 0x5L) != 0) {
                if (componentCountNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        // Example: a count of "12" gives "12 Matches"; the count string is used as is, without
        // parsing.
        if ((dirtyFlags & 0x8L) != 0) {
            componentCountMatches = componentCount + " Matches";
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null count gives "0 Matches" rather than "null Matches".
            matchesLabel = componentCountNull ? "0 Matches" : componentCountMatches;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The title is a string resource id, and 0 means none. In that case the text is
            // cleared instead of passing 0 to setText, whose resource lookup would fail.
            if (componentTitle != 0) {
                this.discText.setText(componentTitle);
            } else {
                TextViewBindingAdapter.setText(this.discText, null);
            }
            TextViewBindingAdapter.setText(this.matchesText, matchesLabel);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener object never changes, so it is attached only on a full bind.
            this.cardLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces earlier setter bits with the full-bind bit. The 0x5 mask in executeBindings
            // still covers the model through 0x4, so nothing is skipped.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
