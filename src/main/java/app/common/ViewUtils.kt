/*
 * Helpers for moving views between containers; the as? cast makes a view without a ViewGroup
 * parent a no-op.
 */
package app.common

import android.view.View
import android.view.ViewGroup

object ViewUtils {

    /** Detaches view from its parent, if it has one, so it can be added elsewhere. */
    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
