/*
 * On a tap, shows an add-photo image chosen by the user's gender in photoView, then loads the
 * thumbnail of the profile tied to the tapped view into placeholderView with Glide. On success the
 * placeholder is enabled, and photoView is hidden and loses its click listener, so later taps no
 * longer start a load. On failure the views are handed to InboxState.handlePhotoLoadFailed. Both
 * callbacks return false, so Glide still sets the result or error on the target itself.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.helpers.ViewHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brinora.data.model.SearchResultsModel;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

public class PhotoClickListener implements View.OnClickListener {
    public final InboxState profileHelper;
    public final ImageView photoView;
    public final Context context;
    public final ImageView placeholderView;

    public PhotoClickListener(InboxState profileHelper, ImageView photoView_, Context context, ImageView placeholderView) {
        this.profileHelper = profileHelper;
        this.photoView = photoView_;
        this.context = context;
        this.placeholderView = placeholderView;
    }

    @Override
    public void onClick(final View view) {

        // Gender "1" selects the female image; any other value, including an empty one, selects
        // the male image.
        if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
            this.photoView.setImageResource(R.drawable.add_photo_female);
        } else {
            this.photoView.setImageResource(R.drawable.add_photo_male);
        }

        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(((SearchResultsModel.PROFILE) ViewHelper.getItemByTag(view, Constants.alllistdata)).THUMBNAME);
        // The listener has to be attached before into, which is where the request starts.
        requestBuilder.listener(new RequestListener<Drawable>() {


            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                String thumbName = ((SearchResultsModel.PROFILE) ViewHelper.getItemByTag(view, Constants.alllistdata)).THUMBNAME;
                profileHelper.handlePhotoLoadFailed(context, placeholderView, photoView);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable o, Object o2, Target<Drawable> target, DataSource dataSource, boolean b) {
                placeholderView.setEnabled(true);
                photoView.setVisibility(View.GONE);
                photoView.setOnClickListener(null);
                return false;
            }
        });
        // The image lands in placeholderView, not in photoView, which only showed the interim
        // image.
        requestBuilder.into(placeholderView);
    }
}
