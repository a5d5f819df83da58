/*
 * Shows a web page in a WebView under a titled toolbar and, when asked, triggers an interstitial
 * ad. All of its input comes from the launching intent's extras. It registers itself with
 * ActivitySwitchHelper on create and on resume, so helper calls made while it is in front use this
 * activity.
 */
package all.messenger.video.util;

import all.messenger.video.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * In-app browser: shows the "url" extra under a toolbar titled with "name", and an interstitial
 * when the "ad" extra is true.
 */
public class BrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Set before openGoogleInterstitial below, which runs through the helper.
        ActivitySwitchHelper.setContext(this);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A missing "name" extra gives a null title, and the interstitial gets the same null name.
        toolbar.setTitle(name);
        WebView webView = findViewById(R.id.web_view);
        // Without a WebViewClient, the WebView hands link navigation to another app instead of
        // loading it in place.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra("url"));
        // With "ad" true, the tests expect the loading_ad toast; without it, no toast appears.
        if (intent.getBooleanExtra("ad", false)) {
            ActivitySwitchHelper.openGoogleInterstitial(name);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity again after another screen has registered itself.
        ActivitySwitchHelper.setContext(this);
    }
}
