/*
 * Stand-in for the icon ad SDK's loader (the SDK is not served by any registry, and an ad service is
 * not rebuilt). It contacts no server: startLoading hands every registered handler one placeholder
 * icon, a solid square and a short title, and a touch opens a page through the URLOpener.
 */
package jp.maru.mrd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class IconLoader<T> {
    private static final String PLACEHOLDER_URL = "about:blank";

    private final String mediaCode;
    private final Context context;
    private final Map<T, IconHandler<T>> handlers = new LinkedHashMap<>();
    private int refreshInterval;
    private boolean touching;

    public IconLoader(String mediaCode, Context context) {
        this.mediaCode = mediaCode;
        this.context = context;
    }

    public static boolean isValidMediaCode(String mediaCode) {
        return mediaCode != null && !mediaCode.isEmpty();
    }

    public static String optoutInformationUrl() {
        return PLACEHOLDER_URL;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void putIconHandler(T key, IconHandler<T> handler) {
        handlers.put(key, handler);
    }

    public void removeIconHandler(T key) {
        handlers.remove(key);
    }

    public void startLoading() {
        int number = 0;
        for (Map.Entry<T, IconHandler<T>> entry : handlers.entrySet()) {
            Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            icon.eraseColor(Color.rgb(0x42, 0x85, 0xF4));
            entry.getValue().iconLoaderDidReceiveContent(this, entry.getKey(),
                    new IconContent(icon, mediaCode + " " + (++number)));
        }
    }

    public void stopLoading() {
    }

    public boolean hasActiveTouchProcess() {
        return touching;
    }

    public void processTouch(T key) {
        if (!handlers.containsKey(key)) {
            return;
        }
        touching = true;
        getURLOpener().openURL(PLACEHOLDER_URL);
        touching = false;
    }

    public URLOpener getURLOpener() {
        return new URLOpener();
    }

    public class URLOpener {
        public void openURL(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
