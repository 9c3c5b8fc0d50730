/*
 * Shows the full text of the news item chosen in BreakingNewsFragment. On create and on reload it
 * takes the item's URL from the static BreakingNewsFragment.datasend, requests a full-text feed
 * for it over HTTP, pulls the article out with RSSReader and renders it in a WebView. The progress
 * dialog opened when the request starts is closed when the page finishes loading or the request
 * fails. The share button sends the fetched article as plain text plus a link to the app's store
 * page, and ads come from the shared AdmobManager.
 */
package com.pro.chelseafixtures.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pro.chelseafixtures.R;
import com.pro.chelseafixtures.dialog.CheckInternet;
import com.pro.chelseafixtures.fragment.BreakingNewsFragment;
import com.pro.chelseafixtures.utils.RSSReader;
import com.pro.chelseafixtures.utils.SmartDialog;
import com.pro.chelseafixtures.utils.SmartNetworkUtility;
import com.pro.chelseafixtures.utils.SmartShare;
import com.pro.chelseafixtures.utils.StringUtility;

import cz.msebera.android.httpclient.Header;

public class DetailBreakingActivity extends Activity implements View.OnClickListener {

	/**
	 * Set in onCreate, so getInstance returns the most recently created instance, or null before
	 * any.
	 */
	public static DetailBreakingActivity me;
	private RSSReader rssReader;
	private myWebViewClient mWebViewClient;
	private WebView wvDetailTamly;
	private ImageView imgDetailBack, imgShare, imgreload;
	TextView tvTitleBar;
	/**
	 * Stays empty until a fetch succeeds, so the share button does nothing until then.
	 */
	private String htmlshare = "";
	TextView tvdata;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_detailbreakingnews);
		me = DetailBreakingActivity.this;
		initUI();
		initData();
		setupAds();
	}

	public static DetailBreakingActivity getInstance() {
		return me;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initUI() {
		imgDetailBack = (ImageView) findViewById(R.id.imgDetailBack);
		imgDetailBack.setOnClickListener(this);
		tvTitleBar = (TextView) findViewById(R.id.tvTitleBar);
		imgreload = (ImageView) findViewById(R.id.imgreload);
		imgreload.setOnClickListener(this);
		tvdata = (TextView) findViewById(R.id.tvdata);
		imgShare = (ImageView) findViewById(R.id.imgShare);
		imgShare.setOnClickListener(this);
		tvTitleBar.setText("LATEST NEWS DETAILS");
		mWebViewClient = new myWebViewClient();
		wvDetailTamly = (WebView) findViewById(R.id.wvDetailTamly);
		wvDetailTamly.setWebViewClient(mWebViewClient);
		wvDetailTamly.getSettings().setJavaScriptEnabled(true);
		wvDetailTamly.setBackgroundColor(Color.TRANSPARENT);

	}

	public void setupAds() {
		// Loads a banner into rootadView and preloads an interstitial for this activity.
		AdmobManager.getInstance(DetailBreakingActivity.this).init(
				DetailBreakingActivity.this,
				(ViewGroup) DetailBreakingActivity.this
						.findViewById(R.id.rootadView));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imgDetailBack:
			finish();
			break;
		case R.id.imgShare:
			if (StringUtility.isEmptyString(htmlshare))
				return;

			String socialSharingContent;
			// On API 24 and above fromHtml takes FROM_HTML_MODE_LEGACY; older versions use the
			// one-argument form. Concatenation turns the styled result into plain text.
			if (Build.VERSION.SDK_INT >= 24) {
				socialSharingContent = Html.fromHtml(htmlshare, Html.FROM_HTML_MODE_LEGACY)
						+ "\n"
						+ "Link to download the app: "
						+ "https://play.google.com/store/apps/details?id="
						+ getPackageName() + "&hl=en";
			} else {
				socialSharingContent = Html.fromHtml(htmlshare) + "\n"
						+ "Link to download the app: "
						+ "https://play.google.com/store/apps/details?id="
						+ getPackageName() + "&hl=en";
			}
			SmartShare.share(DetailBreakingActivity.this,
					socialSharingContent, getResources().getString(
							R.string.share_title));
			break;
		case R.id.imgreload:

			// Reload repeats the whole fetch, parse and render sequence.
			initData();
			break;
		default:
			break;
		}
	}

	private String link = "";

	public void initData() {

		if (SmartNetworkUtility.isConnected(DetailBreakingActivity.this)) {
			AsyncHttpClient client = new AsyncHttpClient();
			if (BreakingNewsFragment.datasend.startsWith("https:")) {
				link = BreakingNewsFragment.datasend.substring(8);
			} else {
				link = BreakingNewsFragment.datasend.substring(7);
			}
			client.get("http://ftr.fivefilters.org/makefulltextfeed.php?url="
					+ "http://" + link, new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					SmartDialog.showProgressDialog(DetailBreakingActivity.this);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] response) {
					// called when response HTTP status is "200 OK"
					String str = new String(response);
					rssReader = new RSSReader(str);
					rssReader.parseRSS();
					while (rssReader.parsingComplete)
						;
					// Removes one exact HTML paragraph from the content; any variation in that
					// markup leaves it in place.
					String content = rssReader
							.getContent()
							.replace(
									"<p><strong><a href=\"https://blockads.fivefilters.org\">Let's block ads!</a></strong> <a href=\"https://blockads.fivefilters.org/acceptable.html\">(Why?)</a></p>",
									"");
					// The share text uses the article content alone, without the wrapper built
					// below.
					htmlshare = content;
					// The wrapper limits images to the screen width and sets the viewport to the
					// device width.
					String html = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
							+ "<html><head><style>img { max-width: 100%; height:auto !important;}</style><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
							+ content + "</body></html>";
					// Renaming every "href" and "<iframe" makes links lose their targets and turns
					// iframes into unknown elements; the replace also hits any text that contains
					// "href".
					html = html.replace("href", "hrefa")
								.replace("<iframe", "<iframea");
					// With a null base URL, relative links and images in the content have nothing
					// to resolve against.
					wvDetailTamly.loadDataWithBaseURL(null, html, "text/html",
							"charset=UTF-8", null);
					wvDetailTamly.setVisibility(View.VISIBLE);
					tvdata.setVisibility(View.GONE);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] errorResponse, Throwable e) {
					wvDetailTamly.setVisibility(View.GONE);
					tvdata.setVisibility(View.VISIBLE);
					// No page loads on failure, so onPageFinished never runs; the dialog has to be
					// closed here.
					SmartDialog.hideProgressDialog();
				}
			});

		} else {
			// Without a connection no request is made and the current content stays as it is.
			CheckInternet mCheckInternet = new CheckInternet(
					DetailBreakingActivity.this);
			mCheckInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mCheckInternet.setCanceledOnTouchOutside(true);
			mCheckInternet.getWindow().getAttributes().gravity = Gravity.CENTER;
			mCheckInternet.show();

		}
	}

	class myWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Closes the progress dialog opened in onStart once the rendered article has loaded.
			SmartDialog.hideProgressDialog();
		}

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
