package com.ixlatia.txgj.data.config

/**
 * 广告相关配置
 *
 * 包含：广告位ID、奖励广告设置、广告加载参数
 */
object AdConfig {

    /** 穿山甲 App ID */
    const val AD_APP_ID = "YOUR_AD_APP_ID"

    // ==================== 广告位ID ====================

    /** 开屏广告ID */
    const val AD_SPLASH_CODE_ID = "YOUR_SPLASH_CODE_ID"

    /** 激励视频广告ID */
    const val AD_REWARD_VIDEO_CODE_ID = "YOUR_REWARD_VIDEO_CODE_ID"

    // ==================== 广告参数 ====================

    /** 广告加载超时时间（毫秒） */
    const val AD_LOAD_TIME_OUT = 6000

    /** 开屏广告显示时长（毫秒） */
    const val SPLASH_AD_DURATION = 3000L

    /** 开屏广告最大显示时长（毫秒） */
    const val SPLASH_AD_MAX_DURATION = 6000L

    /** 每次看广告获得的奖励次数 */
    const val REWARD_PER_AD = 1

    /** 默认每日免费广告次数限制 */
    const val DEFAULT_AD_TIMES = 5

    /** 应用热启动免广告时间阈值 - 1分钟（毫秒） */
    const val HOT_START_AD_THRESHOLD = 60 * 1000L
}
