/*
 * Extension helpers for reading ApiResult values safely.
 */
package com.britelin.zksxtjc.net.base

/**
 * 判断[ApiResult]是否Success
 * 且是否已回传数据
 */
fun ApiResult<*>.hasData(): Boolean {
    return (this is ApiResult.Success) && data != null
}

/**
 * 从[ApiResult]获取数据，没有则返回默认值
 */
fun <T> ApiResult<T>.dataOr(default: T): T {
    // A Success holding null also yields default, through the elvis operator.
    return (this as? ApiResult.Success)?.data ?: default
}
