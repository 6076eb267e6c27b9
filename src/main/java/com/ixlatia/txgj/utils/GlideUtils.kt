package com.ixlatia.txgj.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object GlideUtils {

    var placeholderImage: String = ""//加载过程中的占位图Url
    var errorImage: String = ""//网络出错时的占位图Url

    /**
     * 加载全屏图片
     *
     * @param url              图片URL
     * @param imageView        显示的ImageView
     * @param placeholderImage 占位图Res
     */
    fun loadImage(url: String?, imageView: ImageView, placeholderImage: Int) {
        // The same resource shows while loading and replaces the image if the load fails.
        val options =
            RequestOptions.placeholderOf(placeholderImage)
                .error(placeholderImage)
        // Glide.with on the view's context ties the request to that context's lifecycle.
        Glide.with(imageView.context).load(url).apply(options).into(imageView)
    }

    /**
     * 加载全屏图片
     *
     * @param url       图片URL
     * @param imageView 显示的ImageView
     */
    fun loadImage(url: String?, imageView: ImageView) {
        // Default options, so no placeholder or error image is set.
        val options = RequestOptions()
        Glide.with(imageView.context).load(url).apply(options).into(imageView)
    }

    /**
     * 加载全屏图片
     *
     * @param resId     图片资源ID
     * @param imageView 显示的ImageView
     */
    fun loadImage(resId: Int?, imageView: ImageView) {
        val options = RequestOptions()
        Glide.with(imageView.context).load(resId).apply(options).into(imageView)
    }

    /**
     * 加载Drawable图片
     *
     * @param drawable  图片
     * @param imageView 显示的ImageView
     */
    fun loadImage(drawable: Drawable?, imageView: ImageView) {
        val options = RequestOptions()
        Glide.with(imageView.context).load(drawable).apply(options).into(imageView)
    }

    /**
     * 加载Bitmap图片
     *
     * @param bitmap    图片
     * @param imageView 显示的ImageView
     */
    fun loadImage(bitmap: Bitmap?, imageView: ImageView) {
        val options = RequestOptions()
        Glide.with(imageView.context).load(bitmap).apply(options).into(imageView)
    }

    /**
     * 加载Bitmap图片
     *
     * @param bitmap 图片
     * @param imageView 显示的ImageView
     * @param radius 圆角大小
     */
    fun loadImage(bitmap: Bitmap?, imageView: ImageView, radius: Int) {
        // radius passes through SizeUtils.dip2px before it becomes the corner size for
        // RoundedCorners.
        val options = RequestOptions.bitmapTransform(RoundedCorners(SizeUtils.dip2px(imageView.context, radius.toFloat())))
        Glide.with(imageView.context).load(bitmap).apply(options).into(imageView)
    }


    /**
     * 加载全屏图片
     *
     * @param resId     图片资源ID
     * @param imageView 显示的ImageView
     * @param radius    圆角大小
     */
    fun loadImage(resId: Int?, imageView: ImageView, radius: Int) {
        val options = RequestOptions.bitmapTransform(RoundedCorners(SizeUtils.dip2px(imageView.context, radius.toFloat())))
        // Same rounding as the Bitmap overload, applied to a resource id.
        Glide.with(imageView.context).load(resId).apply(options).into(imageView)
    }


}
