/*
 * Collects a question or feedback text and sends it through the presenter, then closes the screen
 * when returnQuestionBean reports back. The back button simply finishes the activity.
 */
package com.ixlatia.txgj.ui;

import android.view.View;

import com.ixlatia.txgj.base.BaseMVPActivity;
import com.ixlatia.txgj.contract.QuestionContract;
import com.ixlatia.txgj.databinding.ActivityQuestionBinding;
import com.ixlatia.txgj.presenter.QuestionPresenter;

public class QuestionActivity extends BaseMVPActivity<ActivityQuestionBinding, QuestionContract.View, QuestionPresenter> implements QuestionContract.View {

    @Override
    public void initClick() {
        viewBinding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionActivity.this.finish();
            }
        });

        viewBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = viewBinding.etQuestion.getText().toString();
                // Only zero-length text is refused; text made only of spaces is still sent.
                if(content.isEmpty()){
                    showToast("请填写问题后提交");
                }else{
                    presenter.sendQuestion(content);
                }
            }
        });
    }

    @Override
    public QuestionPresenter createPresenter() {
        return new QuestionPresenter();
    }

    @Override
    public void returnQuestionBean(String result) {
        showToast("提交成功,感谢您的反馈");
        QuestionActivity.this.finish();
    }
}
