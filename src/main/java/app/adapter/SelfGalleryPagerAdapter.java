/*
 * Pages through a list of photo paths in a ViewPager, one full-width zoomable image per page,
 * loaded with Glide. On pages after the first, a blur layout with an add-photo button is shown
 * when the viewer is not in self view, not paid, and the logged-in profile has no photo and none
 * pending. That button logs an analytics event and opens ManagePhotosActivity. With albumPath set,
 * each image URL is built as albumPath/photo; otherwise the bare photo path is loaded, but only
 * when the stored Gender preference is "1" or "2".
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.helpers.TouchImageView;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.ui.activities.ManagePhotosActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.palmatrimony.R;

import java.util.ArrayList;
import java.util.List;

public class SelfGalleryPagerAdapter extends PagerAdapter {

    // Declare Variables
    public final Context context;
    /**
     * When set, the next page instantiated clears albumPath for good, so that page and every later
     * one load bare paths.
     */
    public boolean clearPathOnLoad = false;
    public String albumPath;
    /**
     * The value "self" skips the blur check entirely.
     */
    public final String viewType;
    public final ArrayList<String> photoUrls;



    public SelfGalleryPagerAdapter(Context context, List<String> photoUrls, String albumPath, String viewType) {
        this.context = context;
        // The cast requires the caller to pass an ArrayList, or ClassCastException is thrown here.
        // The list is kept by reference, not copied.
        this.photoUrls = (ArrayList<String>) photoUrls;
        this.albumPath = albumPath;
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        return photoUrls.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills the pager's full width.
        return (1f);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison matches
        // a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Declare Variables
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.self_gallery, container,
                false);
        TouchImageView photoView = itemView.findViewById(R.id.flag);

        final LinearLayout blurLayout = itemView.findViewById(R.id.blur_effect);
        final TextView addPhotoButton = itemView.findViewById(R.id.btnAddPhoto);


        // Blur shows only when viewType isn't "self", the paid status isn't "1", profileInfo and
        // COOKIEINFO exist, PHOTOSTATUS and PHOTOPENDINGVAL are both "0", and position > 0. Every
        // other path hides it, e.g. a free viewer with no photo sees page 0 clear and page 2
        // blurred.
        if (viewType.equals("self") || Constants.SESSPAIDSTATUS.equals("1")) {
            blurLayout.setVisibility(View.GONE);
        } else {
            if (HomeScreenActivity.profileInfo != null) {
                if(HomeScreenActivity.profileInfo.COOKIEINFO != null){
                    if (HomeScreenActivity.profileInfo.COOKIEINFO.PHOTOSTATUS.equalsIgnoreCase("0") && HomeScreenActivity.profileInfo.COOKIEINFO.PHOTOPENDINGVAL.equalsIgnoreCase("0")) {
                        if (position > 0) {
                            blurLayout.setVisibility(View.VISIBLE);
                            // The add-photo button gets a listener only on blurred pages.
                            addPhotoButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_Add_Photo), context.getResources().getString(R.string.label_Gallery), context.getResources().getString(R.string.Add_Photo), 1L);
                                    Intent managePhotosIntent = new Intent(context, ManagePhotosActivity.class);
                                    context.startActivity(managePhotosIntent);
                                }
                            });
                        } else {
                            blurLayout.setVisibility(View.GONE);
                        }
                    } else {
                        blurLayout.setVisibility(View.GONE);
                    }
                } else {
                    blurLayout.setVisibility(View.GONE);
                }
            } else {
                blurLayout.setVisibility(View.GONE);
            }
        }

        // Clearing happens during instantiation, so pages already created keep images loaded with
        // the old path while new ones use bare paths.
        if (clearPathOnLoad) {
            albumPath = "";
        }
        // albumPath must not be null, since isEmpty is called on it.
        if (albumPath.isEmpty()) {
            // With a Gender preference other than "1" or "2" neither branch runs and no image is
            // loaded into the page. The two branches are otherwise identical.
            if (SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "Gender").equalsIgnoreCase("1")) {

                RequestBuilder<Drawable> imageRequest = Glide.with(context).load(CommonUtilities.getInstance().getimageUrl(photoUrls.get(position).trim()));
                imageRequest.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        try {
                            ExceptionTrack.getInstance().TrackImageFailure(e, "Gallery",CommonUtilities.getInstance().getimageUrl(photoUrls.get(position).trim()));
                        } catch (Exception ne) {
                            ne.printStackTrace();
                        }
                        // Returning false after reporting leaves Glide to handle the failed target
                        // as usual; an error inside the reporting is only printed.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
                imageRequest.apply(new RequestOptions().placeholder(R.drawable.no_image)).into(photoView);
            } else if (SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "Gender").equalsIgnoreCase("2")) {

                RequestBuilder<Drawable> imageRequest = Glide.with(context).load(CommonUtilities.getInstance().getimageUrl(photoUrls.get(position).trim()));
                imageRequest.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        try {
                            ExceptionTrack.getInstance().TrackImageFailure(e, "Gallery",CommonUtilities.getInstance().getimageUrl(photoUrls.get(position).trim()));
                        } catch (Exception ne) {
                            ne.printStackTrace();
                        }
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
                imageRequest.apply(new RequestOptions().placeholder(R.drawable.no_image)).into(photoView);
            }
        } else {

            // Album case, e.g. albumPath "a/b" and photo " x.jpg " give "a/b/x.jpg" before
            // getimageUrl; only the photo part is trimmed. Failures here are not reported.
            RequestBuilder<Drawable> imageRequest = Glide.with(context).load(CommonUtilities.getInstance().getimageUrl(albumPath + "/" + photoUrls.get(position).trim()));
            imageRequest.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
            imageRequest.apply(new RequestOptions().placeholder(R.drawable.no_image)).into(photoView);
        }

        // Add the page view to the container
        container.addView(itemView);
        // The returned view serves as both the page and its key for isViewFromObject and
        // destroyItem.
        return itemView;
    }


    /**
     * The key is cast to RelativeLayout, so the root of the self_gallery layout must be a
     * RelativeLayout or removal throws.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page view from the container
        container.removeView((RelativeLayout) object);
    }

}
