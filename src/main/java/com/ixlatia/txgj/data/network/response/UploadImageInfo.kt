/*
 * Pairs an upload result with the path of its file.
 */
package com.ixlatia.txgj.data.network.response

data class UploadImageInfo(val uploadImageResult: UploadImageResult, val 	filePath:String)
