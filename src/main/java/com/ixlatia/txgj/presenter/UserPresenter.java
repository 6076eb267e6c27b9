/*
 * Sends a getOff request with MainActivity.token and forwards the server's String reply to
 * returnSuccess.
 */
package com.ixlatia.txgj.presenter;

import com.ixlatia.txgj.base.BasePresenter;
import com.ixlatia.txgj.contract.UserContract;
import com.ixlatia.txgj.http.ApiService;
import com.ixlatia.txgj.http.BaseObserver;
import com.ixlatia.txgj.ui.MainActivity;

public class UserPresenter extends BasePresenter<UserContract.View> implements UserContract.Presenter {
    @Override
    public void sendOff() {
        // sendOff calls ApiService.getOff. Errors fall back to BaseObserver's default handling, so
        // the view sees only a successful reply.
        addSubscribe(create(ApiService.class).getOff(MainActivity.token),
                new BaseObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(String s) {
                        getView().returnSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
