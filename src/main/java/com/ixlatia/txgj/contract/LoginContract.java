/*
 * Declares one Presenter request taking a code string, answered on the View with a user result
 * object.
 */
package com.ixlatia.txgj.contract;

import com.ixlatia.txgj.base.IView;
import com.ixlatia.txgj.bean.UserBean;

public interface LoginContract {

    interface View extends IView {
        void returnUserBean(UserBean.ResultBean userBean);
    }

    interface Presenter {
        void loginByWx(String code);
    }
}
