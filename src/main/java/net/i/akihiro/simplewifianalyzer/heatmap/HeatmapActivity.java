/*
 * Shows one heatmap folder, named by the launching intent's path extra, in either a view mode or
 * an edit mode that shows the radius controls and a close icon. Each resume runs loadHeatmap,
 * which reads the items, gradient settings and floor image from that folder into the
 * HeatMapLayout. It also sets the legend range for the current mode, signal strength or link
 * speed. saveHeatmap writes the layout's items and the seek bar's radius back to the same folder;
 * it runs when edit mode is left by back or home, on pause while editing, and before a mode switch
 * while editing. A picked floor image is copied into the folder on a background task and then
 * shown scaled to the layout.
 */
package net.i.akihiro.simplewifianalyzer.heatmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;

import res.DrawableIds;
import res.LayoutIds;
import res.MenuIds;
import res.StringIds;
import res.ViewIds;

import app.util.DialogUtils;
import app.util.FileUtils;
import app.util.HeatmapRenderer;
import app.util.PrefUtils;

import host.ActivityHost;

import java.io.File;

import net.i.akihiro.simplewifianalyzer.data.HeatmapItemList;
import net.i.akihiro.simplewifianalyzer.data.HeatmapSettings;
import net.i.akihiro.simplewifianalyzer.heatmap.widget.HeatMapLayout;

public class HeatmapActivity extends AppCompatActivity implements ActivityHost {

    /**
     * The anonymous listeners and the progress task use this activity as their Context through
     * this field.
     */
    private Context context = this;

    public FragmentPagerAdapter fragment = null;
    public ImageView legendImage = null;
    public HeatMapLayout heatMapLayout = null;

    /**
     * Set by loadHeatmap when floor.png exists, then by onActivityResult to the picked URI and,
     * after the copy, to copyUriToFile's result; a null there stops the floor image from being
     * replaced.
     */
    public Uri floorImageUri = null;

    /**
     * Absolute folder path from the KEY_FILE_PATH_HEATMAP_ITEMS extra, set in loadHeatmap;
     * saveHeatmap and the title updates build File objects from it, so loadHeatmap must have run
     * first.
     */
    public String filePath;

    /**
     * Shared instances from getInstance, filled from the folder on load and written back on save.
     */
    public HeatmapItemList heatmapItemList = null;
    public HeatmapSettings heatmapSettings = null;

    //EDIT layout
    public LinearLayout controlsLayout = null;
    /**
     * Progress N stands for a radius rate of (N + 10) / 100, so this class converts between
     * progress and rate in both directions.
     */
    public SeekBar radiusSeekBar = null;

    /**
     * Drives the navigation icon, the controls' visibility, the menu choice, the title and whether
     * onPause saves; it survives recreation through the instance state.
     */
    public boolean editMode = false;

    /**
     * Read from KEY_IS_NEW, which defaults to true. A new heatmap always starts in edit mode, and
     * leaving it by back or home closes the activity instead of returning to view mode.
     */
    public boolean isNew = false;

    // 1: Wi-Fi strength (dBm), 2: link speed (Mbps).
    public int heatmapMode = 1;

    /**
     * Show the legend's max and min values with their unit; loadHeatmap sets them.
     */
    public TextView maxLabel = null;
    public TextView minLabel = null;

