/*
 * Gives an ApiService built on baseUrl with Gson conversion; defaultConfig builds a new Retrofit
 * on every read, so it always uses the current value of baseUrl.
 */
package client

import api.ApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiDefaults {

    /** The server the app talks to; a run or test may point it elsewhere before first use. */
    var baseUrl: String = "https://api.britelin.example/"

    val defaultConfig: ApiService
        get() = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
}
