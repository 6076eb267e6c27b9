package com.ixlatia.txgj.data.network.response

/**
 *    ProcessModel Response model
 */
data class ModelProcessResult(
        val queue: Int = 1
)
