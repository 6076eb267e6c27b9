/*
 * Loads, deletes and changes the state of one record, identified by its int id, and every request
 * carries MainActivity.token. getDetail forwards the RecordDetailBean result. deleteRecord only
 * signals that the delete succeeded. changeState reports nothing to the view when it succeeds.
 */
package com.ixlatia.txgj.presenter;

import com.ixlatia.txgj.base.BasePresenter;
import com.ixlatia.txgj.bean.RecordDetailBean;
import com.ixlatia.txgj.contract.RecordDetailContract;
import com.ixlatia.txgj.http.ApiService;
import com.ixlatia.txgj.http.BaseObserver;
import com.ixlatia.txgj.ui.MainActivity;

public class RecordDetailPresenter extends BasePresenter<RecordDetailContract.View> implements RecordDetailContract.Presenter {
    @Override
    public void getDetail(int id) {
        // The RecordDetailBean.ResultBean is handed to returnDetail unchanged.
        addSubscribe(create(ApiService.class).getRecordDetail(MainActivity.token, id),
                new BaseObserver<RecordDetailBean.ResultBean>(getView(), true) {
                    @Override
                    public void onSuccess(RecordDetailBean.ResultBean bean) {
                        getView().returnDetail(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void deleteRecord(int id) {
        // The String reply is dropped, because returnDeleteSuccess takes no arguments.
        addSubscribe(create(ApiService.class).deleteRecord(MainActivity.token, id),
                new BaseObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(String s) {
                        getView().returnDeleteSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void changeState(int id) {
        // Success leaves the view untouched. Only a failure reaches BaseObserver's default
        // handling.
        addSubscribe(create(ApiService.class).changeState(MainActivity.token, id),
                new BaseObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
