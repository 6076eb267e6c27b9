/*
 * Top-level helpers shared across the app: resource lookups through App.context, lenient parsing
 * and division that return fallback values instead of throwing, checks for names and phone
 * numbers, and small view helpers for clicks, tints, compound drawables, animations and image
 * loading. The only state is lastClickTime, which isFastDoubleClick reads and updates while
 * holding clickLock. The resource getters read App.context on every call. Image loading is handed
 * to GlideUtils, and copy's message is shown through ToastUtils.
 */
package com.ixlatia.txgj.utils

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.ixlatia.txgj.App

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.math.BigInteger
import java.security.MessageDigest
import java.util.regex.Pattern

/**
 * 获取String
 */
fun gString(resId: Int): String = App.context.resources.getString(resId)

/**
 * 获取color
 */
fun gColor(resId: Int) = ContextCompat.getColor(App.context, resId)

/**
 * 获取integer
 */
fun gInteger(resId: Int) = App.context.resources.getInteger(resId)

/**
 * 获取Drawable
 */
fun gDrawable(resId: Int) = ContextCompat.getDrawable(App.context, resId)

/**
 * 除法Int出错返回设定值
 * @receiver Int 被除数
 * @param param Int 除数
 */
fun Int.divide(param: Int): Int {
    // A zero or negative operand on either side gives -1 rather than a quotient, so 0.divide(5) is
    // -1 while 7.divide(2) truncates to 3.
    if (this <= 0 || param <= 0) {
        return -1
    }
    return this / param
}

/**
 * 除法Long出错返回设定值
 * @receiver Long 被除数
 * @param param Int 除数
 */
fun Long.divide(param: Int): Long {
    if (this <= 0 || param <= 0) {
        return -1
    }
    return this / param
}

/**
 * 除法Long出错返回设定值
 * @receiver Long 被除数
 * @param param Long 除数
 */
fun Long.divide(param: Long): Long {
    if (this <= 0 || param <= 0) {
        return -1
    }
    return this / param
}

/**
 * 安全获取List的角标对应的值
 * @param index Int 角标
 */
infix fun <T> List<T>.getValue(index: Int): T? {
    // Returns null for a negative or past-the-end index instead of throwing, so a null result can
    // also mean the stored element itself was null.
    if (index >= 0 && this.size > index) return this[index]
    return null
}

/**
 * 页面是否销毁/退出
 */
fun isDestroy(mActivity: Activity?): Boolean {
    // A null activity counts as destroyed; isDestroyed is only consulted from API 17, and on older
    // levels only isFinishing is checked.
    return if (mActivity == null) {
        true
    } else mActivity.isFinishing || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed)
}


/**
 * 给Drawable设置颜色
 * @param color 设置的颜色
 */
fun tintDrawable(drawable: Drawable, color: Int): Drawable {
    ArrayList<Int>()
    val wrappedDrawable = DrawableCompat.wrap(drawable)
    DrawableCompat.setTint(wrappedDrawable, color)
    return wrappedDrawable
}

fun isChineseChar(c: String): Boolean {
    //CJK统一汉字
    val regex = "[\u4e00-\u9fa5]"
    // Regex.matches must cover the whole input, so only a single-character string can pass.
    return Regex(regex).matches(c)
}

fun isLetter(c: String): Boolean {
    //英文字母
    val regex = "[A-Za-z]"
    return Regex(regex).matches(c)
}

fun nameIsCompliance(name: String): Boolean {
    for (element in name) {
        // Walks UTF-16 chars, so a character outside the BMP arrives as two surrogate halves that
        // both fail; an empty name passes because the loop never runs.
        if (!isChineseChar(element.toString()) && !isLetter(element.toString())) return false
    }
    return true
}

fun getFileName(filePath: String): String =
    if (filePath.lastIndexOf("/") != -1 && filePath.length > 1) {
        filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length)
    } else ""

/**
 * 最后点击屏幕的时间
 */
var lastClickTime: Long = 0
private val clickLock = Any()

/**
 * 特殊处理快速点击，间隔500毫秒内视为快速点击
 *
 * @return false：不是快速点击；true：快速点击
 */
fun isFastDoubleClick(): Boolean {
    // lastClickTime moves only when a click is accepted, so with an accepted click at 1000 ms a
    // tap at 1400 is rejected and one at 1600 is accepted; a negative gap from a clock change also
    // counts as accepted.
    synchronized(clickLock) {
        val currentTimeMillis = System.currentTimeMillis()
        val timeDismissal = currentTimeMillis - lastClickTime
        if (timeDismissal in 0..500L) {
            return true
        }
        lastClickTime = currentTimeMillis
        return false
    }
}

/**
 * 批量设置点击事件
 */
fun setOnClickListener(v:Array<View?>, block: (View) -> Unit) {
    // One listener instance is shared by every view, and null entries in the array are skipped.
    val listener = View.OnClickListener { view ->
        block(view)
    }
    v.forEach { view ->
        view?.run {
            setOnClickListener(listener)
        }
    }
}

