/*
 * Single text answer made Parcelable by the Parcelize-generated implementation.
 */
package com.britelin.zksxtjc.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnswerBean(
    val text: String
) : Parcelable
