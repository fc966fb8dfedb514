/*
 * Stand-in for the icon ad SDK's content (the SDK is not served by any registry): one still image
 * and a title.
 */
package jp.maru.mrd;

import android.graphics.Bitmap;

public class IconContent {
    private final Bitmap icon;
    private final String title;

    IconContent(Bitmap icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getImageCount() {
        return 1;
    }

    public Bitmap getImageAt(int index) {
        return icon;
    }

    public int getDelayAt(int index) {
        return 0;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
