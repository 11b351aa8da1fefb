package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The type Image title binding.
 */
public abstract class ImageTitleBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The Image.
     */
    @NonNull
    public final android.widget.ImageView image;
    /**
     * The Title.
     */
    @NonNull
    public final com.brinora.helpers.CustomTextView title;

    /**
     * Instantiates a new Image title binding.
     *
     * @param _bindingComponent the binding component
     * @param _root             the root
     * @param _localFieldCount  the local field count
     * @param expImg            the exp img
     * @param expTittle         the exp tittle
     */
    public ImageTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView expImg, com.brinora.helpers.CustomTextView expTittle) {
        // The parameter names differ from the fields: expImg is stored as image and expTittle as
        // title.
        super(_bindingComponent, _root, _localFieldCount);
        this.image = expImg;
        this.title = expTittle;
    }
}
