/*
 * Defines each navigation destination of the app as one subtype of a serializable sealed class, so
 * a `when` over AppRoute must cover every screen. Objects stand for screens that take no
 * arguments. Data classes carry their arguments, which kotlinx.serialization encodes together with
 * the route. Regions group the routes into the main flow, the home tools, mine, record and shared
 * screens.
 */
package com.ixlatia.txgj.navigation

import com.ixlatia.txgj.ui.component.Tab
import kotlinx.serialization.Serializable

/**
 * 路由协议 密封类提供编译期穷尽性检查
 */
@Serializable
sealed class AppRoute {
    // region 主流程
    /**
     * 隐私授权
     */
    @Serializable
    data object PrivacyConsent : AppRoute()

    // 主界面 + 底部Tab
    @Serializable
    data class Main(val selected: Tab) : AppRoute()

    // endregion
    // region 首页
    @Serializable
    data object HomeRoot : AppRoute()

    @Serializable
    data object Home : AppRoute()

    // 获取相册权限友好提示
    @Serializable
    data object PhotoSheet : AppRoute()

    // 背景更换
    @Serializable
    data object ChangeBack : AppRoute()

    // 尺寸裁剪
    @Serializable
    data object ChangeSize : AppRoute()

    @Serializable
    data object ChangeSize2 : AppRoute()

    // 照片排版
    @Serializable
    data object Format : AppRoute()

    @Serializable
    data object User : AppRoute()

    // 图像压缩
    @Serializable
    data object Compression : AppRoute()

    // 照片修复
    @Serializable
    data object FixPhoto : AppRoute()

    // 人物写真
    @Serializable
    data object PersonPhoto : AppRoute()

    // 图片抠图
    @Serializable
    data object Matting : AppRoute()

    /**
     * Both queue and title are part of the route's value, so two ModelResult routes are equal only
     * when both fields match.
     */
    @Serializable
    data class ModelResult(val queue: Int, val title: String) : AppRoute()

    // 拾色器
    @Serializable
    data object ColorPicker : AppRoute()

    // 自定义裁剪完整流程（相册选择 -> 通用裁剪器）
    @Serializable
    data object ImageCropWorkflow : AppRoute()

    // 自定义裁剪器（通用裁剪组件 + 历史记录展示）
    @Serializable
    data class UniversalCropper(val cropConfigJson: String) : AppRoute()

    // 改变DPI
    @Serializable
    data object ChangeDpi : AppRoute()

    // 改变文件名
    @Serializable
    data object ChangeFileName : AppRoute()

    // 修改分辨率
    @Serializable
    data object ModifyResolution : AppRoute()

    // 修改像素
    @Serializable
    data object ModifyPixel : AppRoute()

    // 裁剪
    @Serializable
    data object Crop : AppRoute()

    /**
     * imagePath defaults to null, so ExifInfo() can be built with no path, and the field is then
     * serialized as null.
     */
    @Serializable
    data class ExifInfo(val imagePath: String? = null) : AppRoute()
    // endregion

    // region 我的
    @Serializable
    data object MineRoot : AppRoute()

    @Serializable
    data object Mine : AppRoute()

    /**
     * The serialization plugin requires RechargeType to be serializable, because it is part of
     * this route's encoded form.
     */
    @Serializable
    data class Recharge(val recharge: RechargeType) : AppRoute()

    // 设置
    @Serializable
    data object Settings : AppRoute()

    @Serializable
    data object Question : AppRoute()
    // endregion

    // region 记录
    @Serializable
    data object RecordRoot : AppRoute()

    @Serializable
    data object Record : AppRoute()

    // 任务详情
    @Serializable
    data class RecordDetail(val recordId: Long) : AppRoute()
    // endregion

    // region 公共
    @Serializable
    data object Login : AppRoute()

    /**
     * The url string is stored as given, and nothing here checks its format.
     */
    @Serializable
    data class WebView(val url: String) : AppRoute()

    // endregion
}
