/*
 * Declares a Presenter that sends content text and a View that receives the result as a plain
 * string.
 */
package com.ixlatia.txgj.contract;

import com.ixlatia.txgj.base.IView;

public interface QuestionContract {
    interface View extends IView {
        void returnQuestionBean(String result);
    }

    interface Presenter {
        void sendQuestion(String content);
    }
}
