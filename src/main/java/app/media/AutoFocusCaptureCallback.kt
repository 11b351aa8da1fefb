/*
 * Ends an auto-focus capture on the camera fragment: when a capture completes, it sends one
 * request that cancels the focus trigger and then restarts the preview as a repeating request. It
 * reuses the fragment's request builder, session, capture callback and background handler.
 */
package app.media

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult

internal class AutoFocusCaptureCallback(private val fragment: CameraFragment) : CameraCaptureSession.CaptureCallback() {
    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        // Cancel the AF trigger, then resume the repeating preview request
        if (!fragment.isAdded) return
        try {
            // Any of these may be unset once the camera closes, and in that case it returns
            // without touching the session.
            if (fragment.captureRequestBuilder == null || fragment.backgroundHandler == null || fragment.previewRequest == null || fragment.captureSession == null) return
            fragment.captureRequestBuilder!!.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL)
            fragment.applyCaptureSettings(fragment.captureRequestBuilder)
            fragment.captureSession!!.capture(fragment.captureRequestBuilder!!.build(), fragment.captureCallback, fragment.backgroundHandler)
            // The fragment's captureCount goes back to 0 between the cancel request and the
            // preview restart.
            fragment.captureCount = 0
            fragment.captureSession!!.setRepeatingRequest(fragment.previewRequest!!, fragment.captureCallback, fragment.backgroundHandler)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
