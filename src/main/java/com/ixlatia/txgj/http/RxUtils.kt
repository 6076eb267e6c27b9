/*
 * Offers a reusable transformer that subscribes upstream on the IO scheduler and delivers
 * emissions on the Android main thread.
 */
package com.ixlatia.txgj.http

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> rxSchedulerHelper(): ObservableTransformer<T, T> {
    return ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
