/*
 * Retrofit endpoints for a second image server: one multipart upload, then three GET operations
 * that name an image by file_name and pass a use_record_id, each reply wrapped in HttpResult.
 */
package com.ixlatia.txgj.http

import com.ixlatia.txgj.data.network.response.ModelProcessResult
import com.ixlatia.txgj.data.network.response.UploadImageResult
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface SecondaryApiService {
    /**
     * Takes one prepared MultipartBody.Part, which Retrofit sends as the multipart form body.
     */
    @Multipart
    @POST("/upload_image/")
    suspend fun uploadFile(@Part filePart: MultipartBody.Part): HttpResult<UploadImageResult>

    /**
     * bg_color is nullable, and Retrofit leaves a null query parameter out of the URL.
     */
    @GET("/human_matting")
    suspend fun changeBg(
        @Query("file_name") fileName: String,
        @Query("use_record_id") recordId: Int,
        @Query("bg_color") bgColor: String?,
    ): HttpResult<ModelProcessResult>

    @GET("/portrait_enhancement")
    suspend fun portraitEnhancement(
        @Query("file_name") fileName: String,
        @Query("use_record_id") recordId: Int
    ): HttpResult<ModelProcessResult>

    @GET("/skin_retouching")
    suspend fun skinRetouching(
        @Query("file_name") fileName: String,
        @Query("use_record_id") recordId: Int
    ): HttpResult<ModelProcessResult>
}
