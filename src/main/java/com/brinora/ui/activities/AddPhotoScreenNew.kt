/*
 * Lists the device's image albums in a grid so the user can pick one. onCreate sizes the grid
 * columns from the screen width, shows a progress dialog and, after a one-second delay on the main
 * thread, calls loadGalleryAlbums. That method reads MediaStore into albums: first an "All
 * Pictures" entry covering every image, then one entry per distinct bucket display name.
 * populateGrid then binds the list to a GalleryAlbumAdapter. Result codes 201 and 202 from a
 * screen started here are passed back to this screen's caller, and back or toolbar-up returns 202.
 */
package com.brinora.ui.activities

import android.app.ProgressDialog
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.MenuItem
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import app.adapter.GalleryAlbumAdapter
import app.databinding.ResourceIds
import com.brinora.data.model.GalleryPhotoAlbum
import com.brinora.utils.ConstantsNew
import com.brinora.utils.ExceptionTrack
import com.palmatrimony.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AddPhotoScreenNew : BaseScreenActivity() {

    private var gridView : GridView?= null
    /**
     * Albums shown in the grid, in insertion order, with "All Pictures" at index 0.
     */
    private var albums = ArrayList<GalleryPhotoAlbum>()
    /**
     * Bucket name of every row read so far, repeated once per image; used to decide whether a
     * bucket already has an entry.
     */
    private var bucketNames = ArrayList<String?>()
    private var adapter: GalleryAlbumAdapter? = null
    /**
     * Holds the "All Pictures" entry; it is assigned at the start of loadGalleryAlbums, so it is
     * non-null by the time the bucket loop checks it.
     */
    private var currentAlbum: GalleryPhotoAlbum? = null
    private lateinit var mProgressDialog: ProgressDialog
    /**
     * Passed through to the adapter; stays empty when the extra is absent.
     */
    private var fromPage =""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_photo_screen)
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        val actionBar = supportActionBar
        actionBar?.apply {
            displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
            setDisplayHomeAsUpEnabled(true)
        }
        findViewById<TextView>(ResourceIds.toolbar_title)!!.text = "Select Album"
        if(intent.hasExtra("fromPage")) {
            // If the key exists but holds null, toString gives the text "null".
            fromPage = intent.getStringExtra("fromPage").toString()
        }
        gridView = findViewById<GridView>(ResourceIds.fragment_create_gallery_listview)
        val dens = this@AddPhotoScreenNew.resources.displayMetrics.density
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

