/*
 * Pairs the view and presenter for the matting screen. The presenter starts matting for an image
 * id or loads a saved record, and the view receives the result bean or the original and target
 * paths.
 */
package com.ixlatia.txgj.contract;

import com.ixlatia.txgj.base.IView;
import com.ixlatia.txgj.bean.UploadFunctionBean;

public interface MattingContract {
    interface View extends IView {
        void returnSuccess(UploadFunctionBean.ResultBean resultBean);

        void returnRecordInfo(String originPath, String targetPath);
    }

    interface Presenter {
        void getMatting(String userId, String imgId);

        void getRecordInfo(String userId, String recordId);
    }
}
