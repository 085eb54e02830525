/*
 * Encodes a bitmap as lossless PNG and then as Base64 without line breaks, so the text fits in one
 * JSON string for the page.
 */
package com.ZenvaTra.cn.utils

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

object BitmapConverter {
    fun convertBitmap2String(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
