/*
 * Stand-in for the GameFeat ad SDK's controller (the SDK is not served by any registry, and an ad
 * service is not rebuilt): it only records and logs what it is asked to do.
 */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameFeatAppController {
    private static final String TAG = "GameFeatAppController";

    public boolean activated = false;
    public String shownPlacement = null;

    public GameFeatAppController() {
    }

    public void activateGF(Context context, boolean a, boolean b, boolean c) {
        activated = true;
        Log.i(TAG, "activated");
    }

    public void show(Activity activity, String placement) {
        shownPlacement = placement;
        Log.i(TAG, "show " + placement);
    }
}
