/*
 * Holds the attached view and a CompositeDisposable of live requests. addSubscribe registers each
 * request so detachView can cancel it, and create and create2 build Retrofit service proxies.
 */
package com.ixlatia.txgj.base;

import com.ixlatia.txgj.http.BaseObserver;
import com.ixlatia.txgj.http.ResponseBean;
import com.ixlatia.txgj.http.RetrofitClient;
import com.ixlatia.txgj.http.RetrofitClient2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter 基类：持有 View，发起请求并在解绑时取消未完成的请求。
 * create 使用主服务器（RetrofitClient），create2 使用图片处理服务器（RetrofitClient2）
 */
public class BasePresenter<V extends IView> implements IPresenter<V> {
    private V view;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // getView returns null from here on, so any callback that still arrives must check it.
        this.view = null;
        // clear, unlike dispose, leaves the composite usable, so the presenter can be attached
        // again and subscribe anew.
        compositeDisposable.clear();
    }

    public V getView() {
        return view;
    }

    public <T> void addSubscribe(Observable<ResponseBean<T>> observable, BaseObserver<T> observer) {
        // Only the downstream is moved to the main thread; where the request itself runs depends
        // on the observable passed in.
        compositeDisposable.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    public <S> S create(Class<S> service) {
        return RetrofitClient.Companion.get().getRetrofit().create(service);
    }

    public <S> S create2(Class<S> service) {
        return RetrofitClient2.Companion.get().getRetrofit().create(service);
    }
}
