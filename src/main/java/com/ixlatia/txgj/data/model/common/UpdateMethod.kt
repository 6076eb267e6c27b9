package com.ixlatia.txgj.data.model.common

/**
 * 更新方式枚举
 */
enum class UpdateMethod {
    /**
     * Renaming a constant changes what name() returns and what valueOf() accepts.
     */
    STORE_FIRST,    // 优先应用商店
    APK_ONLY,       // 仅APK下载
    AUTO_SELECT     // 自动选择
}
