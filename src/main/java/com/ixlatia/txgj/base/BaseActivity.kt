/*
 * Base for activities whose layout comes from a ViewBinding type B: onCreate inflates B by
 * reflection, sets it as content, then calls initView, initData and initClick in that order. It
 * also sets a light status bar and registers the activity with AppManager on create, removing it
 * on destroy. Resume and pause are reported to the analytics agent, and the toast helpers route to
 * ToastUtils.
 */
package com.ixlatia.txgj.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.umeng.analytics.MobclickAgent
import com.ixlatia.txgj.utils.AppManager
import com.ixlatia.txgj.utils.ToastUtils
import com.ixlatia.txgj.utils.eventbus.EventbusUtils
import com.ixlatia.txgj.widget.TouchEventFrameLayout
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseActivity<B : ViewBinding> : AppCompatActivity() {

    protected val TAG: String by lazy { javaClass.simpleName }
    protected lateinit var viewBinding: B
    protected  lateinit var mContext: Context
    protected  lateinit var mActivity: Activity
    private var activityWR: WeakReference<Activity>? = null

    abstract fun initView()
    abstract fun initData()
    abstract fun initClick()
    @SuppressLint("SoonBlockedPrivateApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.decorView.systemUiVisibility =  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        Log.d(TAG, "onCreate: ")
        mContext = this
        mActivity = this
        activityWR = WeakReference(mActivity)
        AppManager.instance?.addActivity(this)

        // 通过泛型参数反射调用 ViewBinding 的 inflate 方法
        val type: Type = javaClass.genericSuperclass
        // The direct superclass's first type argument must be the concrete binding class; a
        // subclass that leaves B generic makes this cast fail at runtime.
        val modelClass: Class<B> = (type as ParameterizedType).actualTypeArguments[0] as Class<B>

        try {
            val method: Method = modelClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
            // Calls the static inflate(LayoutInflater) on the binding class. If any reflection
            // step fails, the exception is only printed and viewBinding stays unset, so any later
            // read of it throws.
            viewBinding = method.invoke(null, layoutInflater) as B
            setContentView(viewBinding.root)

        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }

        // Runs after setContentView so the hooks can reach views through viewBinding.
        initView()
        initData()
        initClick()
        // Each touch event seen by the wrapping layout posts the event "2" through EventbusUtils.
        TouchEventFrameLayout(this).addActivity(this).setEventListener { event: MotionEvent ->
            EventbusUtils.sendEvent("2")
        }
    }


    /**  显示Toast  */
    open fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**  显示Toast  */
    open fun showToast(msg: Int) {
        ToastUtils.showShort(getString(msg))
    }

    protected fun hideKeyboard() {
        currentFocus
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.instance?.finishActivity(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
}