//column width
        val columnWidthDp = (100 * dens)
        // Example: 1080 px wide at density 3 gives 1080 / 300 / 2 = 1.8, truncated to 1 and raised
        // to 2 below; 1440 px at density 2 gives 3.6, so 3 columns.
        var columnCount = (metrics.widthPixels / columnWidthDp / 2).toInt()
        // always show at least two columns
        if (columnCount == 0 || columnCount == 1) {
            columnCount = 2
        }
        gridView?.numColumns = columnCount

        albums = ArrayList()
        bucketNames = ArrayList()
        // load the albums in a coroutine after a short delay
        mProgressDialog = ConstantsNew.getInstance().setupProgressDialog(this)
        mProgressDialog.show()
        // launch queues the block on the main thread, so it runs after onCreate returns, and the
        // MediaStore queries also run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            // Both outcomes dismiss the dialog; false only means an exception was logged and the
            // grid may be empty or partial.
            if (loadGalleryAlbums(this@AddPhotoScreenNew)) {
                if (mProgressDialog.isShowing) mProgressDialog.dismiss()
                return@launch
            }
            if (mProgressDialog.isShowing) mProgressDialog.dismiss()
        }



        "AddPhotoScreenNew onCreate called arrayListAlbums size ".plus( albums.size)
        for (i in 0 until albums.size) {
            if (albums[i].bucketName.equals("Camera", ignoreCase = true)){
                val album = albums[i]
                albums.add(0, album)
                albums.removeAt(i + 1)
            }
            if (albums[i].bucketName.equals("WhatsApp Images", ignoreCase = true)){
                val album = albums[i]
                albums.add(2, album)
                albums.removeAt(i + 1)
            }



        }
    }

    /**
     * screen is used for the first query and for currentAlbum and albums; the second query and
     * countPhotosInBucket use this activity directly.
     */
    private fun loadGalleryAlbums(screen: AddPhotoScreenNew): Boolean {
        var cursor: Cursor? = null
        try {
            val projection = arrayOf("_id")
            var imageId: Long
            "AddPhotoScreenNew getPhotoList  called arrayListAlbums size ".plus( screen.albums.size)
                screen.currentAlbum = GalleryPhotoAlbum()
                // Sorted newest first by ID, so the row reached by moveToNext is the most recent
                // image and becomes the cover.
                cursor = screen.contentResolver?.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media._ID + " DESC"
                )
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToNext()
                    imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                    if (imageId.toString().isNotEmpty()) {
                        screen.currentAlbum?.bucketName = "All Pictures"
                        screen.currentAlbum?.data =
                            Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$imageId")
                                .toString()
                        // Counts every image row, not limited to any bucket.
                        screen.currentAlbum?.totalCount = cursor.count
                    }
                    if (screen.currentAlbum != null)
                        // Inserted at index 0 so it stays ahead of the bucket albums added later.
                        screen.albums.add(0, screen.currentAlbum!!)
                    cursor.close()
                }


                var currentAlbumTemp: GalleryPhotoAlbum
                var bucketName: String?
                var dateTaken: String?
                val galleryprojection = arrayOf(
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN,
                )
                var alreadyExist: Boolean
                val galleryCursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    galleryprojection,
                    null,
                    null,
                    MediaStore.Images.Media._ID + " DESC"
                )
                // moveToFirst is false when there are no images; no bucket entries are added, but
                // populateGrid still runs.
                if (galleryCursor != null && galleryCursor.moveToFirst()) {
                    val date_picked =
                        galleryCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)
                    val image_id =
                        galleryCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    val bucket =
                        galleryCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                    // Rows arrive newest first, so the first row seen for a bucket supplies its
                    // cover image and date.
                    do {
                        imageId = galleryCursor.getLong(image_id)
                        bucketName = galleryCursor.getString(bucket)
                        dateTaken = galleryCursor.getString(date_picked)
                        currentAlbumTemp = GalleryPhotoAlbum()
                        if (bucketName != null && bucketName.isNotEmpty()) {
                            if (currentAlbumTemp != null) {
                                // Only the first row of a bucket fills the album; later rows build
                                // an empty object that is never added.
                                if (!bucketNames.contains(bucketName)) {
                                    currentAlbumTemp.bucketName = bucketName
                                    currentAlbumTemp.dateTaken = dateTaken
                                    // Runs one extra query per distinct bucket name.
                                    currentAlbumTemp.totalCount = countPhotosInBucket(bucketName)
                                    currentAlbumTemp.data = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  imageId.toString()).toString()
                                }
                            }
                            alreadyExist = false
                            for (k in 0 until bucketNames.size) {
                                if (bucketNames[k] == bucketName) {
                                    alreadyExist = true
                                }
                            }
                            // Example: rows from buckets A, B, A add albums A and B, and the third
                            // row finds A in bucketNames and is skipped.
                            if (!alreadyExist && currentAlbum != null) {
                                albums.add(currentAlbumTemp)
                            }
                            // Appended for every row, duplicates included, so the list grows with
                            // the number of images.
                            bucketNames.add(bucketName)
                        }

                    } while (galleryCursor.moveToNext())

                    galleryCursor.close()
                }
                // Runs even when only "All Pictures" exists; populateGrid skips binding only when
                // albums is empty.
                populateGrid()
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
            // Logged, not rethrown; albums keeps whatever entries were added before the failure.
            return false
        }
        return true
    }

    private fun populateGrid() {
        try {
            // With no albums, the grid is left without an adapter.
            if (albums.size > 0) {
                // Created on the first call; later calls notify the existing adapter instead of
                // building a new one.
                if (adapter == null) {
                    adapter = GalleryAlbumAdapter(this, albums, fromPage)
                } else {
                    adapter!!.notifyDataSetChanged()
                }
                gridView!!.adapter = adapter
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * Counts images whose bucket display name equals bucketName, so buckets sharing a display name
     * are counted together; returns 0 when nothing matches or the query fails.
     */
    private fun countPhotosInBucket(bucketName: String?): Int {
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?",
                arrayOf(bucketName),
                null
            )
            // A null cursor makes the !! throw, and the catch then returns 0.
            if (cursor?.count!! > 0) {
                val count = cursor.count
                cursor.close()
                return count
            }
            assert(cursor != null)
            cursor.close()
        } catch (e: Exception) {
            cursor?.close()
            e.printStackTrace()
            ExceptionTrack.getInstance().TrackLog(e)
        }
        return 0
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards 201 or 202 from the screen started here to this screen's caller with an empty
        // intent, then closes; other codes keep this screen open.
        if (resultCode == 201 || resultCode == 202) {
            try {
                val intent = Intent()
                setResult(resultCode, intent)
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
    override fun onBackPressed() {
        val intent = Intent()
        // Sends the same 202 code that onActivityResult forwards.
        setResult(202, intent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow goes through onBackPressed, so it also returns 202.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
