/*
 * Lists the heatmap folders in the app's heatmap directory and opens HeatmapActivity on them.
 * Tapping an entry opens it in view mode, and a long press offers delete or rename through
 * dialogs. The save button builds a new name from the typed text and a timestamp and opens that
 * path as a new heatmap. The list is rebuilt on creation, after each rename or delete, and when
 * HeatmapActivity returns with request code 1.
 */
package net.i.akihiro.simplewifianalyzer.heatmap;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import res.ArrayIds;
import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import app.util.DialogUtils;
import app.util.FileUtils;

import host.ActivityHost;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HeatmapSaveLoadActivity extends AppCompatActivity implements ActivityHost {

    /**
     * The anonymous listeners and dialogs use this activity as their Context through this field.
     */
    private Context context = this;

    public DrawerLayout drawerLayout = null;
    public NavigationView navigationView = null;

    /**
     * Optional prefix for new heatmap names.
     */
    private EditText fileNameInput;

    /**
     * Rebuilds the adapter from the directory's entries, one name per child in listFiles order,
     * and installs both click listeners again on each call. A missing directory leaves the current
     * list unchanged.
     */
    public void refreshFileList(){
        // Refresh the file list.

        File folder = FileUtils.getHeatmapDir( context );
        if( !folder.exists() ) {
            return;
        }

        File[] files = folder.listFiles();
        String[] fileNames = new String[files.length];
        for( int i = 0; i < files.length; i++ ) {
            fileNames[i] = files[i].getName();
        }

        ListView listView = ( ListView ) findViewById( ViewIds.list_view );
        ArrayAdapter<String> adapter =
            new ArrayAdapter<String>( context, android.R.layout.simple_list_item_1, fileNames );
        listView.setAdapter( adapter );
        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // Get the selected file name.
                String fileName = ( String ) ( ( ListView ) parent ).getItemAtPosition( position );

                // Get path.
                File folder = FileUtils.getHeatmapDir( context );
                if( !folder.exists() ) {
                    return;
                }

                File savePath = new File( folder, fileName );

                Intent intent = new Intent( context, HeatmapActivity.class );
                intent.putExtra( "KEY_FILE_PATH_HEATMAP_ITEMS", savePath.getAbsolutePath() );
                // KEY_IS_NEW false opens the heatmap in view mode.
                intent.putExtra( "KEY_IS_NEW", false );
                try {
                    // Request code 1 makes onActivityResult refresh the list on return.
                    startActivityForResult( intent, 1 );
                }
                catch( android.content.ActivityNotFoundException e ) {
                    Toast.makeText(
                        context,
                        "Failed to call preview",
                        Toast.LENGTH_SHORT
                    ).show();
                }
            }
        } );
        listView.setOnItemLongClickListener( new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick( AdapterView<?> parent, View view, int position, long id ) {
                // Get the selected file name.
                String fileName = ( String ) ( ( ListView ) parent ).getItemAtPosition( position );

                // Get path.
                File folder = FileUtils.getHeatmapDir( context );
                // Returning true still consumes the long press, so no click follows it.
                if( !folder.exists() ) {
                    return true;
                }

                File target = new File( folder, fileName );

                // The array's order matters: position 0 deletes, and any other position renames.
                String[] items = getResources().getStringArray( ArrayIds.heatmap_item_list_dlg );

                DialogUtils.ItemSelectListener itemSelectListener =
                        new DialogUtils.ItemSelectListener() {
                    @Override
                    public void onItemSelected( CharSequence text, int position ) {
                        if( position != 0 ) {
                            DialogUtils.InputDialogListener listener =
                                    new DialogUtils.InputDialogListener() {
                                @Override
                                public void onConfirm( CharSequence input ) {
                                    // Renames inside the same parent directory. A failed rename
                                    // is told, and the list is refreshed either way.
                                    File newDir = new File( target.getParentFile().getAbsolutePath(), input.toString() );
                                    if( !target.renameTo( newDir ) ) {
                                        Toast.makeText( context, "Failed to rename", Toast.LENGTH_SHORT ).show();
                                    }
                                    refreshFileList();
                                }
                                @Override
                                public void onNegative() {
                                }
                                @Override
                                public void onCancel() {
                                }
                            };

                            // The rename dialog starts with the current folder name filled in.
                            DialogUtils.showTextInputDialog( context, listener, target.getName() );
                        }
                        else {
                            new androidx.appcompat.app.AlertDialog.Builder( context )
                            .setTitle( context.getString( StringIds.strings_delete ) )
                            .setMessage( context.getString( StringIds.text_are_you_sure ) )
                            .setPositiveButton( context.getString( StringIds.ok  ), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick( DialogInterface dialog, int which ) {
                                    // Runs only after the user confirms, and the list is refreshed
                                    // right after it.
                                    FileUtils.deleteRecursively( target );
                                    refreshFileList();
                                }
                            } )
                            .setNegativeButton( context.getString( StringIds.cancel ), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick( DialogInterface dialog, int which ) {
                                }} )
                            .show();
                        }
                    }
                };

                // Show a dialog to choose an action for the selected item.
                DialogUtils.showItemListDialog( context, itemSelectListener, items );

                return true;
            }
        } );
    }

    /**
     * Sets up the toolbar, the name field and the save button, then fills the list.
     */
    @Override
    protected void onCreate( Bundle  savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( LayoutIds.activity_heatmap_saveload );

        Toolbar toolbar = ( Toolbar ) findViewById( ViewIds.toolbar );
        toolbar.setNavigationIcon( DrawableIds.ic_done_black_24dp );

        setSupportActionBar( toolbar );

        setTitle( getString(  StringIds.heatmap_save_load_name ) );

        fileNameInput = ( EditText ) findViewById( ViewIds.edittext_heatmap_file_name );
        // Together with requestFocus on the save button below, this keeps the name field from
        // starting focused.
        fileNameInput.clearFocus();

        Button saveButton = ( Button ) findViewById( ViewIds.button_save );
        saveButton.setOnClickListener( new Button.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // Get a timestamp to make a unique filename.
                SimpleDateFormat df = new SimpleDateFormat( "yyyyMMddHHmmss" );
                String timestamp = df.format( new Date() );

                String fileName = "";

                if( fileNameInput != null ) {
                    String userText = fileNameInput.getText().toString();
                    if( !userText.isEmpty() ) {
                        fileName = userText + "_";
                    }
                }

                fileName += timestamp;

                // No folder is created here; only the path is passed to HeatmapActivity, marked as
                // new.
                File savePath = FileUtils.getHeatmapDir( context );
                savePath = new File( savePath, fileName );

                Intent intent = new Intent( context, HeatmapActivity.class );
                intent.putExtra( "KEY_FILE_PATH_HEATMAP_ITEMS", savePath.getAbsolutePath() );
                intent.putExtra( "KEY_IS_NEW", true );
                try {
                    startActivityForResult( intent, 1 );
                }
                catch( android.content.ActivityNotFoundException e ) {
                    Toast.makeText(
                        context,
                        "Failed to call preview",
                        Toast.LENGTH_SHORT
                    ).show();
                }
            }
        });
        saveButton.requestFocus();

        refreshFileList();
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        // Refresh the list when returning from the heatmap screen.
        if( requestCode == 1 ) {
            refreshFileList();
        }
    }

    /**
     * Adds no menu items, so the toolbar shows only the navigation icon and title.
     */
    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // The navigation icon only closes this screen.
        if( item.getItemId() == android.R.id.home ) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected( item );
    }

}
