/*
 * Retrofit contract whose login suspends while it posts the credentials map as the user/login
 * request body.
 */
package api

import com.britelin.zksxtjc.net.base.BaseResponse
import com.britelin.zksxtjc.net.bean.LoginBean
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("user/login")
    suspend fun login(@Body credentials: Map<String, String>): BaseResponse<LoginBean>
}
