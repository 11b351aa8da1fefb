/*
 * Runs a capture screen for badge images. It reads the badge type, image type, side, document name
 * and coordinates from the launching intent and titles the toolbar from them. After camera and
 * storage permissions are granted, it places a CameraFragment and, for anything but a Profile
 * badge, a bottom-sheet gallery of MediaStore images. A shutter tap gives the fragment a fresh
 * temp JPEG and sends an autofocus-triggered capture request. A gallery tap or openImagePreview
 * opens TrustImagePreviewActivity with request code 1001. The canCapture flag blocks further
 * captures and picks until a result arrives, and an OK result is passed back to this activity's
 * caller as "upload" before finishing.
 */
package com.brinora.view.trustbagde

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brinora.ui.activities.BaseScreenActivity
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.PermissionsHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.razorpay.R

import app.databinding.ResourceIds
import app.callback.ImageCompressor
import app.media.CameraFragment
import app.media.GalleryAdapter
import app.media.ItemClickListener

import java.io.File
import java.util.HashMap

/**
 * Implements ItemClickListener so gallery taps arrive in onItemClick as a position, which is used
 * as an index into galleryList.
 */
class CameraActivity : BaseScreenActivity(), ItemClickListener {
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>
    private lateinit var gridGalleryAdapter: GalleryAdapter
    private lateinit var gridGalleryOuterAdapter: GalleryAdapter
    /**
     * Written by the outer grid's onScrolled with the first completely visible adapter position.
     * It is -1 when no item is fully visible. The outer grid's drag handler collapses the sheet
     * only when this is 0.
     */
    private var firstVisiblePosition: Int = 0
    /**
     * True when BadgeType equals "Profile" ignoring case; in that mode no gallery is built and the
     * camera fragment is created with true.
     */
    private var isProfile: Boolean = false
    private lateinit var horizontalGalleryAdapter: GalleryAdapter

    private lateinit var actionBar: ActionBar
    /**
     * Set when the camera fragment is first placed, so the permission callback and onResume do not
     * place it twice. setupGalleries reads it to choose between the full-grid layout and the
     * collapsed-strip layout.
     */
    private var cameraStarted: Boolean = false
    private lateinit var toolbar: Toolbar
    private var sheetOffset: Float = 0f


    /**
     * Holds content URIs as strings, newest _ID first. It is the list handed to every
     * GalleryAdapter and indexed by onItemClick.
     */
    private val galleryList = ArrayList<String>()
    /**
     * Each of these intent extras falls back to an empty string when it is missing.
     */
    private var badgeType: String = ""
    private var imageType: String = ""
    private var side: String = ""
    private var documentName: String = ""
    private val displayMetrics = DisplayMetrics()
    /**
     * Cleared by a shutter tap or a gallery pick. It is set back in onActivityResult for any
     * request and in the first-start path of onResume.
     */
    private var canCapture = true

    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Set on ACTION_DOWN over txtTop and cleared once the outer grid's drag collapses the sheet.
     */
    private var isTouched = false
    private var isFromWebApp = false
    /**
     * Forwarded to the preview only for a Profile badge with type "1".
     */
    private var latitude = ""
    private var longitude = ""

    private fun measureGallery() {

        val recyclerView = findViewById<RecyclerView>(ResourceIds.rvHorizontalGallery)
        recyclerView.height
    }

