package com.ixlatia.txgj.ui.screen.common

import com.ixlatia.txgj.data.network.response.ScorePriceBean
import com.ixlatia.txgj.data.network.response.VipPriceBean

/**
 * 支付类型
 */
internal sealed class PaymentDialogType {
    /**
     * 积分类型
     */
    data class SCORE(val scorePrice: ScorePriceBean) : PaymentDialogType()

    /**
     * 会员类型
     */
    data class VIP(val vipPrice: VipPriceBean) : PaymentDialogType()
}
