/*
 * Sends the user's feedback text with MainActivity.token and hands the server's String reply to
 * returnQuestionBean.
 */
package com.ixlatia.txgj.presenter;

import com.ixlatia.txgj.base.BasePresenter;
import com.ixlatia.txgj.contract.QuestionContract;
import com.ixlatia.txgj.http.ApiService;
import com.ixlatia.txgj.http.BaseObserver;
import com.ixlatia.txgj.ui.MainActivity;

public class QuestionPresenter extends BasePresenter<QuestionContract.View> implements QuestionContract.Presenter {
    @Override
    public void sendQuestion(String text) {
        // BaseObserver is given true, and any error stays with its default handling, so the view
        // hears only of success.
        addSubscribe(create(ApiService.class).sendFeedBack(MainActivity.token, text),
                new BaseObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(String s) {
                        getView().returnQuestionBean(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
