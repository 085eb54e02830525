/*
 * Captures a view into a bitmap, writes bitmaps to the shared gallery through MediaStore, and
 * Base64-encodes a file's bytes.
 */
package com.ZenvaTra.cn.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import java.io.File

object BitmapUtils {
    fun getViewBitmap(view: View): Bitmap {
        // A view that has not been laid out has width or height 0, and createBitmap then throws
        // IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    // Saves the bitmap as a PNG in the gallery's Pictures folder; true when written.
    fun saveBitmapGallery(context: Context, bitmap: Bitmap): Boolean {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.png")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH exists only from Android 10. On older versions, MediaStore chooses the
            // folder.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        // A null output stream gives false. Otherwise compress's own result is returned, and the
        // quality value of 100 is ignored for PNG.
        return context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
    }

    /**
     * A null path gives null, and a missing file throws.
     */
    fun encodeBase64File(path: String?): String? =
        path?.let { Base64.encodeToString(File(it).readBytes(), Base64.NO_WRAP) }
}
