/*
 * Pairs the splash view and presenter: getAD sends a user id, and the view receives a URL back.
 */
package com.ixlatia.txgj.contract;

import com.ixlatia.txgj.base.IView;

public interface SplashContract {
    interface View extends IView {
        void returnAD(String url);
    }

    interface Presenter {
        void getAD(String userid);
    }
}
