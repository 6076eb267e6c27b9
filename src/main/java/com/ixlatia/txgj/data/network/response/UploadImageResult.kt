/*
 * Carries an image upload response as two plain strings, domain and img.
 */
package com.ixlatia.txgj.data.network.response

data class UploadImageResult(
    val domain: String,
    val img: String
)
