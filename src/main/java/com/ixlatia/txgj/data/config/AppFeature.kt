/*
 * Catalogs the app's image features as enum constants in three groups: AI features, local
 * processing features and paid manual services. Each constant carries its display text, icon,
 * navigation route, category, search keywords and usage flags. The constants are built once, when
 * the enum is first used, so route objects such as AppRoute.ExifInfo() are single instances shared
 * by every caller. The companion object scans entries in declaration order to find a feature by id
 * or productId, to collect a category, and to turn a productId into a display name with a
 * fallback.
 */
package com.ixlatia.txgj.data.config

import androidx.annotation.DrawableRes
import com.ixlatia.txgj.R
import com.ixlatia.txgj.navigation.AppRoute

/**
 * The defaults (isAiFeature false, requiredScore 1, vipFreeAccess true, miniProgramPath null,
 * productId 0) apply only where an entry omits them. Every entry below passes the score and VIP
 * flags explicitly, and only the manual service entries set miniProgramPath. displayName is not
 * unique: CHANGE_BG and MANUAL_CHANGE_BG both show "换底色". Use id, not the shown name, to tell
 * features apart.
 */
enum class AppFeature(
    val id: String,                    // 唯一标识
    val displayName: String,           // 显示名称
    val description: String,           // 功能描述
    @DrawableRes val iconRes: Int,     // 图标资源
    val route: AppRoute,               // 路由导航目标
    val defaultCategory: FeatureCategory,  // 默认分类
    val searchKeywords: List<String>,  // 搜索关键词
    val isAiFeature: Boolean = false,  // 是否AI相关功能
    val requiredScore: Int = 1,     // 所需次数，可能为0
    /**
     * VIP 用户是否完全免费使用该功能
     */
    val vipFreeAccess: Boolean = true,
    /**
     * 微信小程序跳转路径
     */
    val miniProgramPath: String? = null,
    val productId: Int=0
) {

    // ========== AI相关功能 ==========
    CHANGE_BG(
        id = "change_bg",
        displayName = "换底色",
        description = "改变图片背景颜色",
        iconRes = R.mipmap.hds,
        route = AppRoute.ChangeBack,
        defaultCategory = FeatureCategory.AI_FEATURES,
        searchKeywords = listOf("换底色", "背景", "换背景", "底色", "背景色", "AI", "人工智能"),
        isAiFeature = true,
        requiredScore = 1,
        vipFreeAccess = false,
        productId = 3
    ),

    /**
     * The four AI entries each cost one use (requiredScore 1) and are not free for VIP users.
     * Their productIds are 3, 2, 11 and 21 (change background, matting, fix photo, portrait).
     * These are separate from the 101 to 111 range used by the local group.
     */
    MATTING(
        id = "matting",
        displayName = "抠图",
        description = "智能去除背景",
        iconRes = R.mipmap.hds,
        route = AppRoute.Matting,
        defaultCategory = FeatureCategory.AI_FEATURES,
        searchKeywords = listOf("抠图", "去背景", "去背", "背景移除", "AI", "人工智能"),
        isAiFeature = true,
        requiredScore = 1,
        vipFreeAccess = false,
        productId = 2
    ),

    /**
     * FIX_PHOTO is the entry that getFeatureNameByProductId(11) resolves to. Changing its
     * productId changes which number maps to "画质修复".
     */
    FIX_PHOTO(
        id = "fix_photo",
        displayName = "画质修复",
        description = "模糊照片变清晰",
        iconRes = R.mipmap.xfhz,
        route = AppRoute.FixPhoto,
        defaultCategory = FeatureCategory.AI_FEATURES,
        searchKeywords = listOf("画质修复", "修复", "清晰", "去模糊", "增强", "AI", "人工智能"),
        isAiFeature = true,
        requiredScore = 1,
        vipFreeAccess = false,
        productId = 11
    ),

    PERSON_PHOTO(
        id = "person_photo",
        displayName = "人像美颜",
        description = "自动匀肤、去瑕疵、美白",
        iconRes = R.mipmap.mybj,
        route = AppRoute.PersonPhoto,
        defaultCategory = FeatureCategory.AI_FEATURES,
        searchKeywords = listOf("人像美颜", "美颜", "人像", "匀肤", "去瑕疵", "美白", "AI", "人工智能"),
        isAiFeature = true,
        requiredScore = 1,
        vipFreeAccess = false,
        productId = 21
    ),


    // ========== 本地功能 ==========
    // VIP 免费使用本地功能（vipFreeAccess: true）

    CHANGE_SIZE(
        id = "change_size",
        displayName = "改尺寸",
        description = "一寸、二寸等场景",
        iconRes = R.mipmap.gcc,
        route = AppRoute.ChangeSize,
        defaultCategory = FeatureCategory.LOCAL_FEATURES,
        searchKeywords = listOf("改尺寸", "尺寸", "一寸", "二寸", "证件照", "本地"),
        isAiFeature = false,
        requiredScore = 1,
        vipFreeAccess = true,
        productId = 101
    ),

    /**
     * CHANGE_SIZE2 reuses the CHANGE_SIZE icon and overlaps its keywords ("改尺寸", "尺寸", "本地"). It
     * keeps its own route and productId 102, so the two stay separate features that look alike.
     */
    CHANGE_SIZE2(
        id = "change_size2",
        displayName = "改尺寸2",
        description = "自由修改图片宽高厘米和像素",
        iconRes = R.mipmap.gcc,
        route = AppRoute.ChangeSize2,
        defaultCategory = FeatureCategory.LOCAL_FEATURES,
        searchKeywords = listOf("改尺寸","尺寸","自由","自定义","本地","改宽高","改厘米","改像素"),
        isAiFeature = false,
        requiredScore = 1,
        vipFreeAccess = true,
        productId = 102
    ),

    /**
     * MODIFY_RESOLUTION and the next entry share the gxs icon and both list "分辨率" and "像素" as
     * keywords. Only the route, id and productId tell them apart.
     */
    MODIFY_RESOLUTION(
        id = "modify_resolution",
        displayName = "改分辨率",
        description = "自由修改分辨率",
        iconRes = R.mipmap.gxs,
        route = AppRoute.ModifyResolution,
        defaultCategory = FeatureCategory.LOCAL_FEATURES,
        searchKeywords = listOf("分辨率","改分辨率","修改分辨率","像素","本地","dpi"),
        isAiFeature = false,
        requiredScore = 1,
        vipFreeAccess = true,
        productId = 103
    ),

    MODIFY_PIXEL(
        id = "modify_pixel",
        displayName = "改像素",
        description = "自由修改像素",
        iconRes = R.mipmap.gxs,
        route = AppRoute.ModifyPixel,
        defaultCategory = FeatureCategory.LOCAL_FEATURES,
        searchKeywords = listOf("像素","改像素","修改像素","分辨率","本地"),
        isAiFeature = false,
        requiredScore = 1,
        vipFreeAccess = true,
        productId = 104
    ),

    /**
     * The keyword list holds "DPI" and "dpi" as two separate strings. Entries are plain data, so
     * any other spelling has to be added to the list itself.
     */
    CHANGE_DPI(
        id = "change_dpi",
        displayName = "改DPI",
        description = "打印分辨率DPI修改",
        iconRes = R.mipmap.gdpi,
        route = AppRoute.ChangeDpi,
        defaultCategory = FeatureCategory.LOCAL_FEATURES,
        searchKeywords = listOf("DPI", "dpi", "打印", "分辨率", "打印分辨率","本地"),
        isAiFeature = false,
        requiredScore = 1,
        vipFreeAccess = true,
        productId = 105
    ),

    CHANGE_FILENAME(
        id = "change_filename",
        displayName = "改文件名",
        description = "修改图片文件名",
        iconRes = R.mipmap.setting,
        route = AppRoute.ChangeFileName,
        defaultCategory = FeatureCategory.LOCAL_FEATURES,
        searchKeywords = listOf("文件名", "改文件名", "修改文件名", "重命名","本地"),
        isAiFeature = false,
        requiredScore = 1,
        vipFreeAccess = true,
        productId = 106
    ),

    FORMAT_CONVERT(
        id = "format_convert",
        displayName = "格式转换",
        description = "支持PNG、JPG、WEBP",
        iconRes = R.mipmap.gszh,
        route = AppRoute.Format,
        defaultCategory = FeatureCategory.LOCAL_FEATURES,
        searchKeywords = listOf("格式", "转换", "格式转换", "PNG", "JPG", "JPEG", "WEBP","本地"),
        isAiFeature = false,
        requiredScore = 1,
        vipFreeAccess = true,
        productId = 107
    ),

    /**
     * COMPRESSION follows the local-group pattern: one use per run, free for VIP, and a productId
     * next in the 101 to 111 sequence (108).
     */
    COMPRESSION(
        id = "compression",
        displayName = "图片压缩",
        description = "降低图片大小",
        iconRes = R.mipmap.ys,
        route = AppRoute.Compression,
        defaultCategory = FeatureCategory.LOCAL_FEATURES,
        searchKeywords = listOf("压缩", "图片压缩", "减小", "体积", "文件大小","本地"),
        isAiFeature = false,
        requiredScore = 1,
        vipFreeAccess = true,
        productId = 108
    ),

    PHOTO_SHEET(
        id = "photo_sheet",
        displayName = "证件照排版",
        description = "支持五寸、六寸、A4相纸",
        iconRes = R.mipmap.zppb,
        route = AppRoute.PhotoSheet,
        defaultCategory = FeatureCategory.LOCAL_FEATURES,
        searchKeywords = listOf("证件照", "排版", "五寸", "六寸", "A4", "相纸", "打印","本地"),
        isAiFeature = false,
        requiredScore = 1,
        vipFreeAccess = true,
        productId = 109
    ),
    /**
     * IMAGE_CROP routes to the crop workflow rather than to a single screen, as the inline note
     * says. It is otherwise configured like the other local entries.
     */
    IMAGE_CROP(
        id = "image_crop",
        displayName = "图片裁剪",
        description = "自由裁剪图片",
        iconRes = R.mipmap.jlj,
        route = AppRoute.ImageCropWorkflow,  // 进入裁剪工作流
        defaultCategory = FeatureCategory.LOCAL_FEATURES,
        searchKeywords = listOf("裁剪", "图片裁剪", "切割", "裁切", "自由裁剪","本地"),
        isAiFeature = false,
        requiredScore = 1,
        vipFreeAccess = true,
        productId = 110
    ),
    /**
     * EXIF_INFO is the only local entry with requiredScore 0 and vipFreeAccess false. It ends the
     * local group, whose productIds run 101 to 111 in declaration order. After it come the ten
     * manual entries. All ten have productId 0, and all but MANUAL_RETOUCH route to
     * AppRoute.WebView and set miniProgramPath. Some paths repeat: MANUAL_CHANGE_BG and
     * MANUAL_CHANGE_SIZE_PIXEL share categoryListIndex=9, and MANUAL_FACE_SWAP and MANUAL_ID_PHOTO
     * share the path with no query.
     */
    EXIF_INFO(
        id = "exif_info",
        displayName = "图片元信息",
        description = "查看图片EXIF信息",
        iconRes = R.mipmap.text,
        route = AppRoute.ExifInfo(),
        defaultCategory = FeatureCategory.LOCAL_FEATURES,
        searchKeywords = listOf("元信息", "EXIF", "信息", "详情", "图片信息","本地"),
        isAiFeature = false,
        requiredScore = 0,
        vipFreeAccess = false,  // EXIF 信息功能不享受 VIP 免费
        productId = 111
    ),

    // ========== 人工修图 ==========
    /**
     * 联系设计师
     */
    MANUAL_RETOUCH(
        id = "manual_retouch",
        displayName = "人工修图",
        description = "专业修图师一对一沟通即时修图",
        iconRes = R.mipmap.text,
        route = AppRoute.Question,
        defaultCategory = FeatureCategory.MANUAL_RETOUCH,
        searchKeywords = listOf("人工修图", "人工", "修图", "设计师", "服务", "专业", "定制"),
        isAiFeature = false,
        requiredScore = 0,
        vipFreeAccess = false,  // 人工服务不享受 VIP 免费
        productId = 0
    ),


/**
 * 人工打印照片 - 付费服务
 */
MANUAL_PRINT_PHOTO(
id = "manual_print_photo",
displayName = "打印照片",
description = "下单干式冲印证件照快递到家",
iconRes = R.mipmap.hds,
route = AppRoute.WebView(""),
defaultCategory = FeatureCategory.MANUAL_RETOUCH,
searchKeywords = listOf("人工换底色", "人工背景", "换底色", "背景色", "人工修图"),
isAiFeature = false,
requiredScore = 0,
vipFreeAccess = false,  // 人工服务不享受 VIP 免费
miniProgramPath = "pages/category/category?categoryListIndex=10",
productId = 0
),

/**
 * 人工换底色 - 付费服务
 */
MANUAL_CHANGE_BG(
id = "manual_change_bg",
displayName = "换底色",
description = "下单人工完美换底色",
iconRes = R.mipmap.hds,
route = AppRoute.WebView(""),
defaultCategory = FeatureCategory.MANUAL_RETOUCH,
searchKeywords = listOf("人工换底色", "人工背景", "换底色", "背景色", "人工修图"),
isAiFeature = false,
requiredScore = 0,
vipFreeAccess = false,  // 人工服务不享受 VIP 免费
miniProgramPath = "pages/category/category?categoryListIndex=9",
productId = 0
),

/**
 * 人工改尺寸像素 - 付费服务
 */
MANUAL_CHANGE_SIZE_PIXEL(
id = "manual_change_size_pixel",
displayName = "改尺寸像素",
description = "下单人工精准修改尺寸和像素",
iconRes = R.mipmap.gcc,
route = AppRoute.WebView(""),
defaultCategory = FeatureCategory.MANUAL_RETOUCH,
searchKeywords = listOf("人工改尺寸", "人工像素", "改尺寸", "像素", "人工修图"),
isAiFeature = false,
requiredScore = 0,
vipFreeAccess = false,  // 人工服务不享受 VIP 免费
miniProgramPath = "pages/category/category?categoryListIndex=9",
productId = 0
),

/**
 * 人工精修 - 付费服务
 */
MANUAL_PORTRAIT_BEAUTIFY(
id = "manual_portrait_beautify",
displayName = "精修",
description = "下单修皮肤、五官、瑕疵等",
iconRes = R.mipmap.mybj,
route = AppRoute.WebView(""),
defaultCategory = FeatureCategory.MANUAL_RETOUCH,
searchKeywords = listOf("人工精修", "修皮肤", "五官", "瑕疵", "美颜", "人工修图"),
isAiFeature = false,
requiredScore = 0,
vipFreeAccess = false,  // 人工服务不享受 VIP 免费
miniProgramPath = "pages/category/category?categoryListIndex=6",
productId = 0
),

/**
 * 人工换脸 - 付费服务
 */
MANUAL_FACE_SWAP(
id = "manual_face_swap",
displayName = "换脸",
description = "下单上千款独家模板自选",
iconRes = R.mipmap.tpbj,
route = AppRoute.WebView(""),
defaultCategory = FeatureCategory.MANUAL_RETOUCH,
searchKeywords = listOf("人工换脸", "换脸", "模板", "人工修图"),
isAiFeature = false,
requiredScore = 0,
vipFreeAccess = false,  // 人工服务不享受 VIP 免费
miniProgramPath = "pages/category/category",
productId = 0
),

/**
 * 人工证件照 - 付费服务
 */
MANUAL_ID_PHOTO(
id = "manual_id_photo",
displayName = "证件照",
description = "下单自拍照合成韩系证件照",
iconRes = R.mipmap.zppb,
route = AppRoute.WebView(""),
defaultCategory = FeatureCategory.MANUAL_RETOUCH,
searchKeywords = listOf("人工证件照", "证件照", "自拍照", "韩系", "人工修图"),
isAiFeature = false,
requiredScore = 0,
vipFreeAccess = false,  // 人工服务不享受 VIP 免费
miniProgramPath = "pages/category/category",
productId = 0
),

/**
 * 人工形象照 - 付费服务
 */
MANUAL_PORTRAIT_PHOTO(
id = "manual_portrait_photo",
displayName = "形象照",
description = "下单照片合成高端形象照",
iconRes = R.mipmap.tppj,
route = AppRoute.WebView(""),
defaultCategory = FeatureCategory.MANUAL_RETOUCH,
searchKeywords = listOf("人工形象照", "形象照", "高端", "合成", "人工修图"),
isAiFeature = false,
requiredScore = 0,
vipFreeAccess = false,  // 人工服务不享受 VIP 免费
miniProgramPath = "pages/category/category?categoryListIndex=1",
productId = 0
),

/**
 * 人工写真照 - 付费服务
 */
MANUAL_REALISTIC_PHOTO(
id = "manual_realistic_photo",
displayName = "写真照",
description = "下单照片合成写真照",
iconRes = R.mipmap.tpsy,
route = AppRoute.WebView(""),
defaultCategory = FeatureCategory.MANUAL_RETOUCH,
searchKeywords = listOf("人工写真照", "写真照", "写真", "人工修图"),
isAiFeature = false,
requiredScore = 0,
vipFreeAccess = false,  // 人工服务不享受 VIP 免费
miniProgramPath = "pages/category/category?categoryListIndex=3",
productId = 0
),

/**
 * 人工情侣红底照 - 付费服务
 */
MANUAL_COUPLE_RED_PHOTO(
id = "manual_couple_red_photo",
displayName = "情侣红底照",
description = "下单合成情侣红底照",
iconRes = R.mipmap.nr,
route = AppRoute.WebView(""),
defaultCategory = FeatureCategory.MANUAL_RETOUCH,
searchKeywords = listOf("人工情侣照", "情侣红底照", "情侣", "红底", "人工修图"),
isAiFeature = false,
requiredScore = 0,
vipFreeAccess = false,  // 人工服务不享受 VIP 免费
miniProgramPath = "pages/category/category?categoryListIndex=2",
productId = 0
);

    /**
     * The lookups are linear scans over the 25 constants in declaration order, and each returns
     * the first match. findById returns null for an id that no entry has; the ids shown are all
     * distinct. In findByProductId, the productId != 0 check matters because all ten manual
     * entries share 0. Without it, a lookup for 0 would return MANUAL_RETOUCH, the first of them.
     * With it, 0 and any unknown number both give null.
     */
    companion object {
        /** 根据ID查找功能 */
        fun findById(id: String): AppFeature? =
            entries.find { it.id == id }

        /** productId 为 0 时视为无对应功能 */
        private fun findByProductId(productId: Int): AppFeature? =
            entries.find { it.productId == productId && productId!=0 }

        /**
         * Returns matching entries in declaration order, or an empty list if none match. For
         * example, FeatureCategory.AI_FEATURES yields CHANGE_BG, MATTING, FIX_PHOTO and
         * PERSON_PHOTO. FeatureCategory.MANUAL_RETOUCH yields MANUAL_RETOUCH followed by the nine
         * paid service entries.
         */
        fun getByDefaultCategory(category: FeatureCategory): List<AppFeature> =
            entries.filter { it.defaultCategory == category }

        /**
         * Never returns null. It goes through findByProductId, so 11 traces to FIX_PHOTO and gives
         * "画质修复". Passing 0 (every manual entry) or a number with no entry, such as 999, gives the
         * fallback.
         */
        fun getFeatureNameByProductId(productId: Int): String {
            // The fallback text is returned both for zero and for unknown productIds. A caller
            // that must tell a missing feature from a real one should call the lookup helpers and
            // check for null, not compare this string.
            return findByProductId(productId)?.displayName ?: "未知功能"
        }
    }
}
