/*
 * Maps the integer status codes stored on records to labels and groups them into terminal,
 * still-updating and display-color sets. Each lookup is a linear search of entries by statusNum.
 * Unknown numbers give null, false or DEFAULT.
 */
package com.ixlatia.txgj.data.model.record

/**
 * statusNum is the stored value, not the ordinal: HAS_DOWNLOAD is 11, so lookups must match on
 * statusNum.
 */
enum class UseRecordStatusEnum(val statusNum: Int, val statusMsg: String) {

    // 0	等待处理
    WAIT_HANDLE(0, "等待处理"),

    // 1	正在处理
    NOW_HANDLE(1, "正在处理"),

    // 2	已完成
    SUCCESS(2, "已完成"),

    // 3	处理失败
    FAIL(3, "处理失败"),

    // 4	拒绝处理
    NOT_HANDLE(4, "拒绝处理"),

    // 5	图片违规
    IMAGE_ILLEGAL(5, "图片违规"),

    // 11 已下载
    HAS_DOWNLOAD(11, "已下载");

    enum class StatusColor {
        SUCCESS, ERROR, WARNING, DEFAULT
    }

    companion object {
        fun getStatusMsgByNum(num: Int): String {
            return entries.find {
                it.statusNum == num
            }?.statusMsg ?: "未知状态"
        }

        // 根据 statusNum 获取对应的枚举实例
        fun getByStatusNum(num: Int): UseRecordStatusEnum? {
            return entries.find { it.statusNum == num }
        }

        // 判断是否为不再变化的终态
        fun isTerminalStatus(status: Int): Boolean {
            // An unknown code maps to null and falls to else, so both isTerminalStatus and
            // needsUpdate return false for it. For example, 7 is neither terminal nor pending.
            return when (getByStatusNum(status)) {
                SUCCESS, FAIL, NOT_HANDLE, IMAGE_ILLEGAL, HAS_DOWNLOAD -> true
                else -> false
            }
        }
        // 判断需要更新详情的状态
        fun needsUpdate(status: Int): Boolean {
            return when (getByStatusNum(status)) {
                WAIT_HANDLE, NOW_HANDLE -> true
                else -> false
            }
        }

        fun getStatusColor(status: Int): StatusColor {
            return when (getByStatusNum(status)) {
                SUCCESS, HAS_DOWNLOAD -> StatusColor.SUCCESS
                FAIL, NOT_HANDLE, IMAGE_ILLEGAL -> StatusColor.ERROR
                WAIT_HANDLE, NOW_HANDLE -> StatusColor.WARNING
                else -> StatusColor.DEFAULT
            }
        }
    }
}
