package com.ixlatia.txgj.ui.component

/**
 * 积分不足弹窗中的获取积分方式
 */
enum class RechargeEvent {
    /** 看广告得积分 */
    WatchAd,
    /** 赞赏得积分 */
    Donate,
    /** 购买积分 */
    BuyScore,
    /** 开通会员 */
    BuyMember
}
