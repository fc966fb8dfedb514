/*
 * Hosts the settings screen. onPostCreate places a SettingsFragment in the content view. Both the
 * back key and the toolbar's up arrow open MainActivity and finish this screen, or show a short
 * toast if MainActivity cannot be started.
 */
package net.i.akihiro.simplewifianalyzer.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import resources.DrawableIds;

import net.i.akihiro.simplewifianalyzer.MainActivity;

public class SettingsActivity extends AppCompatActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeAsUpIndicator(DrawableIds.HOME_AS_UP_ICON);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Back opens MainActivity with a new intent instead of only leaving this screen, and
        // super.onKeyDown still runs afterwards for every key.
        Intent intent = new Intent(this, MainActivity.class);
        try {
          startActivity(intent);
          // finish is reached only when startActivity did not throw, so after a failure this
          // screen stays open behind the toast.
          finish();
        } catch (ActivityNotFoundException e) {
          Toast.makeText(this, "Failed to call main", Toast.LENGTH_SHORT).show();
        }
        break;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean ret = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        Intent intent = new Intent(this, MainActivity.class);
        try {
          startActivity(intent);
          finish();
        } catch (ActivityNotFoundException e) {
          Toast.makeText(this, "Failed to call main", Toast.LENGTH_SHORT).show();
        }
        break;
      default:
        // Any other menu item goes to the superclass, and its result becomes the return value.
        ret = super.onOptionsItemSelected(item);
        break;
    }
    return ret;
  }

  @Override protected void onPostCreate(Bundle savedInstanceState) {
    // Because replace is used, each call swaps out whatever fragment is in android.R.id.content
    // instead of adding another on top.
    super.onPostCreate(savedInstanceState);
    //show the settings fragment in the content view
    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
  }
}
