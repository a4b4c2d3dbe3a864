package android.gpswox.com.gpswoxclientv3.utils.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

object IconHelper {

    /** Draws the drawable (vector or bitmap) into a bitmap of its size, turned by rotation degrees. */
    fun getBitmapFromVectorDrawable(context: Context, @DrawableRes drawableId: Int, rotation: Float): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableId)!!
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.rotate(rotation, bitmap.width / 2f, bitmap.height / 2f)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
