/*
 * Adds a presenter to BaseFragment: it is created and attached in onCreate, detached in
 * onDestroyView and onDestroy, and re-attached when a later view is created. Flags record whether
 * a view has been created and whether the fragment is visible to the user. IView calls map to
 * toasts and a ProgressDialog.
 */
package com.ixlatia.txgj.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.ixlatia.txgj.R

abstract class BaseMVPFragment<B : ViewBinding, V : IView, P : IPresenter<in V>>  : BaseFragment<B>(), IView {
    protected lateinit var presenter: P
    override fun onCreate(savedInstanceState: Bundle?) {
        initPresenter()
        super.onCreate(savedInstanceState)
    }
    /**
     * Fragment 的view加载完毕的标记
     */
    protected var isCreated = false

    /**
     * Fragment 对用户是否可见的标记
     */
    protected var isFragmentVisible = false


    open var isNeedRefreshData: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // isCreated is false on the first view, when onCreate has already attached the presenter;
        // on a later view this restores the attachment dropped in onDestroyView.
        if (isCreated) presenter.attachView(this as V)
        super.onViewCreated(view, savedInstanceState)
        isCreated = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isFragmentVisible = userVisibleHint
    }

    /**
     * 外部调用处理事件防止在初始化之前操作造成的错误
     */
    fun isSafetyVisible(): Boolean {
        // True only once a view exists and the visible hint is set; for example, it is false for a
        // page that has been created but not yet shown.
        return isCreated && isFragmentVisible
    }
    /**
     * 实例化 presenter
     */
    fun initPresenter() {
        presenter = createPresenter()
        presenter?.attachView(this as V)
    }
    abstract fun createPresenter(): P

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }
    override fun toast(t: Int) {
        showToast(t)
    }

    override fun toast(t: String) {
        showToast(t)
    }

    override fun executeOnLoadDataError(data: Any?) {
    }




    protected val mDialog: ProgressDialog by lazy {
        ProgressDialog(mContext).apply {
            setMessage(resources.getString(R.string.loading))
        }
    }

    override fun showLoading() {
        mDialog.show()
    }

    override fun hintDialog() {
        mDialog.dismiss()
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initClick() {
    }
}
