package com.ixlatia.txgj.utils

import com.ixlatia.txgj.data.model.record.RecordDetailModel
import com.ixlatia.txgj.data.network.response.RecordDetailBean

/**
 * 数据映射工具类
 * 负责API响应数据与UI模型之间的转换
 *
 * 职责:
 * 1. 将数据层数据(DTO)转换为UI模型
 * 2. 处理空值和默认值
 */
object DataMapper {

    /**
     * 将 RecordDetailBean 转换为 RecordDetailModel
     *
     * @param detailBean API返回的记录详情数据
     * @return 转换后的记录详情模型,用于UI展示
     */
    fun mapRecordDetailBeanToModel(detailBean: RecordDetailBean): RecordDetailModel {
        // A null domain becomes "", so a relative path is then used unchanged.
        val domain = detailBean.domain ?: ""

        // 完整的 http 地址优先,否则用相对路径拼接域名
        val actualImgUrl = detailBean.imgUrl?.takeIf { it.startsWith("http") }
            ?: detailBean.img?.let { if (it.startsWith("http")) it else "$domain$it" }
            ?: ""

        // Same rule as the before image: afterImgUrl wins only when it starts with "http".
        // Otherwise afterImg is used, and a relative path is joined to domain with no separator
        // added.
        val actualAfterImgUrl = detailBean.afterImgUrl?.takeIf { it.startsWith("http") }
            ?: detailBean.afterImg?.let { if (it.startsWith("http")) it else "$domain$it" }
            ?: ""

        // productName and productDescription both come from productDes. failReason stays null when
        // the bean's failReason is null, unlike the other strings, which default to "".
        return RecordDetailModel(
            id = detailBean.id,
            originalImageUrl = actualImgUrl,
            processedImageUrl = actualAfterImgUrl,
            createTime = detailBean.createTime ?: "",
            completionTime = detailBean.completionTime ?: "",
            status = detailBean.status,
            statusMessage = detailBean.statusMsg ?: "",
            processingTime = detailBean.usageTime,
            processingTimeStr = detailBean.usageTimeStr ?: "",
            productName = detailBean.productDes ?: "",
            productDescription = detailBean.productDes ?: "",
            domain = domain,
            traceId = detailBean.traceId ?: "",
            failReason = detailBean.failReason?.toString()
        )
    }
}
