/*
 * Base for fragments built from a ViewBinding type B: onCreateView inflates B by reflection and
 * runs initView, initData and initClick before returning its root. Lifecycle callbacks keep simple
 * flags for subclasses: isPrepared is set once the activity is created, isResume holds between
 * resume and pause, and mIsVisible mirrors the user-visible hint. The host context and activity
 * are captured on attach.
 */
package com.ixlatia.txgj.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.ixlatia.txgj.utils.ToastUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<B : ViewBinding> : Fragment() {
    protected val TAG: String by lazy {
        javaClass.simpleName
    }
    protected lateinit var viewBinding: B
    protected var isPrepared:Boolean = false

    protected lateinit var mActivity: Activity
    protected lateinit var mContext: Context

    abstract fun initView()
    abstract fun initData()
    abstract fun initClick()


    protected var isResume = false
    protected var mIsLoad = false
    protected var mIsVisible = false
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set once and never cleared here, so it stays true across view re-creation.
        isPrepared = true
    }

    /**
     * 通过泛型参数反射调用 ViewBinding 的 inflate 方法创建视图
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val type = javaClass.genericSuperclass
        // Reads B from the direct superclass's first type argument, so that argument must be a
        // concrete binding class.
        val modelClass: Class<B> = (type as ParameterizedType).actualTypeArguments[0] as Class<B>

        try {
            val method = modelClass.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
            // attachToParent is false because the fragment manager adds the returned view to the
            // container itself.
            viewBinding = method.invoke(null, inflater, container, false) as B

        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        initView()
        initData()
        initClick()
        // The init hooks run before the view is returned, so they run before onViewCreated.
        return viewBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the host is an activity, super.onAttach(context) forwards to onAttach(Activity),
        // which fills mActivity.
        mContext = context
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mActivity = activity
    }

    override fun onResume() {
        super.onResume()
        isResume = true
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    /**  显示Toast  */
    open fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }
    /**  显示Toast  */
    open fun showToast(msg: Int) {
        ToastUtils.showShort(getString(msg))
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            mIsVisible = true;
        } else {
            mIsVisible = false;
        }
    }

}
