/*
 * Creates an empty, uniquely named .jpg file in the app's external Pictures directory, prefixed
 * with the app name and the current time in milliseconds.
 */
@file:JvmName("ImageFileKt")
package app.photo.capture

import android.content.Context
import android.os.Environment
import com.palmatrimony.R
import java.io.File

fun createImageFile(context: Context?):File{

    val timeStamp = System.currentTimeMillis().toString()
    // Throws if context is null or if the external files directory is not available.
    val storageDir:File = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!

    return File.createTempFile(
        context.getString(R.string.app_name) + timeStamp,
        ".jpg",
        storageDir
    )
}
