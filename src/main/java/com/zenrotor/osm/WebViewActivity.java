package com.zenrotor.osm;

import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.main.core.BaseActivity;

/**
 * Shows the page of the "urlStr" extra.
 */
public class WebViewActivity extends BaseActivity {

    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_title_back).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.tv_title);
        title.setGravity(Gravity.CENTER_VERTICAL);
        webView = findViewById(R.id.wv_page);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                title.setText(view.getTitle());
            }
        });
        String url = getIntent().getStringExtra("urlStr");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

}
