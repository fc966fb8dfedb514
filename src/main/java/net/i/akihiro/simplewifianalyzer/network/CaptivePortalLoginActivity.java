package net.i.akihiro.simplewifianalyzer.network;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

/**
 * Opens the connectivity check address in a WebView. Behind a captive portal the request is
 * redirected, so the portal's login page shows here and can be used.
 */
public class CaptivePortalLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityCaptivePortalLogin);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        toolbar.setNavigationIcon(DrawableIds.ic_navigation);
        setSupportActionBar(toolbar);

        WebView webView = (WebView) findViewById(ViewIds.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages open inside this screen, so the login form stays here.
        webView.setWebViewClient(new WebViewClient());
        // This well-known check address answers 204 with no body when the network is open, so the
        // page stays blank once online. It uses plain HTTP because a portal can redirect that
        // request.
        webView.loadUrl("http://connectivitycheck.gstatic.com/generate_204");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation icon closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
