package com.ixlatia.txgj.ui.component

import kotlinx.serialization.Serializable

/**
 * 底部导航Tab，同时作为 AppRoute.Main 的路由参数
 */
@Serializable
enum class Tab {
    Home,
    Record,
    Mine
}
