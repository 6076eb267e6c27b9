/*
 * Shows the queue position passed in the "queue" extra and offers three actions: go back, start
 * the same task again, or move on to results. For the retry, the "type" extra picks which task
 * screen opens.
 */
package com.ixlatia.txgj.ui;

import android.content.Intent;
import android.view.View;

import com.ixlatia.txgj.base.BaseActivity;
import com.ixlatia.txgj.databinding.ActivityCommonBinding;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

public class CommonActivity extends BaseActivity<ActivityCommonBinding> {
    @Override
    public void initView() {
        String queue = getIntent().getStringExtra("queue");
        viewBinding.tvNum.setText(queue);
    }

    @Override
    public void initClick() {
        viewBinding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewBinding.btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type matching none of the three strings opens nothing and leaves this screen
                // open; a match starts its screen and then finishes this one.
                String type = getIntent().getStringExtra("type");
                if (type.equals("修复画质")){
                    startActivity(new Intent(mActivity,FixPhotoActivity.class));
                    finish();
                }
                if (type.equals("人像美颜")){
                    startActivity(new Intent(mActivity, PersonPhotoActivity.class));
                    finish();
                }
                if (type.equals("换底色")){
                    startActivity(new Intent(mActivity, ChangeBackActivity.class));
                    finish();
                }
            }
        });
        viewBinding.btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a "record" event through EventbusUtils, then closes this screen.
                EventbusUtils.INSTANCE.sendEvent("record");
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }
}
