/*
 * Screen callbacks a presenter uses for loading dialogs, toasts and load errors.
 */
package com.ixlatia.txgj.base

interface IView  {
    fun showLoading()
    fun hintDialog()
    fun toast(t: Int)
    fun toast(t: String)
    fun executeOnLoadDataError(data: Any?)
}
