/*
 * Sends the given code through ApiService.loginByWx with no token argument and passes the UserBean
 * result to returnUserBean.
 */
package com.ixlatia.txgj.presenter;

import com.ixlatia.txgj.base.BasePresenter;
import com.ixlatia.txgj.bean.UserBean;
import com.ixlatia.txgj.contract.LoginContract;
import com.ixlatia.txgj.http.ApiService;
import com.ixlatia.txgj.http.BaseObserver;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    @Override
    public void loginByWx(String code) {
        // Errors fall through to BaseObserver's default handling, so the view hears only of
        // success.
        addSubscribe(create(ApiService.class).loginByWx(code),
                new BaseObserver<UserBean.ResultBean>(getView(), true) {
                    @Override
                    public void onSuccess(UserBean.ResultBean bean) {
                        getView().returnUserBean(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
