/*
 * Stand-in for the icon ad SDK's handler interface (the SDK is not served by any registry): only the
 * callbacks that the ad wall implements.
 */
package jp.maru.mrd;

public interface IconHandler<T> {
    void iconLoaderClearContent(IconLoader<T> observer, T key);

    void iconLoaderDidFailToLoad(IconLoader<T> observer, T key);

    void iconLoaderDidReceiveContent(IconLoader<T> observer, T key, IconContent content);
}
