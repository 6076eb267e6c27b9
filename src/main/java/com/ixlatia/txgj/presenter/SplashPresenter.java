/*
 * Asks the server for an advertisement address through ApiService.getAD, which takes no token, and
 * hands the returned String to returnAD.
 */
package com.ixlatia.txgj.presenter;

import com.ixlatia.txgj.base.BasePresenter;
import com.ixlatia.txgj.contract.SplashContract;
import com.ixlatia.txgj.http.ApiService;
import com.ixlatia.txgj.http.BaseObserver;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {
    @Override
    public void getAD(String version) {
        // BaseObserver is given true, and errors go to its default handling.
        addSubscribe(create(ApiService.class).getAD(),
                new BaseObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(String adUrl) {
                        getView().returnAD(adUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
