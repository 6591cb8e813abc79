/*
 * A serializable pair of a message text and an integer status.
 */
package com.britelin.zksxtjc.net.base

import java.io.Serializable

data class Header(val msg: String, val status: Int) : Serializable {
}
