package com.britelin.zksxtjc.net.base

/**
 * A response whose header says whether it succeeded (status 0) and whose content holds the data.
 */
data class BaseJson<T>(val header: Header, val content: T)
