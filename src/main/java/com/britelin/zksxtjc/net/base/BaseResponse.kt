/*
 * Generic server response envelope: the payload sits in data, alongside msg, tip, version and
 * request_id.
 */
package com.britelin.zksxtjc.net.base

/**
 * 服务器返回数据的基类
 */
data class BaseResponse<T>(
    val msg: String,
    val data: T,
    val tip: String,
    val version: String,
    val request_id: String
) {
    /**
     * Lists every constructor field in declaration order.
     */
    override fun toString(): String {
        return "BaseResponse(msg=$msg, data=$data, tip=$tip, version=$version, request_id=$request_id)"
    }
}
