/*
 * Exposes login as a callback call built on the BaseRepository helper.
 */
package com.britelin.zksxtjc.net.respository

import com.britelin.zksxtjc.net.base.BaseRepository
import com.britelin.zksxtjc.net.bean.LoginBean

class UserRepository : BaseRepository() {

    fun loginUser(
        credentials: Map<String, String>,
        onResult: (Result<LoginBean?>) -> Unit
    ) {
        // The call lambda passes unevaluated, so makeApiCall decides when config.login runs.
        makeApiCall(
            call = { config.login(credentials) },
            onResult = onResult
        )
    }
}
