package com.ixlatia.txgj.data.config

/**
 * 应用基础配置
 */
object AppConfig {
    /** App名称 */
    const val APP_NAME = "图像工具"

    /** 友盟默认渠道号 */
    const val UMENG_DEFAULT_CHANNEL = "default"

    /** 友盟应用Key */
    const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
}
