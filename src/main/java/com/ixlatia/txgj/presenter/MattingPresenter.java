/*
 * Runs one screen's getMatting picture requests, with and without a color, and adds its history
 * entries. Each call is registered through addSubscribe with a BaseObserver that forwards success
 * to MattingContract.View. The picture calls use create2, the record call uses create, and all of
 * them send MainActivity.token.
 */
package com.ixlatia.txgj.presenter;

import com.ixlatia.txgj.base.BasePresenter;
import com.ixlatia.txgj.bean.UploadFunctionBean;
import com.ixlatia.txgj.contract.MattingContract;
import com.ixlatia.txgj.http.ApiService;
import com.ixlatia.txgj.http.BaseObserver;
import com.ixlatia.txgj.ui.MainActivity;

public class MattingPresenter extends BasePresenter<MattingContract.View> implements MattingContract.Presenter {
    @Override
    public void getMatting(String picName, String recordId) {
        // Calls the same getChangeBack endpoints as ChangeBackPresenter's two overloads.
        // Only the record type sets these screens apart.
        addSubscribe(create2(ApiService.class).getChangeBack(MainActivity.token, picName, recordId),
                new BaseObserver<UploadFunctionBean.ResultBean>(getView(), true) {
                    @Override
                    public void onSuccess(UploadFunctionBean.ResultBean resultBean) {
                        // The ResultBean is passed on unchanged. Both getMatting overloads end in
                        // this same view callback.
                        getView().returnSuccess(resultBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * The color string is sent unchanged after recordId. This is the four-argument getChangeBack
     * overload.
     */
    @Override
    public void getMatting(String picName, String recordId, String color) {
        addSubscribe(create2(ApiService.class).getChangeBack(MainActivity.token, picName, recordId, color),
                new BaseObserver<UploadFunctionBean.ResultBean>(getView(), true) {
                    @Override
                    public void onSuccess(UploadFunctionBean.ResultBean resultBean) {
                        getView().returnSuccess(resultBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError keeps BaseObserver's default error handling, so the view
                        // receives no error callback.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getRecordInfo(String path, String picName) {
        // Type "1" tags this screen's entries in addRecord. picName is returned to the view with
        // the reply.
        addSubscribe(create(ApiService.class).addRecord(MainActivity.token, "1", path, picName),
                new BaseObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(String recordId) {
                        // The record id is the server's String reply.
                        getView().returnRecordInfo(picName, recordId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
