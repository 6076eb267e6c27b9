/*
 * Sends picture requests for one screen, with or without a color, through create2(ApiService). It
 * also adds history entries through create(ApiService). Each call is wrapped in a BaseObserver and
 * registered with addSubscribe, and successful replies go straight to the view. MainActivity.token
 * is read at the moment of each call.
 */
package com.ixlatia.txgj.presenter;

import com.ixlatia.txgj.base.BasePresenter;
import com.ixlatia.txgj.bean.UploadFunctionBean;
import com.ixlatia.txgj.contract.ChangeBackContract;
import com.ixlatia.txgj.http.ApiService;
import com.ixlatia.txgj.http.BaseObserver;
import com.ixlatia.txgj.ui.MainActivity;

public class ChangeBackPresenter extends BasePresenter<ChangeBackContract.View> implements ChangeBackContract.Presenter {
    /**
     * Sends picName, recordId and color after the token. The ResultBean reply is passed unchanged
     * to returnSuccess.
     */
    @Override
    public void getChangeBack(String picName, String recordId, String color) {
        addSubscribe(create2(ApiService.class).getChangeBack(MainActivity.token, picName, recordId, color),
                new BaseObserver<UploadFunctionBean.ResultBean>(getView(), true) {
                    @Override
                    public void onSuccess(UploadFunctionBean.ResultBean bean) {
                        getView().returnSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calling super keeps BaseObserver's default error handling. The view gets
                        // no separate error callback from this presenter.
                        super.onError(e);
                    }
                });
    }

    /**
     * Same request without a color, which calls a separate getChangeBack overload on ApiService.
     * It reports through the same returnSuccess.
     */
    @Override
    public void getChangeBack(String picName, String recordId) {
        addSubscribe(create2(ApiService.class).getChangeBack(MainActivity.token, picName, recordId),
                new BaseObserver<UploadFunctionBean.ResultBean>(getView(), true) {
                    @Override
                    public void onSuccess(UploadFunctionBean.ResultBean bean) {
                        getView().returnSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getRecordInfo(String path, String picName) {
        // Records from this screen carry type "3". Each presenter passes its own fixed type to
        // addRecord. picName goes back to the view together with the server's reply.
        addSubscribe(create(ApiService.class).addRecord(MainActivity.token, "3", path, picName),
                new BaseObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(String recordId) {
                        getView().returnRecordInfo(picName, recordId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