    /**
     * Builds the views and picks the starting mode: the saved bundle restores editMode and
     * heatmapMode, and a new heatmap from the intent forces edit mode. No data is read here;
     * onResume calls loadHeatmap afterwards.
     */
    @Override
    protected void onCreate( Bundle  savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( LayoutIds.heatmap_editor );

        Toolbar toolbar = ( Toolbar ) findViewById( ViewIds.toolbar );

        // Restore state.
        if (savedInstanceState != null) {
            // A recreated activity keeps the mode the user was in; without a bundle the defaults
            // are view mode and signal strength.
            editMode = savedInstanceState.getBoolean("BUNDLE_KEY_IS_EDITMODE", false);
            heatmapMode = savedInstanceState.getInt("BUNDLE_KEY_HEATMAP_MODE", 1);
        }

        Intent prevIntent = getIntent();
        if( prevIntent != null ) {
            // Because the default is true, an intent without KEY_IS_NEW also opens in edit mode.
            isNew = prevIntent.getBooleanExtra( "KEY_IS_NEW", true );
            if( isNew ) {
                editMode = true;
            }
        }

        // Close icon while editing, done icon while viewing; the home branch of
        // onOptionsItemSelected acts on the same flag.
        if( editMode ) {
            toolbar.setNavigationIcon( DrawableIds.ic_close_black_24dp );
        }
        else {
            toolbar.setNavigationIcon( DrawableIds.ic_done_black_24dp );
        }
        setSupportActionBar( toolbar );

        legendImage = ( ImageView ) findViewById( ViewIds.heatmap_gradient_level_legend );
        maxLabel = ( TextView ) findViewById( ViewIds.gradient_level_max_val );
        minLabel = ( TextView ) findViewById( ViewIds.gradient_level_min_val );
        heatMapLayout = ( HeatMapLayout ) findViewById( ViewIds.heatmapLayoutView );
        heatMapLayout.setEditMode( editMode );

        controlsLayout = ( LinearLayout ) findViewById( ViewIds.heatmap_editor_controls );
        radiusSeekBar = ( SeekBar ) findViewById( ViewIds.radius_seek_bar );

        // INVISIBLE hides the controls but keeps their space in the layout, so the heatmap area
        // does not shift when the mode changes.
        if( editMode ) {
            controlsLayout.setVisibility( View.VISIBLE );
        }
        else {
            controlsLayout.setVisibility( View.INVISIBLE );
        }

        // The layout's radius rate changes once per drag, when tracking stops, and not on each
        // progress change.
        radiusSeekBar.setOnSeekBarChangeListener(
            new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {
                }

                @Override
                public void onStartTrackingTouch( SeekBar seekBar ) {
                }

                @Override
                public void onStopTrackingTouch( SeekBar seekBar ) {
                    if( heatMapLayout != null ) {
                        int progress = seekBar.getProgress();

                        // NOTE: progress 0 -> 0.10, progress N -> (N + 10) / 100
                        progress += 10;

                        // Example: progress 65 becomes 75 and then a rate of 0.75, which is the
                        // default that loadHeatmap uses.
                        heatMapLayout.setRadiusRate( (float)progress / 100.0f );
                    }
                }
            }
        );
    }

    /**
     * Edit and view modes use different menu resources; invalidateOptionsMenu after a mode change
     * makes this run again.
     */
    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        if( editMode ) {
            getMenuInflater().inflate( MenuIds.heatmap_editor_menu, menu );
        }
        else {
            getMenuInflater().inflate( MenuIds.heatmap_editor_menu_normal, menu );
        }

        return true;
    }

    /**
     * Back while editing an existing heatmap saves and returns to view mode instead of closing.
     * Back while viewing, or while editing a new heatmap, falls through to the default handling.
     */
    @Override
    public boolean onKeyDown( final int keyCode, final KeyEvent event ) {
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            if( editMode ) {
                // editMode stays true on this path, so if the activity pauses, onPause saves the
                // new heatmap.
                if( isNew ) {
                    return super.onKeyDown( keyCode, event );
                }

                // The flag is cleared before the save; saveHeatmap itself does not read it.
                editMode = false;

                heatMapLayout.setEditMode( editMode );
                controlsLayout.setVisibility( View.INVISIBLE );

                saveHeatmap();

                Toolbar toolbar = ( Toolbar ) findViewById( ViewIds.toolbar );
                toolbar.setNavigationIcon( DrawableIds.ic_done_black_24dp );

                File savePath = new File( filePath );
                // The title is rebuilt from the folder name here because loadHeatmap is not run
                // again.
                setTitle( getString( StringIds.heatmap_normal_name ) + savePath.getName() );

                // To update ActionMenuBar items.
                invalidateOptionsMenu();

                return true;
            }

            return super.onKeyDown( keyCode, event );
        }

        return super.onKeyDown( keyCode, event );
    }

    /**
     * Each resume rereads the folder; in edit mode onPause has just saved, so the reload reads
     * back the user's edits.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadHeatmap();
    }

    @Override
    public void onPause() {
        super.onPause();

        if( editMode ) {
            saveHeatmap();
        }
    }

    /**
     * Stores only the two flags that onCreate restores; isNew and the path come back from the
     * intent instead.
     */
    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState( outState );

        outState.putBoolean( "BUNDLE_KEY_IS_EDITMODE", editMode );
        outState.putInt( "BUNDLE_KEY_HEATMAP_MODE", heatmapMode );
    }

    /**
     * Handles the menu entries and the toolbar home button, which acts as done in view mode and as
     * close in edit mode.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        int itemId = item.getItemId();

        if( itemId == ViewIds.menu_item_level_edit ) {
            // Entering edit mode neither saves nor reloads; the layout keeps the items it already
            // shows.
            editMode = true;

            heatMapLayout.setEditMode( editMode );
            controlsLayout.setVisibility( View.VISIBLE );

            Toolbar toolbar = ( Toolbar ) findViewById( ViewIds.toolbar );
            toolbar.setNavigationIcon( DrawableIds.ic_close_black_24dp );

            File savePath = new File( filePath );
            setTitle( getString( StringIds.heatmap_editmode_name ) + savePath.getName() );

            // To update ActionMenuBar items.
            invalidateOptionsMenu();

            return true;
        }
        else if( itemId == android.R.id.home ) {
            if( editMode ) {
                if(isNew) {
                    // A new heatmap closes directly, and onPause saves it because editMode is
                    // still true.
                    finish();
                }
                else {
                    editMode = false;
                    heatMapLayout.setEditMode( editMode );
                    controlsLayout.setVisibility( View.INVISIBLE );

                    saveHeatmap();

                    Toolbar toolbar = ( Toolbar ) findViewById( ViewIds.toolbar );
                    toolbar.setNavigationIcon( DrawableIds.ic_done_black_24dp );

                    File savePath = new File( filePath );
                    setTitle( getString( StringIds.heatmap_normal_name ) + savePath.getName() );

                    // To update ActionMenuBar items.
                    invalidateOptionsMenu();
                }

                return true;
            }
            else {
                // In view mode home only closes; there are no edits to save.
                finish();
                return true;
            }
        }
        else if( itemId == ViewIds.menu_item_load_floor_image ) {
            try {
                Intent intent = new Intent( Intent.ACTION_OPEN_DOCUMENT );
                intent.addCategory( Intent.CATEGORY_OPENABLE );
                intent.setType( "image/*" );
                // onActivityResult takes the picked URI only for request code 1.
                startActivityForResult( intent, 1 );
            }
            catch( android.content.ActivityNotFoundException e ) {
                Toast.makeText(
                    getApplication(),
                    getString( StringIds.text_failed_to_call_app ),
                    Toast.LENGTH_SHORT
                ).show();
            }

            return true;
        }
        else if( itemId == ViewIds.menu_item_heatmode_wifi_strength ) {
            // Pending edits are saved first because loadHeatmap reads the items back from the
            // folder, which would otherwise replace the layout's unsaved items.
            heatmapMode = 1;

            if( editMode ) {
                saveHeatmap();
            }
            loadHeatmap();

            return true;
        }
        else if( itemId == ViewIds.menu_item_heatmode_link_speed ) {
            // Uses the same save-then-reload order as the signal strength entry.
            heatmapMode = 2;

            if( editMode ) {
                saveHeatmap();
            }
            loadHeatmap();

            return true;
        }

        return super.onOptionsItemSelected( item );
    }

    /**
     * Rebuilds the screen from the intent and the folder. It sets the value range and legend for
     * heatmapMode, then the items, the gradient and the radius from the settings or their
     * defaults. It then loads the floor image from floor.png or the bundled drawable and sets the
     * title. Both return paths give true.
     */
    public boolean loadHeatmap() {
        Intent prevIntent = getIntent();
        // With no intent nothing is loaded and filePath keeps its previous value.
        if( prevIntent == null ) {
            return true;
        }

        // Recomputed on every load, so a new heatmap is forced back into edit mode on each resume.
        isNew = prevIntent.getBooleanExtra( "KEY_IS_NEW", true );
        if( isNew ) {
            editMode = true;
            heatMapLayout.setEditMode( true );
        }

        // Signal strength range in dBm, kept unless heatmapMode is 2.
        int min = -80;
        int max = -40;

        if( heatmapMode == 2 ) {
            min = 0;

            // Load max link speed.
            max = 300;
            // The link speed maximum comes from the key_linkspeed_max preference. A missing or
            // empty value is stored back as 300. An unparsable one is replaced by 300 in the
            // preference, and max stays 300 because parseInt threw before the assignment.
            String maxStr = PrefUtils.getString( this, "key_linkspeed_max" );
            if( maxStr != null && !maxStr.isEmpty() ) {
                try {
                    max = Integer.parseInt( maxStr );
                }
                catch( Exception e ) {
                    PrefUtils.putString(
                        this,
                        "key_linkspeed_max",
                        String.valueOf( 300 )
                    );
                }
            }
            else {
                PrefUtils.putString(
                    this,
                    "key_linkspeed_max",
                    String.valueOf( max )
                );
            }
        }

        // The mode and range reach the layout before the items, colors and radius that follow.
        heatMapLayout.setHeatmapMode( heatmapMode, min, max );

        // Example: mode 2 with the default max gives the labels 300Mbps and 0Mbps; mode 1 gives
        // -40dBm and -80dBm.
        maxLabel.setText(
            String.valueOf( max ) +
            ( ( heatmapMode == 1 ) ? "dBm" : "Mbps" )
        );
        minLabel.setText(
            String.valueOf( min ) +
            ( ( heatmapMode == 1 ) ? "dBm" : "Mbps" )
        );

        // A missing folder skips both reads below, leaving the layout's previous items in place
        // and falling back to the default gradient and a 0.75 rate.
        filePath = prevIntent.getStringExtra( "KEY_FILE_PATH_HEATMAP_ITEMS" );

        File folder = new File( filePath );

        // Load the heatmap items.
        heatmapItemList = HeatmapItemList.getInstance();
        // Items reach the layout only when the folder exists and initializeFromExternal reports
        // success.
        if( folder.exists() && heatmapItemList.initializeFromExternal( this, filePath ) ) {
            heatMapLayout.setHeatmapItems( heatmapItemList.heatmapItems );
        }

        int[] colors = null;
        // Default rate when no settings are read; it matches seek bar progress 65.
        float radiusRate = 0.75f;

        heatmapSettings = HeatmapSettings.getInstance();
        if( folder.exists() && heatmapSettings.initializeFromExternal( this, filePath ) ) {
            String colorStart = heatmapSettings.getStartColor();
            String colorEnd   = heatmapSettings.getEndColor();

            // Build color table.
            colors = HeatmapRenderer.parseGradient( colorStart, colorEnd );

            radiusRate = heatmapSettings.getRadiusRate();
        }
        else {
            colors = HeatmapRenderer.defaultGradient();
        }

        // Create bitmap from color table.
        Bitmap colorBmp = HeatmapRenderer.createGradientBitmap( colors );

        // Set to fixed ImageView.
        legendImage.setImageBitmap( colorBmp );
        // The legend bitmap and the layout share one color table, so the legend matches the
        // gradient used for the heatmap.
        heatMapLayout.setColorTable( colors );

        heatMapLayout.setRadiusRate( radiusRate );

        // Reflect radius rate to the seek bar.
        int progress = (int)( radiusRate * 100.0f );
        // Inverse of the seek bar mapping: a rate of 0.75 gives 75 and then progress 65. The int
        // cast truncates, so 0.755 also ends at 65.
        progress = progress - 10;
        radiusSeekBar.setProgress( progress );

        // Load a floor image
        Drawable drawable = null;

        // A floor.png in the folder, written when an image is picked, takes precedence over the
        // bundled floor drawable.
        File floorImageFile = new File( filePath, "floor.png" );
        if( floorImageFile.exists() ) {
            floorImageUri = Uri.parse( floorImageFile.toURI().toString() );
            drawable = FileUtils.loadDrawable( context, floorImageUri );
        }
        else {
            drawable = getResources().getDrawable( DrawableIds.floor );
        }

        heatMapLayout.setFloorImage( drawable );

        // The title prefix is chosen in the order new, then edit, then view, and is followed by
        // the folder name.
        if( isNew ) {
            setTitle( getString( StringIds.heatmap_newmode_name ) + folder.getName() );
        }
        else if( editMode ) {
            setTitle( getString( StringIds.heatmap_editmode_name ) + folder.getName() );
        }
        else {
            setTitle( getString( StringIds.heatmap_normal_name ) + folder.getName() );
        }

        return true;
    }

    /**
     * Writes the layout's current items and the seek bar's radius rate to filePath through the
     * shared list and settings instances. It needs filePath set by loadHeatmap and returns true.
     */
    public boolean saveHeatmap() {
        if( heatmapItemList == null ) {
            heatmapItemList = HeatmapItemList.getInstance();
        }
        // The layout owns the edited items, so they are taken from it just before writing.
        heatmapItemList.heatmapItems = heatMapLayout.getHeatmapItems();
        heatmapItemList.saveToExternal( filePath );

        if( heatmapSettings == null ) {
            heatmapSettings = HeatmapSettings.getInstance();
        }

        // The radius is taken from the seek bar, not the layout: progress 40 is saved as 0.50.
        if( radiusSeekBar != null ) {
            int progress = radiusSeekBar.getProgress();
            // NOTE: progress 0 -> 0.10, progress N -> (N + 10) / 100
            progress += 10;
            heatmapSettings.setRadiusRate( (float)progress / 100.0f );
        }

        heatmapSettings.saveToExternal( filePath );

        Bitmap bitmap = Bitmap.createBitmap(
            heatMapLayout.getMeasuredWidth(),
            heatMapLayout.getMeasuredHeight(),
            Bitmap.Config.ARGB_8888
        );
        Canvas bitmapCanvas = new Canvas( bitmap );
        heatMapLayout.draw( bitmapCanvas );

        return true;
    }

    /**
     * Handles the floor image pick for request code 1. The URI is copied to floor.png in the
     * folder on the task's background step, and the image is then loaded scaled to the layout's
     * size.
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        // Check if the result code is RESULT_OK and requestCode
        if( requestCode == 1 && resultCode == Activity.RESULT_OK ) {
            // Holds the picked URI until the copy replaces it with copyUriToFile's result.
            floorImageUri = data.getData();

            new DialogUtils.ProgressTask( this, context.getString( StringIds.text_dlg_loading ), new DialogUtils.TaskCallbacks() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public void onCancelled() {
                }

                @Override
                public Object doInBackground( Object... params ) {
                    // With no folder path the image is not copied. onPostExecute still loads it
                    // from the original picked URI.
                    if( filePath == null ) {
                        return null;
                    }

                    // Prepare save file to store the floor image.
                    File destFile = new File( filePath , "floor.png" );

                    // Copy the selected file to the storage.
                    floorImageUri = FileUtils.copyUriToFile( context, floorImageUri, destFile );

                    return null;
                }

                @Override
                public void onProgressUpdate( Object progress ) {
                }

                @Override
                public void onPostExecute( Object ret ) {
                    // A picked file that could not be copied leaves the floor image as it was.
                    if( floorImageUri == null ) {
                        return;
                    }
                    // The size is read after the copy, so the image is scaled to the layout's size
                    // at that moment.
                    int width = heatMapLayout.getWidth();
                    int height = heatMapLayout.getHeight();

                    // Load a floor image
                    heatMapLayout.setFloorImage(
                        FileUtils.loadScaledDrawable(
                            context,
                            floorImageUri,
                            width,
                            height
                        )
                    );
                }

            }).execute();
        }
    }

}
