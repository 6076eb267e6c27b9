/*
 * Static catalog of eight Android app stores. Each entry has a store id, a display name, the store
 * app's package name, a market-scheme URL template and an optional web URL template. The templates
 * carry a {package_name} placeholder that nothing here fills in. Lookups are linear scans of the
 * list by store id or package name, plus one fixed default entry.
 */
package com.ixlatia.txgj.data.model.common

/**
 * 应用商店配置
 */
object AppStores {

    /**
     * 支持的应用商店列表
     */
    val SUPPORTED_STORES = listOf(
        StoreInfo(
            storeId = "google_play",
            storeName = "Google Play",
            packageName = "com.android.vending",
            marketUrl = "market://details?id={package_name}",
            webUrl = "https://play.google.com/store/apps/details?id={package_name}"
        ),
        StoreInfo(
            storeId = "huawei",
            storeName = "华为应用市场",
            packageName = "com.huawei.appmarket",
            marketUrl = "appmarket://details?id={package_name}",
            webUrl = "https://appgallery.huawei.com/app/{package_name}"
        ),
        StoreInfo(
            storeId = "xiaomi",
            storeName = "小米应用商店",
            packageName = "com.xiaomi.market",
            marketUrl = "mimarket://details?id={package_name}",
            webUrl = "https://app.mi.com/details?id={package_name}"
        ),
        StoreInfo(
            storeId = "oppo",
            storeName = "OPPO软件商店",
            packageName = "com.oppo.market",
            marketUrl = "oppomarket://details?packagename={package_name}",
            webUrl = "https://store.oppo.com/app/en?packagename={package_name}"
        ),
        StoreInfo(
            storeId = "vivo",
            storeName = "vivo应用商店",
            packageName = "com.vivo.appstore",
            marketUrl = "vivomarket://details?id={package_name}",
            webUrl = "https://appstore.vivo.com/app/{package_name}"
        ),
        StoreInfo(
            storeId = "samsung",
            storeName = "Galaxy Store",
            packageName = "com.sec.android.app.samsungapps",
            marketUrl = "samsungapps://ProductDetail/{package_name}",
            webUrl = null
        ),
        StoreInfo(
            storeId = "yingyongbao",
            storeName = "应用宝",
            packageName = "com.tencent.android.qqdownloader",
            marketUrl = "qqmarket://details?id={package_name}",
            webUrl = "https://sj.qq.com/myapp/detail.htm?apkName={package_name}"
        ),
        StoreInfo(
            storeId = "baidu",
            storeName = "百度手机助手",
            packageName = "com.baidu.appsearch",
            marketUrl = "baidumarket://details?id={package_name}",
            webUrl = "https://mobile.baidu.com/item?id={package_name}"
        )
    )

    /**
     * 根据商店ID获取商店信息
     */
    fun getStoreById(storeId: String): StoreInfo? {
        // find returns the first match or null. The ids in the list are unique, so at most one
        // entry can match. Exactly one entry has a null webUrl, so callers reading it must handle
        // null.
        return SUPPORTED_STORES.find { it.storeId == storeId }
    }

    /**
     * 根据包名获取商店信息
     */
    fun getStoreByPackageName(packageName: String): StoreInfo? {
        // Matches the store app's own package name, so "com.android.vending" finds the google_play
        // entry. An unknown name gives null.
        return SUPPORTED_STORES.find { it.packageName == packageName }
    }

    /**
     * 获取默认商店
     */
    fun getDefaultStore(): StoreInfo {
        // first throws NoSuchElementException when no entry has this id, so the google_play entry
        // must stay in the list.
        return SUPPORTED_STORES.first { it.storeId == "google_play" }
    }
}
