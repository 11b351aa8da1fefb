/*
 * Backs a photo-picker grid where each cell shows a rounded thumbnail and an overlay marking
 * whether the photo is selected. Selection state lives in each CustomGallery's isSeleted flag.
 * selectedCount tracks how many photos are chosen and is reported to the hosting
 * ChooseProfilePictureNew after each change. Tapping a thumbnail either uploads that photo at once
 * (deleteAccount action) or selects it, up to ten minus the stored PhotoCount, with a message
 * dialog once the limit is reached. Tapping the overlay deselects; getSelectedPaths and
 * clearSelection let the host read and reset the selection.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.CustomGallery;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.ExceptionTrack;
import com.brinora.view.managephoto.ChooseProfilePictureNew;
import com.palmatrimony.R;

import java.util.ArrayList;

public class GalleryPhotoAdapter extends BaseAdapter {

    public final Activity activity;
    public final ArrayList<CustomGallery> photos;
    /**
     * Kept in step with the isSeleted flags only by the click handlers and clearSelection, which
     * update both together.
     */
    public int selectedCount = 0;
    /**
     * Only the exact value "deleteAccount" changes tap behaviour; any other value, including
     * empty, takes the counted-selection path.
     */
    public String action;

    public GalleryPhotoAdapter(Activity activity, int id, ArrayList<CustomGallery> photos, boolean isSingleSelection, String action) {
        this.activity = activity;
        this.photos = photos;
        this.action = action;
    }


    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int i) {
        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PhotoViewHolder holder;
        final CustomGallery photo = photos.get(position);

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.list_item_gallery_photo, viewGroup, false);
            holder = new PhotoViewHolder();

            holder.image = view.findViewById(R.id.imgQueue);
            holder.selectedOverlay = view.findViewById(R.id.ll_selected);

            view.setTag(holder);
        } else {
            holder = (PhotoViewHolder) view.getTag();
        }

        // Any exception while binding is printed and the row is still returned, possibly without
        // its new image or listeners.
        try {

            String url = photos.get(position).sdcardPath.trim();

            Glide.with(activity).load((CommonUtilities.getInstance().getimageUrl(url)))
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10))
                            .placeholder(R.drawable.add_photo_male)
                            .error(R.drawable.add_photo_male))
                    .into(holder.image);


            // The overlay's visibility is reset from the flag on every bind, so a recycled cell
            // does not keep the previous photo's state.
            if (photos.get(position).isSeleted) {
                holder.selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.selectedOverlay.setVisibility(View.GONE);
            }


            // A GONE view receives no clicks, so this listener only fires while the photo is
            // selected. The count is lowered and reported before the flag is cleared and the grid
            // redrawn.
            holder.selectedOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast requires the adapter's activity to be a ChooseProfilePictureNew;
                    // any other activity throws ClassCastException on click, outside the binding
                    // try block.
                    selectedCount -= 1;
                    ((ChooseProfilePictureNew) activity).updateSelectedCountLabel(selectedCount);

                    photos.get(position).isSeleted = false;
                    notifyDataSetChanged();
                }
            });

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This branch flags just this photo and hands off to the host's upload
                    // immediately, bypassing selectedCount and the photo limit.
                    if (!action.equals("") && action.equals("deleteAccount")) {

                        photos.get(position).isSeleted = true;
                        ((ChooseProfilePictureNew) activity).uploadSelectedPhotos();

                    } else {


                        // Number of photos already on the profile. A missing value becomes "0", so
                        // the non-empty check below then passes. A non-numeric stored value makes
                        // parseInt throw.
                        String photocountval = SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "PhotoCount");
                        if (photocountval.isEmpty()) {
                            photocountval = "0";
                        }

                        if (!photocountval.isEmpty()) {
                            // Remaining slots, e.g. PhotoCount "7" gives 3, so the fourth counted
                            // tap reaches the else branch instead of selecting.
                            int photoCount = 10 - (Integer.parseInt(photocountval));

                            // A tap selects only while selectedCount differs from the remaining
                            // slots; at equality nothing is selected and the limit is explained
                            // instead.
                            if (selectedCount != photoCount) {

                                selectedCount += 1;

                                ((ChooseProfilePictureNew) activity).updateSelectedCountLabel(selectedCount);


                                photos.get(position).isSeleted = true;

                                notifyDataSetChanged();
                            } else {
                                // PhotoCount "0" at the limit means ten photos were picked in this
                                // session, which gets its own message.
                                if (photocountval.equals("0")) {
                                    showMessageDialog(GalleryPhotoAdapter.this, activity.getResources().getString(R.string.photo_upload_error1));
                                } else {
                                    // The format receives PhotoCount, selectedCount and two plural
                                    // suffixes, e.g. PhotoCount "8" with 2 selected passes "8", 2,
                                    // "s", "s".
                                    showMessageDialog(GalleryPhotoAdapter.this, String.format(activity.getResources().getString(R.string.photo_upload_error), photocountval,
                                            selectedCount, selectedCount > 1 ? "s" : "", (Integer.parseInt(photocountval) > 1) ? "s" : ""));
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public class PhotoViewHolder {
        public ImageView image;
        public LinearLayout selectedOverlay;
    }

    /**
     * Static, and uses the adapter only to reach its activity. It builds a full-screen dialog with
     * a transparent window background, hides the header and cancel views, and turns the enable
     * button into an Ok button that dismisses. Failures go to ExceptionTrack.
     */
    public static void showMessageDialog(GalleryPhotoAdapter adapter, String message) {
        try {

            final Dialog dialog = new Dialog(adapter.activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.communication_setting_enable_all);

            // The dialog is first shown non-cancelable, then made cancelable and shown again
            // below, so it ends up cancelable either way.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                dialog.setCancelable(false);
                dialog.show();
            }
            dialog.setCancelable(true);
            dialog.show();
            TextView tvHeader = dialog.findViewById(R.id.tv_header);
            TextView tvMessage = dialog.findViewById(R.id.tv_sub_header);
            TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
            TextView tvEnable = dialog.findViewById(R.id.tv_enable);

            tvHeader.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);

            tvMessage.setText(message);
            tvEnable.setText("Ok");
            tvEnable.setOnClickListener(new DismissDialogListener(adapter,dialog));

        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    /**
     * Gathers the sdcardPath of every flagged photo in list order; the result can be empty but is
     * never null.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> selectedPhotos = new ArrayList<String>();
        try {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).isSeleted) {
                    selectedPhotos.add(photos.get(i).sdcardPath);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return selectedPhotos;
    }

    /**
     * Clears every flag, zeroes selectedCount and redraws; the host's count label is not refreshed
     * here.
     */
    public void clearSelection() {
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).isSeleted) {
                photos.get(i).isSeleted = false;
            }
        }

        selectedCount = 0;
        notifyDataSetChanged();
    }
}
