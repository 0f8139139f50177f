/*
 * Displays a single web page inside the app. onCreate inflates the layout, makes the toolbar the
 * action bar, pads the root by the system bars, installs a WebViewClient that hides the progress
 * bar, and then loads the page. The toolbar's up arrow finishes the activity.
 */
package com.syvalio.ysgbus.common;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.syvalio.ysgbus.databinding.ActivityWebViewBinding;

/**
 * Shows the page of the "url" extra under a toolbar titled with the "title" extra.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWebViewBinding binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran on the line
        // before. If the intent has no "title" extra, getStringExtra returns null and the title is
        // cleared.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        InsetsUtil.applySystemBarInsets(binding.rootLayout);

        // Links open in this WebView, and the spinner goes once the page has loaded.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // The client is installed before loadUrl so that the first page's onPageFinished reaches
        // it and the spinner goes away.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.progressBar.setVisibility(View.GONE);
            }
        });
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home. Every other item goes to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
