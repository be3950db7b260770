/*
 * Full-screen activity that loads WebPageInfo.homeUrl in a WebView with JavaScript, wide viewport
 * and zoom enabled, showing a progress bar until the page finishes. Link taps load inside the same
 * view. Certificate errors cancel the load and describe the error in a dialog. The page is
 * requested only when InternetChecker reports a connection; otherwise a toast is shown.
 */
package com.dorvodex.passportseva;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dorvodex.passportseva.utils.InternetChecker;
import com.dorvodex.passportseva.utils.ToastUtil;
import com.dorvodex.passportseva.utils.WebPageInfo;

public class MoreInfoWebView extends Activity {

	WebView webView;
	ProgressBar progressBar;
	InternetChecker connectionChecker;
	 
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.moreinfo_webview);

		webView  = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);

		connectionChecker = new InternetChecker(this.getApplicationContext());
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		progressBar = (ProgressBar) findViewById(R.id.progressBar2);

		url = WebPageInfo.homeUrl;
		
		try {
			webView.setWebViewClient(new WebViewClient() {
				// on SSL errors, tell the user and don't load the page
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
		           // Loading the URL here and returning true keeps every link inside this WebView
		           // instead of an external browser.
		           view.loadUrl(url);
					return true;
				    }
				@Override
				public void onReceivedSslError(WebView view,
						final SslErrorHandler handler, SslError error) {
					// The page won't finish after a certificate error, so the spinner is hidden
					// here.
					progressBar.setVisibility(View.GONE);
					final AlertDialog alertDialog = new AlertDialog.Builder(
							MoreInfoWebView.this).create();

					String message = "Certificate error.";
					// The primary error picks the message: SSL_EXPIRED gives "The certificate has
					// expired. The page will not be opened.", while unlisted codes keep
					// "Certificate error."
					switch (error.getPrimaryError()) {
					case SslError.SSL_NOTYETVALID:
						message = "The certificate is not yet valid.";
						break;

					case SslError.SSL_EXPIRED:
						message = "The certificate has expired.";
						break;

					case SslError.SSL_IDMISMATCH:
						message = "The certificate Hostname mismatch.";
						break;

					case SslError.SSL_UNTRUSTED:

						message = "The certificate authority is not trusted.";
						break;
					default:
						break;
					}

					message += " The page will not be opened.";
					alertDialog.setTitle("SSL Certificate Error");
					alertDialog.setMessage(message);
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Both buttons cancel the load; OK keeps the activity open,
									// while Cancel also closes it.
									handler.cancel();

								}
							});

					alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									handler.cancel();
									finish();

								}
							});

					alertDialog.show();

				}

				@Override
				public void onPageFinished(WebView view, String url) {
					progressBar.setVisibility(View.GONE);
				}

			});
			// Without a connection nothing is loaded and only a toast is shown.
			if (connectionChecker.isConnected()){
				progressBar.setVisibility(View.VISIBLE);
				webView.loadUrl(url);
		}
		else
			ToastUtil.showToast(getApplicationContext(), "Internet Not Available");
		}catch(Exception e){}
		// Runs even when the setup above threw, since that exception is caught and ignored.
		ToastUtil.showBanner(this);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	int retryCount =0;
	
	View.OnClickListener navigateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		Intent intent = new Intent(MoreInfoWebView.this,MoreInfoFragment.class);
		startActivity(intent);
		overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
		
		finish();
		}
	};

	View.OnClickListener emptyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
}
