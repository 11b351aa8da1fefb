/*
 * Supplies rows for a list of photo albums. Each row shows the album's bucket name with its total
 * count and a rounded, center-cropped thumbnail that Glide loads from the album's data path. Rows
 * are recycled through a view holder kept in the view's tag. Tapping a row opens
 * ChooseProfilePictureNew for that album, passing the caller's fromPage label and asking for a
 * result under request code 300.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brinora.data.model.GalleryPhotoAlbum;
import com.brinora.utils.CommonUtilities;
import com.brinora.view.managephoto.ChooseProfilePictureNew;
import com.palmatrimony.R;

import java.util.ArrayList;

public class GalleryAlbumAdapter extends BaseAdapter {

    public final Activity activity;
    public final ArrayList<GalleryPhotoAlbum> albums;
    /**
     * Caller-supplied label, forwarded unchanged to the picker screen as the fromPage extra.
     */
    public final String fromPage;

    public GalleryAlbumAdapter(Activity activity, ArrayList<GalleryPhotoAlbum> albums, String fromPage) {

        this.activity = activity;
        this.albums = albums;
        this.fromPage = fromPage;
    }


    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int i) {
        return albums.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AlbumViewHolder holder;
        final GalleryPhotoAlbum album = albums.get(i);

        // Only a fresh row is inflated and has its child views looked up. A recycled row reuses
        // the holder saved in its tag, so setTag must happen here or the cast below returns null.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            holder = new AlbumViewHolder();
            view = inflater.inflate(R.layout.list_item_gallery_album, viewGroup, false);

            holder.name = view.findViewById(R.id.list_gallery_album_tv_albumname);
            holder.image = view.findViewById(R.id.album_image);

            view.setTag(holder);
        } else {
            holder = (AlbumViewHolder) view.getTag();
        }

        String albumname = album.getBucketName();
        // The label is the name plus the count in brackets, e.g. an album named Camera with 42
        // items shows "Camera (42)".
        holder.name.setText(albumname + " (" + String.valueOf(album.getTotalCount()) + ")");


        String url = album.getData().trim();

        // The trimmed path is turned into a loadable URL by getimageUrl, and the same drawable
        // serves as both placeholder and error image.
        Glide.with(activity).load(CommonUtilities.getInstance().getimageUrl(url))
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(25))
                        .placeholder(R.drawable.add_photo_male)
                        .error(R.drawable.add_photo_male))
                .into(holder.image);



        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so a recycled row always opens the album it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, ChooseProfilePictureNew.class);
                i.putExtra("FromGallery", true);
                i.putExtra("AlbumName", album.getBucketName());
                i.putExtra("fromPage", fromPage);
                // Started for a result, so the activity hosting this adapter gets the picker's
                // outcome in onActivityResult with request code 300.
                activity.startActivityForResult(i, 300);
            }
        });


        return view;
    }

    public class AlbumViewHolder {
        public ImageView image;
        public TextView name;
    }
}
