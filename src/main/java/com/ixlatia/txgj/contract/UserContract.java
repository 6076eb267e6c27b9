/*
 * Pairs the user view and presenter: sendOff takes no arguments, and the view receives a string
 * result.
 */
package com.ixlatia.txgj.contract;

import com.ixlatia.txgj.base.IView;

public interface UserContract {
    interface View extends IView {
        void returnSuccess(String content);
    }

    interface Presenter {
        void sendOff();
    }
}
