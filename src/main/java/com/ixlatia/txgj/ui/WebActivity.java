/*
 * Shows the privacy policy or the service agreement in a WebView, chosen by the "title" Intent
 * extra, which also becomes the header text.
 */
package com.ixlatia.txgj.ui;

import android.content.Intent;
import android.view.View;

import com.ixlatia.txgj.base.BaseActivity;
import com.ixlatia.txgj.databinding.ActivityWebBinding;
import com.ixlatia.txgj.http.ApiUrl;

public class WebActivity extends BaseActivity<ActivityWebBinding> {
    @Override
    public void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        viewBinding.tvTitle.setText(title);
        // Only an exact match on "隐私政策" loads the privacy URL; every other title loads
        // ApiUrl.service.
        if(title.equals("隐私政策")){
            viewBinding.webView.loadUrl(ApiUrl.privacy);
        }else{
            viewBinding.webView.loadUrl(ApiUrl.service);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initClick() {
        viewBinding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
