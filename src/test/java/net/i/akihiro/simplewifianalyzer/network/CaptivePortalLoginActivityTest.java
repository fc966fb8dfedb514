/*
 * Checks that the captive-portal screen loads the connectivity-check address in its WebView and
 * that the home button finishes the activity.
 */
package net.i.akihiro.simplewifianalyzer.network;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptivePortalLoginActivityTest {

    @Test
    public void loadsTheCheckAddressAndHomeCloses() {
        CaptivePortalLoginActivity activity = Robolectric.buildActivity(CaptivePortalLoginActivity.class).setup().get();
        WebView webView = activity.findViewById(ViewIds.webView);
        assertEquals("http://connectivitycheck.gstatic.com/generate_204", shadowOf(webView).getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
