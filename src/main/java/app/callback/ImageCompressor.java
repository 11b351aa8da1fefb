package app.callback;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.brinora.CommunityApplication;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import app.photo.capture.ImageFileKt;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Lazily created singleton; the null check is not synchronized.
 */
public class ImageCompressor {

    public static ImageCompressor instance;

    public static ImageCompressor getInstance() {
        if (instance == null) {
            instance = new ImageCompressor();
        }
        return instance;
    }

    /**
     * Example: 4000x3000 against 1000x750 gives ratios 4 and 4, so 4; then 12,000,000/16 = 750,000
     * is within the 1,500,000 cap, so it stays 4.
     */
    public final int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > maxHeight || width > maxWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) maxHeight);
            final int widthRatio = Math.round((float) width / (float) maxWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        // This offers some additional logic in case the image has a strange
        // aspect ratio. For example, a panorama may have a much larger
        // width than height. In these cases the total pixels might still
        // end up being too large to fit into the memory allocated to our
        // app so we handle that here.
        final float totalPixels = width * height;

        // Anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = maxWidth * maxHeight * 2;

        // Raises the sample size one step at a time until the pixel count fits twice the requested
        // area.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    public File scaleToFile(Context context, final String videoPath) {
        File imageFile = null;
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode reads only the bounds into options.
            options.inJustDecodeBounds = true;
            ParcelFileDescriptor parcelFileDescriptor = CommunityApplication.getInstance().getContentResolver().openFileDescriptor(Uri.parse(videoPath), "r");
            Bitmap b = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
            if (b == null) {
                try {
                    BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                } catch (Exception fffff) {
                    fffff.printStackTrace();
                }
            }
            parcelFileDescriptor.close();
            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;

            // The target size equals the source size, so the sample size works out to 1.
            float maxHeight = actualHeight;
            float maxWidth = actualWidth;

            //       setting inSampleSize value allows to load a scaled down version of the original image
            options.inSampleSize = calculateInSampleSize(options, (int) maxWidth, (int) maxHeight);

            // inJustDecodeBounds set to false to load the actual bitmap
            options.inJustDecodeBounds = false;

            // this options allow android to claim the bitmap memory if it runs low on memory
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];

            try {
                //  load the bitmap from its path
                parcelFileDescriptor = CommunityApplication.getInstance().getContentResolver().openFileDescriptor(Uri.parse(videoPath), "r");
                b = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                if (b == null) {
                    try {
                        BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                    } catch (Exception ed) {
                        ed.printStackTrace();
                    }
                }
                parcelFileDescriptor.close();
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();

            }
            Bitmap scaledBitmap = null;
            try {
                scaledBitmap = Bitmap.createBitmap((int) maxWidth, (int) maxHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
            // After decoding, options.outWidth and outHeight hold the sampled size; these ratios
            // scale the bitmap back up to full size.
            float ratioX = (float) (actualWidth / (float) options.outWidth);
            float ratioY = (float) (actualHeight / (float) options.outHeight);
            float middleX = (actualWidth / 2.0f);
            float middleY = actualHeight / 2.0f;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(b, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            imageFile = ImageFileKt.createImageFile(context);
            FileOutputStream out = new FileOutputStream(imageFile);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        return imageFile;
    }

    public String compressImage(Context context, final String videoPath) {
        String imagePath = "";
        try {
            float maxHeight;
            float maxWidth;


            // A stored preference of "1" selects a 2160x3840 cap; anything else, including null,
            // selects 1080x1920.
            String value = SharedPreferenceData.getInstance().getDataInSharedPreferences(context, context.getString(R.string.imageresolution));
            if (value != null && value.equalsIgnoreCase("1")) {
                maxHeight = 3840;
                maxWidth = 2160;
            } else {
                maxHeight = 1920;
                maxWidth = 1080;
            }
            Bitmap scaledBitmap = null;

            BitmapFactory.Options options = new BitmapFactory.Options();

//       by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//       you try the use the bitmap here, you will get null.
            options.inJustDecodeBounds = true;
            ParcelFileDescriptor parcelFileDescriptor = CommunityApplication.getInstance().getContentResolver().openFileDescriptor(Uri.parse(videoPath), "r");
            Bitmap bmp = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
            if (bmp == null) {
                try {
                    BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                } catch (Exception fffff) {
                    fffff.printStackTrace();
                }
            }
            parcelFileDescriptor.close();

            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;

            // Example: 4000x3000 gives imgRatio 1.333, above maxRatio 0.5625, so the scale is
            // 1080/4000 = 0.27, which gives 1080x810.
            float imgRatio = actualWidth / (float) actualHeight;
            float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

            if (actualHeight > maxHeight || actualWidth > maxWidth) {

                // Fits whichever side overshoots most, keeping the aspect ratio. Equal ratios take
                // the cap exactly.
                if (imgRatio < maxRatio) {
                    imgRatio = maxHeight / actualHeight;
                    actualWidth = (int) (imgRatio * actualWidth);
                    actualHeight = (int) maxHeight;
                } else if (imgRatio > maxRatio) {
                    imgRatio = maxWidth / actualWidth;
                    actualHeight = (int) (imgRatio * actualHeight);
                    actualWidth = (int) maxWidth;
                } else {
                    actualHeight = (int) maxHeight;
                    actualWidth = (int) maxWidth;
                }
            }
//      setting inSampleSize value allows to load a scaled down version of the original image
            options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
            options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];

            try {
//          load the bitmap from its path

                parcelFileDescriptor = CommunityApplication.getInstance().getContentResolver().openFileDescriptor(Uri.parse(videoPath), "r");
                bmp = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                if (bmp == null) {
                    try {
                        BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                    } catch (Exception ed) {
                        ed.printStackTrace();
                    }
                }
                parcelFileDescriptor.close();
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();

            }
            try {
                scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
            // The decoded size can differ from the target because sample sizes are whole numbers;
            // the matrix scales it to an exact fit.
            float ratioX = actualWidth / (float) options.outWidth;
            float ratioY = actualHeight / (float) options.outHeight;
            float middleX = actualWidth / 2.0f;
            float middleY = actualHeight / 2.0f;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2.0f, middleY - bmp.getHeight() / 2.0f, new Paint(Paint.FILTER_BITMAP_FLAG));

//      check the rotation of the image and display it properly
            try {
                Matrix matrix = new Matrix();
                // content URIs take the rotation from the MediaStore orientation column; file URIs
                // take it from EXIF. Other schemes are not rotated.
                if ("content".equals(Uri.parse(videoPath).getScheme())) {
                    String[] projection = { MediaStore.Images.ImageColumns.ORIENTATION };
                    Cursor cursor = context.getContentResolver().query(Uri.parse(videoPath), projection, null, null, null);
                    int orientation = 0;
                    if (cursor != null && cursor.moveToFirst()) {
                        orientation = cursor.getInt(cursor.getColumnIndex(projection[0]));
                    }
                    cursor.close();
                    if (orientation == 90) {
                        matrix.postRotate(90f);
                    } else if (orientation == 180) {
                        matrix.postRotate(180f);
                    } else if (orientation == 270) {
                        matrix.postRotate(270f);
                    }
                } else if ("file".equals(Uri.parse(videoPath).getScheme())) {
                    ExifInterface ei = new ExifInterface(Uri.parse(videoPath).getPath().toString());
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        matrix.postRotate(90f);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        matrix.postRotate(180f);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        matrix.postRotate(270f);
                    }
                }

                // The rotated copy replaces the scaled bitmap; if this step fails, the unrotated
                // image is written instead.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
            File imageFile = ImageFileKt.createImageFile(context);
            imagePath = imageFile.toString();


            FileOutputStream out = new FileOutputStream(imagePath);

//      write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

        return imagePath;
    }

}
