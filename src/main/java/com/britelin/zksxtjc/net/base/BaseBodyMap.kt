/*
 * Body map for signed requests; putSign hashes whichever map it is given and stores the result in
 * this one.
 */
package com.britelin.zksxtjc.net.base

import com.blankj.utilcode.util.EncryptUtils
import java.util.TreeMap

/**
 * A request body kept sorted by key, so that its signature does not depend on insertion order.
 */
class BaseBodyMap : TreeMap<String, String>() {

    /** Adds "sign": the MD5 of map's entries as key=value pairs joined by '&'. */
    fun putSign(map: Map<String, String>) {
        // The text follows the iteration order of map: passing this sorted map turns entries put
        // as b=2, a=1 into a=1&b=2.
        val text = map.entries.joinToString("&") { "${it.key}=${it.value}" }
        this["sign"] = EncryptUtils.encryptMD5ToString(text)
    }
}
