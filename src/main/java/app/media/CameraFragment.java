package app.media;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Camera preview of CameraActivity. The camera is a device: this is a plain stand-in that keeps
 * the capture state the screen and the capture callbacks read (device, session, request builder,
 * background handler, photo file) but opens no camera, so the device fields stay null and a
 * capture does nothing; the gallery pick of CameraActivity works as it is.
 */
public class CameraFragment extends Fragment {

    public final boolean isProfile;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder captureRequestBuilder;
    public CaptureRequest previewRequest;
    public Handler backgroundHandler;
    public CameraCaptureSession.CaptureCallback captureCallback = new AutoFocusCaptureCallback(this);
    public int captureCount;
    public File pendingFile;
    public File savedFile;
    public boolean previewEnabled = true;
    private HandlerThread backgroundThread;

    public CameraFragment(boolean isProfile) {
        this.isProfile = isProfile;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new TextureView(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    @Override
    public void onPause() {
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            backgroundThread = null;
        }
        backgroundHandler = null;
        super.onPause();
    }

    /** Front camera for a profile selfie, auto flash otherwise. */
    public void applyCaptureSettings(CaptureRequest.Builder builder) {
        if (builder != null && !isProfile) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
        }
    }

    public void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
    }

    public void setPhotoFile(File file) {
        pendingFile = file;
    }

    public CaptureRequest.Builder getCaptureRequestBuilder() {
        return captureRequestBuilder;
    }

    public CameraCaptureSession getCaptureSession() {
        return captureSession;
    }

    public CameraCaptureSession.CaptureCallback getCaptureCallback() {
        return captureCallback;
    }

    public Handler getBackgroundHandler() {
        return backgroundHandler;
    }
}
