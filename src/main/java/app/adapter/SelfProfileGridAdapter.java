/*
 * Shows a grid of profile photo entries, one cell per string in the list. An entry containing a
 * fixed numeric marker shows an "add more" label instead of loading an image. Other entries are
 * loaded by Glide from the URL that CommonUtilities builds. The placeholder is male or female
 * depending on Constants.USER_GENDER. Failed loads are reported through ExceptionTrack together
 * with the image URL.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import java.util.ArrayList;

public class SelfProfileGridAdapter extends ArrayAdapter<Object> {
    /**
     * The ArrayAdapter superclass is built without a list, so getCount and getItem are overridden
     * to read this one.
     */
    private ArrayList<String> items;
    private Context context;
    private LayoutInflater inflater;

    public SelfProfileGridAdapter(Context context, ArrayList<String> items) {
        super(context, R.layout.self_profile_grid_item);

        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the item id.
        return i;
    }

    private static class GridViewHolder {
        ImageView image;
        TextView addMoreLabel;

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final GridViewHolder holder;
        if (view == null) {
            holder = new GridViewHolder();
            // Inflates against the parent without attaching, so the grid supplies the cell's
            // layout params.
            view = inflater.inflate(R.layout.self_profile_grid_item, parent, false);
            holder.image = (ImageView) view.findViewById(R.id.selfprofileimage);
            holder.addMoreLabel = (TextView) view.findViewById(R.id.tvAddMore);
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
            view.setTag(holder);

        }
        if (items.get(position).contains("2131230821")) {
            holder.addMoreLabel.setVisibility(View.VISIBLE);
        } else {
            holder.addMoreLabel.setVisibility(View.GONE);
            // Gender "1" gets the male placeholder and "2" the female one; any other value starts
            // no image load.
            if (Constants.USER_GENDER.equalsIgnoreCase("1")) {

                RequestBuilder<Drawable> imageRequest = Glide.with(context).load(CommonUtilities.getInstance().getimageUrl(items.get(position)));

                imageRequest.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        try {
                            ExceptionTrack.getInstance().TrackImageFailure(e, "ManagePhoto", CommonUtilities.getInstance().getimageUrl(items.get(position)));
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false leaves Glide to set the loaded image on the view as
                        // usual.
                        return false;
                    }
                });
                // The same drawable serves as both placeholder and error image.
                imageRequest.apply(new RequestOptions().clone().placeholder(R.drawable.add_photo_male).error(R.drawable.add_photo_male)).into(holder.image);


            } else if (Constants.USER_GENDER.equalsIgnoreCase("2")) {

                RequestBuilder<Drawable> imageRequest = Glide.with(context).load(CommonUtilities.getInstance().getimageUrl(items.get(position)));

                imageRequest.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        try {
                            ExceptionTrack.getInstance().TrackImageFailure(e, "ManagePhoto", CommonUtilities.getInstance().getimageUrl(items.get(position)));
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
                imageRequest.apply(new RequestOptions().clone().placeholder(R.drawable.add_photo_female).error(R.drawable.add_photo_female)).into(holder.image);


            }
        }


        return view;
    }

}
