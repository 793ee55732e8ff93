/*
 * Builds a Retrofit service whose base URL is the config_host string, with Gson turning replies
 * into TGDBRFSJHC and AgreementList. ConfigApi's suspend calls post a TGDBRFSJHQ to "config" and
 * fetch "agreements", so callers must run them from a coroutine.
 */
package com.ymmsxus.vvnn

import com.gardedor.vxfkvsy.TGDBRFSJHQ
import com.hdnihqok.zefswomox.TGDBRFSJFX
import com.wd.transmit.sjhjzj.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit client of server number [server]. The app only calls 2, the config server, whose address
 * is the config_host setting.
 */
class TGDBRFSJHE(val server: Int) {
    /**
     * Built when the instance is made, so each TGDBRFSJHE creates its own Retrofit object and
     * service.
     */
    val service: ConfigApi = Retrofit.Builder()
        .baseUrl(TGDBRFSJFX.CONTEXT.getString(R.string.config_host))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ConfigApi::class.java)
}

interface ConfigApi {
    @POST("config")
    suspend fun getUpdate(@Body body: TGDBRFSJHQ): TGDBRFSJHC

    @GET("agreements")
    suspend fun getAgreementConfig(): AgreementList
}

/** The agreement pages: protocolType 1 privacy, 2 user, 7 SDK list, 8 personal-info list. */
class AgreementList {
    var code = 0
    /**
     * Both the list and its entries may be null, so readers must skip nulls.
     */
    var data: List<Agreement?>? = null

    class Agreement {
        var protocolType: Int? = null
        var protocolUrl: String? = null
    }
}
