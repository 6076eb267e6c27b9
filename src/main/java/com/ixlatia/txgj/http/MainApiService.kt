/*
 * Retrofit interface for the backend: usage score, WeChat login, usage records, VIP and score
 * price lists, order creation for WeChat Pay and Alipay, account cancellation, version check and
 * feedback. Every method is a suspend call returning HttpResult, which matches the apiCall
 * parameter of safeApiCall, so a caller can get an ApiResult back.
 */
package com.ixlatia.txgj.http

import com.ixlatia.txgj.data.network.response.AlipayOrderBean
import com.ixlatia.txgj.data.network.response.PaginationResult
import com.ixlatia.txgj.data.network.response.PayPackageBean
import com.ixlatia.txgj.data.network.response.RecordBean
import com.ixlatia.txgj.data.network.response.RecordDetailBean
import com.ixlatia.txgj.data.network.response.ScorePriceBean
import com.ixlatia.txgj.data.network.response.UserBean
import com.ixlatia.txgj.data.network.response.UserUsageBean
import com.ixlatia.txgj.data.network.response.VersionInfo
import com.ixlatia.txgj.data.network.response.VipPriceBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MainApiService {

    /**
     * Sends the score as a query on a GET, so score=5 requests /usage/updateScore?score=5.
     */
    @GET("/usage/updateScore")
    suspend fun updateScore(@Query("score") score: Int): HttpResult<UserUsageBean>

    @GET("/usage/get")
    suspend fun getScore(): HttpResult<UserUsageBean>


    @GET("/user/appLoginByWx")
    suspend fun loginByWx(@Query("code") code: String): HttpResult<UserBean>

    /**
     * The page number and size go in a form-encoded body. Unlike the other paths, this one has no
     * leading slash, so Retrofit resolves it against the base URL's path rather than the host
     * root.
     */
    @FormUrlEncoded
    @POST("use-record/list/")
    suspend fun getRecordList(
        @Field("pageNum") pageNum: Int,
        @Field("pageSize") pageSize: Int,
    ): HttpResult<PaginationResult<RecordBean>>

    @GET("/use-record/get/")
    suspend fun getRecordDetail(@Query("id") id: Int): HttpResult<RecordDetailBean>

    /**
     * The fileName argument is sent under the query name img, together with productId and domain.
     * The server replies with an Int result.
     */
    @GET("/use-record/add")
    suspend fun addRecord(
        @Query("productId") productId: Int,
        @Query("domain") domain: String,
        @Query("img") fileName: String
    ): HttpResult<Int>

    @GET("/use-record/delete")
    suspend fun deleteRecord(@Query("id") id: Int): HttpResult<String>

    @GET("/use-record/hasDownloadImage")
    suspend fun changeState(@Query("id") id: Int): HttpResult<String>

    @GET("/vipPrice/getAll")
    suspend fun getVipPriceList(): HttpResult<List<VipPriceBean>>

    @GET("/scorePrice/getAll")
    suspend fun getScorePriceList(): HttpResult<List<ScorePriceBean>>

    /**
     * The WeChat Pay and Alipay order endpoints take the same price id but return different
     * payloads: PayPackageBean for WeChat Pay and AlipayOrderBean for Alipay.
     */
    @GET("/vipOrderPro/appCreateOrderAndWxPrepay")
    suspend fun createVipOrderForWxPay(
        @Query("vipPriceId") vipPriceId: Int,
    ): HttpResult<PayPackageBean>

    @GET("/vipOrderPro/createByAlipay")
    suspend fun createVipOrderForAlipay(
        @Query("vipPriceId") vipPriceId: Int,
    ): HttpResult<AlipayOrderBean>

    @GET("/scoreOrder/appCreateOrderAndWxPrepay")
    suspend fun createScoreOrderForWxPay(
        @Query("scorePriceId") scorePriceId: Int,
    ): HttpResult<PayPackageBean>

    @GET("/scoreOrder/createByAlipay")
    suspend fun createScoreOrderForAlipay(
        @Query("scorePriceId") scorePriceId: Int,
    ): HttpResult<AlipayOrderBean>

    @GET("/user/cancelAccount")
    suspend fun getOff(): HttpResult<String>

    /**
     * The platform parameter defaults to "android", so callers normally pass only the version code
     * and name.
     */
    @GET("/app/checkVersion")
    suspend fun checkAppVersion(
        @Query("currentVersionCode") currentVersionCode: Int,
        @Query("currentVersionName") currentVersionName: String,
        @Query("platform") platform: String = "android"
    ): HttpResult<VersionInfo>

    /**
     * The question argument is sent as the form field named content.
     */
    @FormUrlEncoded
    @POST("/feedBack/add")
    suspend fun sendFeedBack(
        @Field("content") question: String
    ): HttpResult<String>
}
