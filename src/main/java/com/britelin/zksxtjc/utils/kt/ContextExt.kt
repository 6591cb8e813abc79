/*
 * Top-level helpers: two start an activity by class, from a context or from a fragment, and one
 * reads the secure setting that lists enabled accessibility services.
 */
package com.britelin.zksxtjc.utils.kt

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment

fun startActivity(context: Context, clazz: Class<*>) {
    context.startActivity(Intent(context, clazz))
}

fun Fragment.startActivity(clazz: Class<*>) {
    // requireContext throws when the fragment is not attached.
    startActivity(Intent(requireContext(), clazz))
}

/**
 * Whether the system's list of enabled accessibility services names serviceClass of this package.
 */
fun isAccessibilityServiceEnabled(context: Context, serviceClass: Class<*>): Boolean {
    val enabled = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
    ) ?: return false
    val wanted = ComponentName(context, serviceClass)
    // The setting holds flattened component names separated by colons, as in a/a.X:b/b.Y; each one
    // is parsed and compared with this package and serviceClass.
    return enabled.split(':').any { ComponentName.unflattenFromString(it) == wanted }
}
