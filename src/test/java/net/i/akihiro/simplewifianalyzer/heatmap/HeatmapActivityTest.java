/*
 * Drives the heatmap screen end to end with real native drawing: a new floor folder is opened for
 * editing, a tap places a point measured with the shadowed Wi-Fi connection, its info card can be
 * dragged, and the radius is chosen with a seek bar. Reopening the same folder in view mode must
 * bring back the point, the radius and a coloured overlay at the point. Other tests switch the
 * heat mode and editing from the menu and copy a picked floor image into the folder. The helpers
 * share the pattern of dispatching input and then idling the main looper, so any work the views
 * post has run before the asserts.
 */
package net.i.akihiro.simplewifianalyzer.heatmap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.util.FileUtils;
import app.widget.WifiInfoView;

import net.i.akihiro.simplewifianalyzer.TestSupport;
import net.i.akihiro.simplewifianalyzer.data.HeatmapItem;
import net.i.akihiro.simplewifianalyzer.heatmap.widget.HeatMapLayout;

import res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes drawing into a Bitmap produce real pixels, which the pixel checks
 * rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeatmapActivityTest {

    /**
     * Passes the folder and the new/view flag as the two intent extras; setup() runs the activity
     * through create, start and resume, and the idle lets posted layout work finish so views have
     * a size.
     */
    private static ActivityController<HeatmapActivity> open(File folder, boolean isNew) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeatmapActivity.class);
        intent.putExtra("KEY_FILE_PATH_HEATMAP_ITEMS", folder.getAbsolutePath());
        intent.putExtra("KEY_IS_NEW", isNew);
        ActivityController<HeatmapActivity> controller = Robolectric.buildActivity(HeatmapActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; the final 0 is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first info card among the layout's children and fails the test if there is none.
     */
    private static WifiInfoView card(HeatMapLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof WifiInfoView) {
                return (WifiInfoView) layout.getChildAt(i);
            }
        }
        throw new AssertionError("no card");
    }

    /**
     * Draws the whole view into an ARGB bitmap of its own size and reads one pixel, so the result
     * includes everything the view and its children draw.
     */
    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void placedPointsAreSavedAndComeBackWithTheOverlay() throws Exception {
        // -60 dBm with no scan results; the placed point should carry this level.
        TestSupport.connect(-60);
        File folder = new File(FileUtils.getHeatmapDir(RuntimeEnvironment.getApplication()), "floor1");
        ActivityController<HeatmapActivity> controller = open(folder, true);
        HeatmapActivity activity = controller.get();
        HeatMapLayout layout = activity.heatMapLayout;
        // The layout must have been laid out with a size and be square before touches are
        // meaningful.
        assertTrue(layout.getWidth() > 0);
        assertEquals(layout.getWidth(), layout.getHeight());

        // A touch places a point measured with the current connection.
        touch(layout, MotionEvent.ACTION_DOWN, 100, 120);
        touch(layout, MotionEvent.ACTION_UP, 100, 120);
        assertEquals(1, layout.getHeatmapItems().size());
        HeatmapItem item = layout.getHeatmapItems().get(0);
        assertEquals(-60, item.getConnectInfo().getRssi());
        // The point's x value equals the touch x of 100.
        assertEquals(100, item.getXValue());
        assertEquals("-60dBm", ((TextView) card(layout).findViewById(app.res.ViewIds.rssi)).getText().toString());
        // The card is tall enough for its last line, the link speed, to be drawn whole.
        TextView linkSpeed = card(layout).findViewById(app.res.ViewIds.linkSpeed);
        assertTrue(linkSpeed.getHeight() >= linkSpeed.getLayout().getHeight());

        // Dragging the card moves the point.
        WifiInfoView card = card(layout);
        // A 40-pixel drag of the card (10 to 50) moves the point from x 100 to 140.
        touch(card, MotionEvent.ACTION_DOWN, 10, 10);
        touch(card, MotionEvent.ACTION_MOVE, 50, 10);
        touch(card, MotionEvent.ACTION_UP, 50, 10);
        assertEquals(140, item.getXValue());

        SeekBar radius = activity.findViewById(ViewIds.radius_seek_bar);
        // setProgress alone does not call onStopTrackingTouch, so the test calls the listener
        // itself to finish the change as a user drag would.
        radius.setProgress(40);
        shadowOf(radius).getOnSeekBarChangeListener().onStopTrackingTouch(radius);
        controller.pause().stop().destroy();

        // Reopened to look at: the point, the radius and the overlay come back; the cards are hidden.
        HeatmapActivity reopened = open(folder, false).get();
        HeatMapLayout shown = reopened.heatMapLayout;
        assertEquals(1, shown.getHeatmapItems().size());
        assertEquals(-60, shown.getHeatmapItems().get(0).getConnectInfo().getRssi());
        assertEquals(40, ((SeekBar) reopened.findViewById(ViewIds.radius_seek_bar)).getProgress());
        assertEquals(View.GONE, card(shown).getVisibility());
        // Samples the drawn layout exactly at the restored point's coordinates.
        int heat = pixel(shown, shown.getHeatmapItems().get(0).getXValue(), shown.getHeatmapItems().get(0).getYValue());
        assertNotEquals(Color.parseColor("#EFEBE9"), heat);
        // The colour differs from #EFEBE9 and has high red and green with little blue, a yellowish
        // value for a mid-range level.
        assertTrue(Color.red(heat) > 100 && Color.green(heat) > 100 && Color.blue(heat) < 50);
    }

    @Test
    public void menuSwitchesModeAndEditing() throws Exception {
        File folder = new File(FileUtils.getHeatmapDir(RuntimeEnvironment.getApplication()), "floor2");
        // Creates the folder as a new heatmap and pauses it, so the second open finds an existing
        // folder in view mode.
        open(folder, true).pause();
        HeatmapActivity activity = open(folder, false).get();
        assertEquals(View.INVISIBLE, activity.findViewById(ViewIds.heatmap_editor_controls).getVisibility());

        shadowOf(activity).clickMenuItem(ViewIds.menu_item_heatmode_link_speed);
        // In link-speed mode the legend runs from 0Mbps to 300Mbps.
        assertEquals("300Mbps", ((TextView) activity.findViewById(ViewIds.gradient_level_max_val)).getText().toString());
        assertEquals("0Mbps", ((TextView) activity.findViewById(ViewIds.gradient_level_min_val)).getText().toString());

        shadowOf(activity).clickMenuItem(ViewIds.menu_item_level_edit);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.heatmap_editor_controls).getVisibility());
        assertTrue(activity.getTitle().toString().startsWith("Editing: "));
        // The home button leaves editing: the controls are hidden again and the title goes back to
        // "Heatmap: ".
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.INVISIBLE, activity.findViewById(ViewIds.heatmap_editor_controls).getVisibility());
        assertTrue(activity.getTitle().toString().startsWith("Heatmap: "));
    }

    @Test
    public void pickedFloorImageIsCopiedIntoTheFolder() throws Exception {
        File folder = new File(FileUtils.getHeatmapDir(RuntimeEnvironment.getApplication()), "floor3");
        HeatmapActivity activity = open(folder, true).get();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 40x40 solid blue PNG, so any pixel of the loaded floor image should be strongly blue.
        Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // A picked file that is no image is not copied.
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.writeString(notes.toPath(), "not an image");
        shadowOf(activity).clickMenuItem(ViewIds.menu_item_load_floor_image);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        // Waits for the latest dialog to close, which here is when handling of the picked text
        // file has ended.
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        File floor = new File(folder, "floor.png");
        assertFalse(floor.exists());

        shadowOf(activity).clickMenuItem(ViewIds.menu_item_load_floor_image);
        request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Copying is awaited by polling, first for the file in the folder and then for the layout
        // to draw it, blue at (5, 5).
        TestSupport.idleUntil(floor::exists);
        TestSupport.idleUntil(() -> Color.blue(pixel(activity.heatMapLayout, 5, 5)) > 200);
    }
}
