/*
 * Screen width and height in pixels from a context's display metrics, with 0 for a null context.
 */
package app.common

import android.content.Context

object ScreenSizeUtils {

    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0
}
