/*
 * Starts the camera preview once a capture session is configured. It stores the session on the
 * fragment, switches the shared request builder to continuous picture focus, builds that into
 * previewRequest and repeats it, which AutoFocusCaptureCallback later reuses to resume the
 * preview.
 */
package app.media

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest

internal class CameraSessionCallback(private val fragment: CameraFragment) : CameraCaptureSession.StateCallback() {
    override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
        // The camera is already closed
        if (fragment.cameraDevice == null) return
        // Stored before the request is built so that later callbacks on the fragment find the
        // session.
        fragment.captureSession = cameraCaptureSession
        try {
            // Auto focus should be continuous for camera preview.
            fragment.captureRequestBuilder!!.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            fragment.applyCaptureSettings(fragment.captureRequestBuilder)
            // Finally, we start displaying the camera preview.
            fragment.previewRequest = fragment.captureRequestBuilder!!.build()
            fragment.captureSession!!.setRepeatingRequest(fragment.previewRequest!!, fragment.captureCallback, fragment.backgroundHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * A failed configuration is ignored, so no session is stored and no preview starts.
     */
    override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {}
}
