/*
 * Shows toasts from any thread through one application context and keeps only the latest toast on
 * screen. init must run before the first show, because appContext is lateinit. Calls from other
 * threads are posted to the main looper, and each new toast cancels the previous one.
 */
package com.ixlatia.txgj.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastUtils {
    private lateinit var appContext: Context
    private var toast: Toast? = null

    fun init(applicationContext: Context) {
        this.appContext = applicationContext
    }

    fun showShort(message: String?) {
        message?.let { show(it, Toast.LENGTH_SHORT) }
    }

    fun showLong(message: String?) {
        message?.let { show(it, Toast.LENGTH_LONG) }
    }

    private fun show(message: String, duration: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(message, duration)
        } else {
            Handler(Looper.getMainLooper()).post { showToast(message, duration) }
        }
    }

    private fun showToast(message: String, duration: Int) {
        toast?.cancel()
        toast = Toast.makeText(appContext, message, duration)
        toast?.show()
    }
}
