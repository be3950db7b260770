/*
 * Hosts a JavaScript-enabled WebView that loads the "URL" argument, hiding the progress bar when
 * the page finishes or at once when offline. While its view exists, the WebView is published in
 * Dashboard.webView so the activity can reach it. On destroy the field is cleared only if it still
 * points at this fragment's view, so a newer fragment's WebView is kept.
 */
package com.dorvodex.passportseva;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dorvodex.passportseva.utils.ToastUtil;

public class WebViewFragment extends Fragment {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = (WebView) v.findViewById(R.id.webView);
        final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        Dashboard.webView = webView;

        if (ToastUtil.isInternetAvailable(getActivity())) {
            // Requires arguments holding a "URL" string; getArguments() is null when the fragment
            // was given none.
            webView.loadUrl(getArguments().getString("URL"));
        } else {
            progressBar.setVisibility(View.GONE);
            ToastUtil.showToast(getActivity(), "Internet Not Available");
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (Dashboard.webView == webView) {
            Dashboard.webView = null;
        }
    }
}
