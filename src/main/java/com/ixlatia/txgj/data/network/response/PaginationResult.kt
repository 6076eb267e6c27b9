/*
 * One page of a paged result plus its counters; every field has a default, and list may be null.
 */
package com.ixlatia.txgj.data.network.response

data class PaginationResult<out T>(
        val totalRow: Int = 0,
        val pageNumber: Int = 0,
        val firstPage: Boolean = false,
        val lastPage: Boolean = false,
        val totalPage: Int = 0,
        val pageSize: Int = 0,
        val list: List<T>? = null //数据列表
)
