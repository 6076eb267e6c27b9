package com.ixlatia.txgj.ui.viewmodel.base

import com.ixlatia.txgj.data.network.response.UserBean
import com.ixlatia.txgj.ui.viewmodel.mixin.CoreMixin

internal fun BaseViewModel.applyUserState(bean: UserBean?) {
    // A null bean means logged out; VIP only when ifVip is exactly 1.
    if (bean != null) {
        _baseUserState.value = CoreMixin.BaseUserState(
            isVip = bean.userUsage.ifVip == 1,
            score = bean.userUsage.score,
            isLogin = true
        )
    } else {
        _baseUserState.value = CoreMixin.BaseUserState(isVip = false, score = 0, isLogin = false)
    }
}