/**
 * 设置颜色的渐变
 * @fraction 受间变化的比例
 * @startColor 开始颜色
 * @endColor 结束颜色
 */
fun getCurrentColor(fraction: Float, startColor: Int, endColor: Int): Int {
    val startRed = Color.red(startColor)
    val startBlue = Color.blue(startColor)
    val startGreen = Color.green(startColor)
    val startAlpha = Color.alpha(startColor)

    val endRed = Color.red(endColor)
    val endBlue = Color.blue(endColor)
    val endGreen = Color.green(endColor)
    val endAlpha = Color.alpha(endColor)

    // Each channel is interpolated linearly and truncated, so going from 0 to 255 at fraction 0.5
    // gives 127.5, stored as 127.
    val currentAlpha = (startAlpha + fraction * (endAlpha - startAlpha)).toInt()
    val currentRed = (startRed + fraction * (endRed - startRed)).toInt()
    val currentBlue = (startBlue + fraction * (endBlue - startBlue)).toInt()
    val currentGreen = (startGreen + fraction * (endGreen - startGreen)).toInt()

    return Color.argb(currentAlpha, currentRed, currentGreen, currentBlue)
}

/**
 * 设置上方两个圆角
 * @radius 圆角的角度
 * @color 颜色
 */
fun getRoundRectDrawable(radius: Int, color: Int, isFill: Boolean, strokeWidth: Int): GradientDrawable {
    // cornerRadii takes x/y pairs for top-left, top-right, bottom-right, bottom-left, so the first
    // four values round only the top two corners.
    val radiusArray = floatArrayOf(
        radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(),
        0f, 0f, 0f, 0f
    )
    return GradientDrawable().apply {
        cornerRadii = radiusArray
        setColor(color)
        // The stroke uses the fill colour; a filled shape gets width 0.
        setStroke(if (isFill) 0 else strokeWidth, color)
    }
}

/**
 * String转float
 * @param str
 */
