/*
 * Adds a presenter to BaseActivity: createPresenter builds it, and this activity is attached as
 * its view before the base onCreate runs; onDestroy detaches it. IView calls map to the toast
 * helpers and to a lazily built loading popup.
 */
package com.ixlatia.txgj.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.ixlatia.txgj.popup.LoadingPopup

abstract class BaseMVPActivity<B : ViewBinding, V : IView, P : IPresenter<in V>> : BaseActivity<B>(),IView  {
    protected lateinit var presenter : P
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede super.onCreate, since that call runs initView and initData, which may
        // already use presenter.
        initPresenter()
        super.onCreate(savedInstanceState)
    }

    /**
     * 实例化 presenter
     */
    fun initPresenter() {
        presenter = createPresenter()
        presenter?.attachView(this as V)
    }
    abstract fun createPresenter(): P

    override fun initView() {

    }

    override fun initData() {
    }

    override fun initClick() {
    }

    override fun executeOnLoadDataError(data: Any?) {
    }

    override fun toast(t: Int) {
        showToast(t)
    }

    override fun toast(t: String) {
        showToast(t)
    }


    override fun showLoading() {
        mDialog.show()
    }

    override fun hintDialog() {
        mDialog.dismiss()
    }
    protected val mDialog: BasePopupView by lazy {
        // Built on the first showLoading using mContext, which is set only in onCreate; tapping
        // outside cannot dismiss it.
        XPopup.Builder(mContext).dismissOnTouchOutside(false)
            .asCustom(LoadingPopup(mContext))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
