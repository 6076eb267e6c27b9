/*
 * Subscriber for ApiService streams that ties a request to an IView. onStart may show loading.
 * onNext turns a non-success code into an ApiException and routes it through onError. Both onError
 * and onComplete hide the loading through hintDialog.
 */
package com.ixlatia.txgj.http;

import com.ixlatia.txgj.base.IView;

import io.reactivex.observers.DisposableObserver;

/**
 * 接口回调：code 为 0 / 200 时把 data 交给 onSuccess，否则按错误处理；
 * showLoading 为 true 时请求期间显示加载框
 */
public abstract class BaseObserver<T> extends DisposableObserver<ResponseBean<T>> {
    private final IView view;
    private final boolean showLoading;

    public BaseObserver(IView view, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
    }

    @Override
    protected void onStart() {
        if (showLoading && view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onNext(ResponseBean<T> response) {
        // isSuccess accepts 0 or 200, taken from code or, when code is 0, from status.
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            // Server failures take the same path as network errors, so the view gets a toast and
            // executeOnLoadDataError either way. The reply's code stays on the exception.
            onError(new ApiException(response.getCode(), response.getMessage()));
        }
    }

    public abstract void onSuccess(T data);

    @Override
    public void onError(Throwable e) {
        if (showLoading && view != null) {
            view.hintDialog();
        }
        if (view != null) {
            String message = e.getMessage();
            // A null or empty message, such as from a reply without message or msg, falls back to
            // the generic failure text.
            view.toast(message == null || message.isEmpty() ? "网络请求失败" : message);
            view.executeOnLoadDataError(e);
        }
    }

    @Override
    public void onComplete() {
        if (showLoading && view != null) {
            view.hintDialog();
        }
    }

    /**
     * 服务器返回的失败结果
     */
    public static class ApiException extends RuntimeException {
        private final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