fun toFloat(str: String?): Float {
    // A null string gives 0; an unparsable one, including "", also gives 0 after its stack trace
    // is printed.
    if (str == null) {
        return 0f
    }
    var result = 0f
    try {
        result = str.toFloat()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return result
}

/**
 * String转Double
 * @param str
 */
fun toDouble(str: String?): Double {
    // Unlike the other converters, blank text is also caught here before parsing.
    if (str.isNullOrBlank()) {
        return 0.0
    }
    var result = 0.0
    try {
        result = str.toDouble()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return result
}

/**
 * String转Int
 * @param str
 */
fun toInt(str: String?): Int {
    if (str == null) {
        return 0
    }
    var result = 0
    try {
        result = str.toInt()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return result
}

/**
 * String转Long
 * @param str
 */
fun toLong(str: String?): Long {
    if (str == null) {
        return 0
    }
    var result = 0L
    try {
        result = str.toLong()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return result
}

/**
 * 获取设备识别码
 */
fun getUniqueSerialNumber(): String {
    val model = Build.MODEL // 手机型号
    val manufacturer = Build.MANUFACTURER // 手机厂商

    // 组合厂商和型号
    return "$manufacturer-$model"
}

/**
 * 设置TextView 颜色图
 * @param drawableRes 图片
 * @param position 图片的位置
 */
fun TextView.setDrawable(drawableRes: Int?, position: String = "left") {
    val drawable = if (drawableRes != null) gDrawable(drawableRes) else null
    // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
    // minimum size first. A null resource clears all four sides, and an unknown position changes
    // nothing.
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    when (position) {
        "left" -> this.setCompoundDrawables(drawable, null, null, null)
        "top" -> this.setCompoundDrawables(null, drawable, null, null)
        "right" -> this.setCompoundDrawables(null, null, drawable, null)
        "bottom" -> this.setCompoundDrawables(null, null, null, drawable)
    }
}

/**
 * 复制
 * @param content 复制的内容
 * @param tips 提示文字，为空不提示
 */
fun copy(context: Context, content: String, tips: String = "复制成功") {
    val cm: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    cm.setPrimaryClip(ClipData.newPlainText("Simple text", content))
    // An empty tips string copies without showing any message.
    if (tips.isNotEmpty()) ToastUtils.showShort(tips)
}

/**
 * 是否是手机号码,
 */
fun isPhone(phone: String): Boolean {
    // Eleven digits: a three-digit prefix from the listed ranges followed by any eight digits, so
    // "13800000000" matches.
    val regex = "^(13[0-9]|14[01456879]|15[0-35-9]|16[2567]|17[0-8]|18[0-9]|19[0-35-9])\\d{8}$"
    return if (Pattern.matches(regex, phone)) true else false
}

/**
 * 获取MD5加密
 */
fun getMD5(str: String): String {
    try {
        val md = MessageDigest.getInstance("MD5")
        md.update(str.toByteArray())
        // BigInteger drops leading zero nibbles, so padStart restores the fixed 32-character hex
        // length. Any failure surfaces as a RuntimeException carrying only the message.
        return BigInteger(1, md.digest()).toString(16).padStart(32, '0')
    } catch (e: Exception) {
        throw RuntimeException("MD5加密出现错误")
    }
}

fun startScaleBreathAnimation(tvShowBreathing: ImageView) {
    val scaleAnimation2 = ScaleAnimation(
        1.0f,
        1.1f,
        1.0f,
        1.1f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    );
    // It grows to 110% about the view centre over 750 ms, then one reverse repeat shrinks it back,
    // so a single 1.5 s breath ends at normal size.
    scaleAnimation2.duration = 750
    scaleAnimation2.repeatMode = Animation.REVERSE
    scaleAnimation2.repeatCount = 1
    tvShowBreathing.animation = scaleAnimation2
    tvShowBreathing.startAnimation(tvShowBreathing.animation)
}

@Throws(IOException::class)
fun getJson(context: Context, fileName: String): String {
    //将json数据变成字符串
    val stringBuilder = StringBuilder()
    //获取assets资源管理器
    val assetManager = context.assets
    //通过管理器打开文件并读取
    val isr = InputStreamReader(
        assetManager.open(fileName), "UTF-8"
    )
    val bf = BufferedReader(isr)
    var line: String?
    while (bf.readLine().also { line = it } != null) {
        stringBuilder.append(line)
    }
    bf.close()
    isr.close()
    return stringBuilder.toString()
}


/**
 * 动画
 */
fun View.mStartAnimation(context: Context, animation: Int) {
    // 加载动画
    val animation = AnimationUtils.loadAnimation(context, animation)
    // The parameter is shadowed by the loaded Animation; the Int is an anim resource id.
    this.startAnimation(animation)
}

fun View.alphaAnimator() {
    // Alpha always starts at 0, so a visible view blinks out before fading in over one second.
    val animator: ObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
        duration = 1000
    }
    animator.start()
}

/**
 * Only the codes 2, 3 and 4 count; null and every other value give false.
 */
fun isLookBackVideo(videoType: Int?): Boolean = videoType == 2 || videoType == 3 || videoType == 4


/**
 * startActivity
 */
fun mStartActivity(context: Context, cls: Class<*>, extras: Bundle? = null) {
    val intent = Intent(context, cls)
    // Extras are merged into the intent only when a bundle is given.
    extras?.let {
        intent.putExtras(extras)
    }
    context.startActivity(intent)
}


/**
 * Each overload forwards to the matching GlideUtils.loadImage with this view as the target.
 */
fun ImageView.loadImage(url: String, placeholderImage: Int) =
    GlideUtils.loadImage(url, this, placeholderImage)

fun ImageView.loadImage(url: String) = GlideUtils.loadImage(url, this)
fun ImageView.loadImage(resId: Int) = GlideUtils.loadImage(resId, this)
fun ImageView.loadImage(resId: Int, radius: Int) =
    GlideUtils.loadImage(resId, this, radius)

fun ImageView.loadImage(bitmap: Bitmap, radius: Int) =
    GlideUtils.loadImage(bitmap, this, radius)

fun ImageView.loadImage(drawable: Drawable) = GlideUtils.loadImage(drawable, this)
fun ImageView.loadImage(bitmap: Bitmap) = GlideUtils.loadImage(bitmap, this)
fun encryptTimeStamp(priveTimeStamp: Long): String {
    // A fixed offset is added, the sum is tripled, and a second fixed constant is subtracted
    // before the decimal text is returned; the Long arithmetic wraps silently if it overflows.
    return (((priveTimeStamp + 0xBC) * 3 - 0x75BCD15).toString())
}


/**
 * 获取屏幕宽度
 */
fun getScreenWidth(context: Context): Int {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayMetrics = DisplayMetrics().let {
        // getMetrics fills the passed object in place, so let returns that same instance, with
        // sizes in pixels.
        windowManager.defaultDisplay.getMetrics(it)
        it
    }
    return displayMetrics.widthPixels
}

/**
 * 获取屏幕高度
 */
fun getScreenHeight(context: Context): Int {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayMetrics = DisplayMetrics().let {
        windowManager.defaultDisplay.getMetrics(it)
        it
    }
    return displayMetrics.heightPixels
}

fun getRoundedCornerBitmap(context: Context, url: String, imgView: ImageView) {
}

/**
 * 获取字符串中第一次出现的数字串
 */
fun extractNumberFromString(input: String): String {
    val regex = Regex("\\d+")
    val matchResult: MatchResult? = regex.find(input)
    // Leading zeros are lost, so "id007x" gives "7". With no digits, or a run too long for Int,
    // the template yields the text "null".
    return "${matchResult?.value?.toIntOrNull()}"
}
