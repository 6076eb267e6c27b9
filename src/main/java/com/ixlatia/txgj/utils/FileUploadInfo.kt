/*
 * Holds an OkHttp multipart body part together with a file path string.
 */
package com.ixlatia.txgj.utils

import okhttp3.MultipartBody

data class FileUploadInfo(
    val multipartBody: MultipartBody.Part,
    val filePath: String
)
