/*
 * Sends the getPersonPhoto picture request and the history-entry request for one screen. Each call
 * is registered through addSubscribe with a BaseObserver that forwards success to
 * PersonPhotoContract.View. The picture call goes through create2, the record call goes through
 * create, and both carry MainActivity.token.
 */
package com.ixlatia.txgj.presenter;

import com.ixlatia.txgj.base.BasePresenter;
import com.ixlatia.txgj.bean.UploadFunctionBean;
import com.ixlatia.txgj.contract.PersonPhotoContract;
import com.ixlatia.txgj.http.ApiService;
import com.ixlatia.txgj.http.BaseObserver;
import com.ixlatia.txgj.ui.MainActivity;

public class PersonPhotoPresenter extends BasePresenter<PersonPhotoContract.View> implements PersonPhotoContract.Presenter {
    @Override
    public void getPersonPhoto(String picName, String recordId) {
        // picName and recordId are sent unchanged after MainActivity.token, through create2 like
        // the other picture calls.
        addSubscribe(create2(ApiService.class).getPersonPhoto(MainActivity.token, picName, recordId),
                new BaseObserver<UploadFunctionBean.ResultBean>(getView(), true) {
                    @Override
                    public void onSuccess(UploadFunctionBean.ResultBean bean) {
                        // The ResultBean is handed to the view unchanged.
                        getView().returnSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are left to BaseObserver's default handling. There is no view
                        // error callback here.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getRecordInfo(String path, String picName) {
        // Type "21" tags this screen's entries in addRecord. picName is returned to the view with
        // the reply.
        addSubscribe(create(ApiService.class).addRecord(MainActivity.token, "21", path, picName),
                new BaseObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(String recordId) {
                        // The server's reply is a plain String record id.
                        getView().returnRecordInfo(picName, recordId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
