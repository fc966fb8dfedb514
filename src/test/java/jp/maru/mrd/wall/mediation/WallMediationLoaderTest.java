/*
 * Checks how the wall mediation loader chooses a screen from the weighted lines a local HTTP
 * server sends for each media code. A weight of 1 for "ast" opens the app wall. A weight of 1 for
 * "applipromotion" opens the web page, with its html when a third column is present. A "gamefeat"
 * line starts nothing. Each test run starts the server before loading and stops it afterwards.
 */
package jp.maru.mrd.wall.mediation;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import jp.maru.mrd.astawall.MrdAstaWallActivity;

import net.i.akihiro.simplewifianalyzer.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mediation lines come from a server on 127.0.0.1:18089, where the tests' config.properties
 * points BASE_URL.
 */
@RunWith(RobolectricTestRunner.class)
public class WallMediationLoaderTest {
    /**
     * A new server is made for each test. It is bound in setUp and released in tearDown, so the
     * fixed port is free again for the next test.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // The port must match the one in the test configuration. A backlog of 0 makes the JDK use
        // its default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
        // Each line is the provider, a tab, its weight and an optional tab-separated extra. Only
        // the provider with weight 1 is expected to win.
        serve("/mediation/ASTMEDIA/a", "ast\t1\napplipromotion\t0\t<p>html</p>");
        serve("/mediation/HTMLMEDIA/a", "ast\t0\napplipromotion\t1\t<p>html</p>");
        serve("/mediation/GFMEDIA/a", "gamefeat\t1\tplacement1");
        serve("/mediation/BAREMEDIA/a", "applipromotion\t1");
        server.start();
    }

    /**
     * Each path always answers 200 with the given lines. Passing the body length first sets a
     * fixed Content-Length.
     */
    private void serve(String path, String lines) {
        server.createContext(path, exchange -> {
            byte[] body = lines.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once.
        server.stop(0);
    }

    /**
     * Before loading, showWall returns FALSE. The looper is then idled until showWall succeeds,
     * and whatever activity it started is returned, which is null when none was.
     */
    private static Intent show(String mediaCode) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallMediationLoader loader = new WallMediationLoader(mediaCode);
        assertEquals(Boolean.FALSE, loader.showWall(activity));
        loader.startLoading(activity);
        TestSupport.idleUntil(() -> loader.showWall(activity));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void weightsChooseTheWallOrTheHtmlPage() throws Exception {
        Intent wall = show("ASTMEDIA");
        assertEquals(MrdAstaWallActivity.class.getName(), wall.getComponent().getClassName());
        // The wall gets the media code as its "id" extra.
        assertEquals("ASTMEDIA", wall.getStringExtra("id"));

        Intent html = show("HTMLMEDIA");
        assertEquals(WallWebViewActivity.class.getName(), html.getComponent().getClassName());
        assertEquals("<p>html</p>", html.getStringExtra("html"));

        // A line with only the provider and its weight opens the page with no html.
        Intent bare = show("BAREMEDIA");
        assertEquals(WallWebViewActivity.class.getName(), bare.getComponent().getClassName());
        assertNull(bare.getStringExtra("html"));

        // For the gamefeat line no activity is started at all.
        assertNull(show("GFMEDIA"));
    }
}