    /**
     * Callback for the permission request made in onCreate. With both camera and read-storage
     * granted, it starts the camera and the gallery. With only read-storage granted, it loads the
     * gallery without the camera, so cameraStarted stays false and setupGalleries opens the full
     * expanded grid. With neither granted, only the settings prompt is shown.
     */
    private fun handlePermissionResult(map: HashMap<String, PermissionsHelper.PermissionGrant>) {
        if (PermissionsHelper.getInstance().isPermissionGranted(this, Manifest.permission.CAMERA) &&
            PermissionsHelper.getInstance().isPermissionGranted(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            // Must be set before setupGalleries, which picks the collapsed-strip layout and
            // registers the sheet callbacks only when this is true.
            cameraStarted = true
            findViewById<ImageView>(ResourceIds.ibUpBottom).visibility = View.VISIBLE
            startCameraFragment()

            loadGalleryImages()
            if (!isProfile) {
                setupGalleries()
            } else {
                // Profile mode has no gallery, so the arrow that expands it is hidden.
                findViewById<ImageView>(ResourceIds.ibUpBottom).visibility = View.GONE
            }
        } else {
            // The grant map is handed on unchanged so the helper can decide what to show for the
            // denied permissions.
            PermissionsHelper.getInstance().showPermissionSettings(this, map)
            if (PermissionsHelper.getInstance()
                    .isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                loadGalleryImages()
                if (!isProfile) {
                    setupGalleries()
                } else {
                    findViewById<ImageView>(ResourceIds.ibUpBottom).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Expanding the sheet here leads to the STATE_EXPANDED branch of the sheet callback, which
     * swaps in llRecy.
     */
    private fun onUpBottomClick() {

        findViewById<ImageView>(ResourceIds.ibUpBottom).visibility = View.INVISIBLE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onCaptureClick(fragment: CameraFragment, v: View) {
        // Flipping the flag first makes a second tap a no-op until onActivityResult or onResume
        // sets it back.
        if (canCapture) {
            canCapture = false
            fragment.setPreviewEnabled(false)
            // The millisecond timestamp gives each capture a distinct prefix; createTempFile also
            // appends its own random characters before ".jpg".
            val nameSecond = System.currentTimeMillis().toString()
            // getExternalFilesDir points to app-specific storage, which needs no storage
            // permission on current Android versions.
            val filePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!


            val photoFile = File.createTempFile(
                getString(R.string.app_name) + nameSecond,
                ".jpg",
                filePath
            )
            fragment.setPhotoFile(photoFile)

            // The AF trigger is set on the same builder that is built for the capture, so the
            // single request carries both the trigger and the capture. If the session is null,
            // nothing is sent.
            try {
                // Start autofocus, then send the capture request
                fragment.getCaptureRequestBuilder()?.set(
                    CaptureRequest.CONTROL_AF_TRIGGER,
                    CameraMetadata.CONTROL_AF_TRIGGER_START
                )
                fragment.savedFile = fragment.pendingFile
                fragment.getCaptureSession()
                    ?.capture(
                        fragment.getCaptureRequestBuilder()!!.build(),
                        fragment.getCaptureCallback(),
                        fragment.getBackgroundHandler()
                    )


            } catch (e: CameraAccessException) {
                // Camera access failures are only printed; the preview stays disabled and
                // canCapture stays false.
                e.printStackTrace()
            }
        }
    }

    /**
     * The position indexes galleryList directly. The chosen URI is passed through
     * ImageCompressor.scaleToFile, and the resulting file's string form becomes the preview path.
     * Unlike openImagePreview, this path never forwards lat and long.
     */
    override fun onItemClick(position: Int) {
        if (canCapture) {
            canCapture = false
            val imageString = galleryList[position]
            val destination =
                ImageCompressor.getInstance().scaleToFile(this, imageString).toString()
        startActivityForResult(
            Intent(this, TrustImagePreviewActivity::class.java).putExtra("path", destination)
                .putExtra("side", side).putExtra("type", imageType).putExtra(
                    "BadgeType",
                    badgeType
                ).putExtra("isFromWebApp", isFromWebApp)
                .putExtra("tittle", actionBarOrThrow().title.toString()), 1001
        )
        }
    }

    /**
     * Builds three adapters over galleryList: a one-row horizontal strip, an inner three-column
     * grid and an outer three-column grid. The outer grid's layout manager is kept in
     * gridLayoutManager for the scroll listener. Both grids get a cell width of a third of the
     * screen, so a 1080 px wide display gives 360 px cells.
     */
    fun setupGalleries() {
        horizontalGalleryAdapter =
            GalleryAdapter(this, galleryList, this, true, 0, false)
        findViewById<RecyclerView>(ResourceIds.rvHorizontalGallery).layoutManager =
            GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(ResourceIds.rvHorizontalGallery).adapter = horizontalGalleryAdapter
        findViewById<RecyclerView>(ResourceIds.rvHorizontalGallery).isNestedScrollingEnabled = false
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(displayMetrics)
        // Integer division truncates, so a 1081 px wide display still gives 360.
        val widthToBeSet = (displayMetrics.widthPixels / 3)
        gridGalleryAdapter =
            GalleryAdapter(this, galleryList, this, false, widthToBeSet, true)
        findViewById<RecyclerView>(ResourceIds.rvGridGallery).layoutManager =
            GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(ResourceIds.rvGridGallery).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(ResourceIds.rvGridGallery).adapter = gridGalleryAdapter
        // The inner grid stays invisible until a drag or the no-camera layout reveals it.
        findViewById<RecyclerView>(ResourceIds.rvGridGallery).visibility = View.INVISIBLE
        gridGalleryOuterAdapter =
            GalleryAdapter(this, galleryList, this, false, widthToBeSet, false)
        gridLayoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(ResourceIds.rvGridGalleryOuter).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(ResourceIds.rvGridGalleryOuter).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(ResourceIds.rvGridGalleryOuter).adapter = gridGalleryOuterAdapter


        findViewById<ConstraintLayout>(ResourceIds.llRecy).visibility = View.GONE
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<NestedScrollView>(ResourceIds.bottomLayout))
        findViewById<RecyclerView>(ResourceIds.rvHorizontalGallery).post {
            measureGallery()
        }
        // Without a camera, the sheet becomes a full gallery. The inner grid is shown, the strip
        // is hidden, and the peek height is set to bottomLayout's bottom edge before expanding. No
        // sheet callback or scroll listener is registered in this branch, so later state changes
        // do not swap views.
        if (!cameraStarted) {
            findViewById<RecyclerView>(ResourceIds.rvGridGallery).visibility = View.VISIBLE
            findViewById<RecyclerView>(ResourceIds.rvHorizontalGallery).visibility = View.GONE
            bottomSheetBehavior.peekHeight =
                (findViewById<NestedScrollView>(ResourceIds.bottomLayout).bottom)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            // With the camera running, the sheet rests collapsed at a 150sdp peek, showing only
            // the horizontal strip.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            findViewById<RecyclerView>(ResourceIds.rvHorizontalGallery).visibility = View.VISIBLE
            bottomSheetBehavior.peekHeight = (resources.getDimensionPixelSize(com.palmatrimony.R.dimen._150sdp))
            bottomSheetBehavior.setBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                // An offset of 0 means the sheet sits at its collapsed height. That case restores
                // the same view set as STATE_COLLAPSED without waiting for the state to settle.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    sheetOffset = slideOffset
                    if (slideOffset == 0f) {
                        // A zero-delay post on this thread's looper defers the view changes until
                        // the current callback returns.
                        val handler = Handler()
                        handler.postDelayed({
                            findViewById<ConstraintLayout>(ResourceIds.llRecy).visibility = View.GONE
                            findViewById<RecyclerView>(ResourceIds.rvHorizontalGallery).visibility =
                                View.VISIBLE
                            findViewById<NestedScrollView>(ResourceIds.bottomLayout).alpha = 1.0f
                            findViewById<NestedScrollView>(ResourceIds.bottomLayout).visibility =
                                View.VISIBLE
                            findViewById<ImageView>(ResourceIds.ibUpBottom).visibility = View.VISIBLE
                            findViewById<ImageView>(ResourceIds.capture).visibility = View.VISIBLE
                            findViewById<RecyclerView>(ResourceIds.rvGridGallery).visibility = View.GONE
                        }, 0)
                    }
                }


                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // Collapsed layout: the strip, capture button and up arrow are shown,
                        // while llRecy and the inner grid are hidden.
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            val handler = Handler()
                            handler.postDelayed({
                                findViewById<ConstraintLayout>(ResourceIds.llRecy).visibility = View.GONE
                                findViewById<RecyclerView>(ResourceIds.rvHorizontalGallery).visibility =
                                    View.VISIBLE
                                findViewById<NestedScrollView>(ResourceIds.bottomLayout).alpha = 1.0f
                                findViewById<NestedScrollView>(ResourceIds.bottomLayout).visibility =
                                    View.VISIBLE
                                findViewById<ImageView>(ResourceIds.ibUpBottom).visibility = View.VISIBLE
                                findViewById<ImageView>(ResourceIds.capture).visibility = View.VISIBLE
                                findViewById<RecyclerView>(ResourceIds.rvGridGallery).visibility =
                                    View.GONE
                            }, 0)
                        }
                        // Expanded layout: bottomLayout, the inner grid and the capture button are
                        // hidden, and llRecy is shown.
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            val handler = Handler()
                            handler.postDelayed({
                                findViewById<NestedScrollView>(ResourceIds.bottomLayout).alpha = 1.0f
                                findViewById<NestedScrollView>(ResourceIds.bottomLayout).visibility =
                                    View.GONE
                                findViewById<RecyclerView>(ResourceIds.rvGridGallery).visibility =
                                    View.GONE
                                findViewById<ImageView>(ResourceIds.ibUpBottom).visibility = View.INVISIBLE
                                findViewById<ImageView>(ResourceIds.capture).visibility = View.GONE
                                findViewById<ConstraintLayout>(ResourceIds.llRecy).visibility = View.VISIBLE
                            }, 0)

                            // Posted after the first runnable with the same zero delay, so it runs
                            // second. It resets the outer grid to its top row on each expansion
                            // and shows llRecy again.
                            val scrollHandler = Handler()
                            scrollHandler.postDelayed({
                                findViewById<RecyclerView>(ResourceIds.rvGridGalleryOuter).scrollToPosition(
                                    0
                                )
                                findViewById<ConstraintLayout>(ResourceIds.llRecy).visibility = View.VISIBLE
                            }, 0)

                        }
                        // While dragging, bottomLayout drops to 0.95 alpha, and the strip and
                        // inner grid show together with llRecy hidden, so the content moves with
                        // the sheet.
                        BottomSheetBehavior.STATE_DRAGGING -> {
                            val handler = Handler()
                            handler.postDelayed({
                                findViewById<NestedScrollView>(ResourceIds.bottomLayout).alpha = 0.95f
                                findViewById<NestedScrollView>(ResourceIds.bottomLayout).visibility =
                                    View.VISIBLE
                                findViewById<RecyclerView>(ResourceIds.rvGridGallery).visibility =
                                    View.VISIBLE
                                findViewById<ImageView>(ResourceIds.capture).visibility = View.GONE
                                findViewById<RecyclerView>(ResourceIds.rvHorizontalGallery).visibility =
                                    View.VISIBLE
                                findViewById<ConstraintLayout>(ResourceIds.llRecy).visibility = View.GONE
                            }, 0)

                        }
                    }
                }
            })

