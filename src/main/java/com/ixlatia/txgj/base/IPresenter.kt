/*
 * Declared contravariant, so an IPresenter<IView> can stand in for an IPresenter of any narrower
 * view type.
 */
package com.ixlatia.txgj.base

/**
 * MVP 中 Presenter 的基础接口：与 View 绑定、解绑
 */
interface IPresenter<in V : IView> {
    fun attachView(view: V)

    fun detachView()
}