            // Lets a drag on the outer grid close the sheet. For example, after a touch-down on
            // txtTop sets isTouched, a drag beginning while the first row is fully visible
            // (position 0) restores the collapsed layout and clears isTouched. At position -1 or
            // 5, nothing happens.
            findViewById<RecyclerView>(ResourceIds.rvGridGalleryOuter).addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                        if (isTouched) {
                            if (firstVisiblePosition == 0) {
                                findViewById<ConstraintLayout>(ResourceIds.llRecy).visibility =
                                    View.GONE
                                findViewById<NestedScrollView>(ResourceIds.bottomLayout).visibility =
                                    View.VISIBLE
                                findViewById<RecyclerView>(ResourceIds.rvGridGallery).visibility =
                                    View.VISIBLE
                                findViewById<RecyclerView>(ResourceIds.rvHorizontalGallery).visibility =
                                    View.VISIBLE
                                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                                isTouched = false
                            }
                        }

                    }


                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    gridLayoutManager.findFirstVisibleItemPosition()
                    gridLayoutManager.findLastVisibleItemPosition()
                    // Only the completely visible position is kept; the drag handler compares it
                    // with 0.
                    firstVisiblePosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition()


                }
            })
        }
    }

    /**
     * Returns the lateinit actionBar, which throws UninitializedPropertyAccessException if read
     * before onCreate assigns it.
     */
    fun actionBarOrThrow(): ActionBar {
        return actionBar
    }

    /**
     * Rebuilds galleryList from every external image, sorted by _ID descending. Only _ID is read;
     * each row becomes EXTERNAL_CONTENT_URI with the id appended, so id 42 yields that URI
     * followed by "/42". A null or empty cursor leaves the list empty. An exception is printed and
     * leaves whatever rows were already added.
     */
    fun loadGalleryImages() {
        try {

            galleryList.clear()
            val projection =
                arrayOf(
                    MediaStore.MediaColumns.DATA,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.ImageColumns.DATE_ADDED,
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED
                )

            val cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Images.ImageColumns._ID + " DESC"
            )


            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val imageName =
                        cursor.getColumnIndex(MediaStore.Images.Media._ID)
                    val imagePath = Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "" + cursor.getLong(imageName)
                    ).toString()
                    galleryList.add(imagePath)
                }
                cursor.close()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Throws UninitializedPropertyAccessException if setupGalleries has never run, as in Profile
     * mode.
     */
    fun getGridLayoutManager(): GridLayoutManager {
        return gridLayoutManager
    }

    /**
     * Opens the preview for a given path under request code 1001. Latitude and longitude are added
     * only for a Profile badge with image type "1", both compared ignoring case.
     */
    fun openImagePreview(path: String) {
        if (badgeType.equals("Profile", true) && imageType.equals(
                "1",
                true
            )
        ) {
            startActivityForResult(
                Intent(
                    this,
                    TrustImagePreviewActivity::class.java
                ).putExtra("path", path)
                    .putExtra("side", side).putExtra("type", imageType).putExtra(
                        "BadgeType",
                        badgeType
                    ).putExtra("lat", latitude).putExtra("long", longitude)
                    .putExtra("isFromWebApp", isFromWebApp)

                    .putExtra("tittle", actionBarOrThrow().title.toString()),

                1001
            )
        } else {


            startActivityForResult(
                Intent(
                    this,
                    TrustImagePreviewActivity::class.java
                ).putExtra("path", path)
                    .putExtra("side", side).putExtra("type", imageType).putExtra("BadgeType", badgeType)
                    .putExtra("isFromWebApp", isFromWebApp)

                    .putExtra("tittle", actionBarOrThrow().title.toString()),

                1001
            )
        }
    }

    /**
     * canCapture is restored for every returning request, whatever the result. Only an OK from
     * request 1001 reports "upload" to this activity's caller and finishes; a cancel leaves the
     * user here to retry.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        canCapture = true
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                val intent = Intent()
                intent.putExtra("result", "upload")
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * The isInitialized check covers Profile mode and denied storage, where setupGalleries never
     * assigned the behavior. An expanded sheet collapses back to the strip layout; any other state
     * finishes without calling super.
     */
    override fun onBackPressed() {
        if (this::bottomSheetBehavior.isInitialized && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            findViewById<ConstraintLayout>(ResourceIds.llRecy).visibility = View.GONE
            findViewById<NestedScrollView>(ResourceIds.bottomLayout).visibility = View.VISIBLE
            findViewById<RecyclerView>(ResourceIds.rvGridGallery).visibility = View.VISIBLE
            findViewById<RecyclerView>(ResourceIds.rvHorizontalGallery).visibility = View.VISIBLE
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        } else {
            finish()
        }
    }

    /**
     * Reads the extras before building the toolbar, because the title and isProfile depend on
     * them. The permission request is made last, before the click and touch listeners are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.palmatrimony.R.layout.camera_activity)
        isFromWebApp = intent.getBooleanExtra("isFromWebApp", false)

        badgeType = intent.getStringExtra("BadgeType") ?: ""
        imageType = intent.getStringExtra("type") ?: ""
        side = intent.getStringExtra("side") ?: ""
        latitude = intent.getStringExtra("lat") ?: ""
        longitude = intent.getStringExtra("long") ?: ""
        documentName = intent.getStringExtra("document") ?: ""
        if (badgeType.equals(
                "Profile",
                true
            )
        ) {
            isProfile = true
        }


        toolbar = findViewById(com.palmatrimony.R.id.toolbar)
        setSupportActionBar(toolbar)
        // setSupportActionBar has just run with a toolbar, so supportActionBar is expected to be
        // set here; !! throws otherwise.
        actionBar = supportActionBar!!
        if (actionBar != null) {
            actionBarOrThrow().setDisplayHomeAsUpEnabled(true)
            actionBarOrThrow().setDisplayShowHomeEnabled(true)
            actionBarOrThrow().setHomeAsUpIndicator(com.palmatrimony.R.drawable.ic_vp_backarrow)

            // Title rules: "Profile" uses the selfie string. "Identity" with any type other than
            // "9" adds the side, so document "Passport" and side "Front" give "Upload Passport
            // (Front)". Everything else shows "Upload " plus the document name.
            if (badgeType.equals(
                    "Profile",
                    true
                )
            ) {
                actionBarOrThrow().title = getString(com.palmatrimony.R.string.take_selfie)
            } else if (badgeType.equals(
                    "Identity",
                    true
                ) && !imageType.equals("9", true)
            ) {
                actionBarOrThrow().title = "Upload $documentName ($side)"
            } else {
                actionBarOrThrow().title = "Upload $documentName"
            }
        }
        try {
            // Asks for camera and both storage permissions at once. The grant map is routed to
            // handlePermissionResult, and any exception goes to ExceptionTrack.
            val permissionNeeded: Array<String> = arrayOf<String>(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            PermissionsHelper.getInstance().requestPermissions(
                this, permissionNeeded
            ) { this.handlePermissionResult(it) }

        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e as Exception?)
        }

        findViewById<ImageView>(ResourceIds.ibUpBottom).setOnClickListener { this.onUpBottomClick() }

        // Records a touch-down on txtTop, then lets the view handle the event as usual. When the
        // view is null, the event is reported as consumed.
        findViewById<TextView>(ResourceIds.txtTop).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    isTouched = true
                }
                return v?.onTouchEvent(event) ?: true
            }
        })


    }

    /**
     * The toolbar's up arrow behaves like the back button. False is returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
               onBackPressed()
        }
        return false
    }

    /**
     * Raw results go straight to PermissionsHelper without calling super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        PermissionsHelper.getInstance().onRequestPermissionsResult(this, permissions, grantResults)
    }

    /**
     * Covers a camera permission granted later, for example after returning from settings. The
     * camera and galleries start once, guarded by cameraStarted. Unlike handlePermissionResult,
     * this path does not check storage or reload galleryList.
     */
    override fun onResume() {
        super.onResume()
        if (PermissionsHelper.getInstance().isPermissionGranted(this, Manifest.permission.CAMERA)) {
            if (!cameraStarted) {
                cameraStarted = true

                startCameraFragment()

                if (!isProfile) {
                    setupGalleries()
                }
                canCapture = true
            }
        }
    }

    /**
     * Replaces whatever is in flCameraContainer with a new fragment and an empty argument bundle.
     * It then binds the capture button to that instance, so each call points the shutter at the
     * newest fragment.
     */
    fun startCameraFragment() {
        try {
            val cameraFragment = CameraFragment(isProfile)
            val bundle = Bundle()
            cameraFragment.setArguments(bundle)
            val fragmentManager = supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(com.palmatrimony.R.id.flCameraContainer, cameraFragment)
            fragmentTransaction.commit()
            findViewById<ImageView>(ResourceIds.capture).setOnClickListener { v ->
                onCaptureClick(
                    cameraFragment,
                    v
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
