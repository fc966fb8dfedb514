/*
 * Runs one WPS push-button session and lists the networks that appeared during it. startWps checks
 * airplane mode and starts WPS with a callback. onStarted snapshots the SSID list and starts a
 * one-second progress countdown. onSucceeded waits on a background thread and then compares a
 * fresh SSID list with the snapshot, and onFailed turns the error into a status message. The start
 * button and onPause cancel through WpsCancelTask, and a restart calls startWps again from
 * onFinished. The paused and restarting flags make the callbacks report cancellation instead of
 * results.
 */
package net.i.akihiro.simplewifianalyzer.wps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WpsCallback;
import android.net.wifi.WpsInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import resources.DrawableIds;
import resources.LayoutIds;
import resources.StringIds;
import resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import net.i.akihiro.simplewifianalyzer.wps.WpsCancelTask.WpsCancelListener;

import wifi.WifiWpsHelper;
import wifi.WpsNetwork;
import wifi.WpsResultAdapter;

public class WpsActivity extends AppCompatActivity implements WpsCancelListener {
  private static final String TAG = "SimpleWPS";
  /**
   * Both fields alias this instance so the anonymous inner classes can reach it directly.
   */
  public Context context = this;
  public Activity activity = this;
  public TextView statusText = null;
  public TextView detailText = null;

  /**
   * initViews passes this activity to the helper through init before startWps first reads its SSID
   * lists.
   */
  public WifiWpsHelper wpsHelper = WifiWpsHelper.getInstance();
  /**
   * previousNetworks is the snapshot taken when WPS starts, and latestNetworks is read after
   * success to compare against it.
   */
  public List<String> previousNetworks = new ArrayList<String>();
  public List<String> latestNetworks = new ArrayList<String>();

  /**
   * The adapter is built over this exact list, so the list is only changed in place, on the UI
   * thread.
   */
  public List<WpsNetwork> networkList = new ArrayList<WpsNetwork>();
  public ListView listView = null;

  public Button startButton = null;
  public boolean pending = false;

  /**
   * Kept so that WpsCancelTask can hand the same callback to cancelWps. It stays null until
   * startWps gets past the airplane-mode check.
   */
  public WpsCallback wpsCallback = null;

  public WpsResultAdapter resultAdapter = null;

  public ProgressBar progressBar = null;

  /**
   * Toggles the indeterminate window progress requested in onCreate. It is posted to the UI thread
   * because the background wait thread also calls it.
   */
  private void setBusy(final boolean busy) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        activity.setProgressBarIndeterminateVisibility(busy);
      }
    });
  }

  protected Handler handler;

  /**
   * Returns true only when an active network exists and is CONNECTED. A missing
   * ConnectivityManager or no active network gives false.
   */
  public static boolean isNetworkConnected(Context pContext) {
    ConnectivityManager conMgr =
        (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = null;
    if (conMgr != null) {
      info = conMgr.getActiveNetworkInfo();
    }
    return (info != null && info.getState() == NetworkInfo.State.CONNECTED);
  }

  private void setStatusText(final String text) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        statusText.setText(text);
      }
    });
  }

  private void setDetailText(final String text) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        detailText.setText(text);
      }
    });
  }

  /**
   * Copies the results into networkList instead of replacing the reference, because the adapter
   * holds networkList itself.
   */
  private void updateNetworkList(final List<WpsNetwork> results) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        networkList.clear();
        for (WpsNetwork net : results) {
          networkList.add(net);
        }
        resultAdapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * When the airplane-mode setting is non-zero, this queues a dialog offering the wireless
   * settings and returns false. If the setting cannot be found, airplane mode is treated as off.
   */
  private boolean isAirplaneModeOff() {
    try {
      // check air plane mode
      String airplaneMode = Settings.System.AIRPLANE_MODE_ON;
      int value = Settings.System.getInt(getContentResolver(), airplaneMode);

      if (value != 0) {
        showDialog(getString(StringIds.AIRPLANE_TITLE), getString(StringIds.AIRPLANE_MESSAGE),
            getString(StringIds.OK), new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
              } //OK onclick
            }, getString(StringIds.CANCEL)); /* AlertDialog */
        return false;
      }
    } catch (SettingNotFoundException e) {
    }
    return true;
  }

  /**
   * Must run after setContentView, since every view is looked up by id.
   */
  public void initViews() {
    wpsHelper.init(this);

    statusText = (TextView) findViewById(ViewIds.STATUS_TEXT);
    detailText = (TextView) findViewById(ViewIds.DETAIL_TEXT);

    startButton = (Button) findViewById(ViewIds.START_BUTTON);
    startButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View arg0) {
        // The session is cancelled first, and the new session starts from onFinished once the
        // cancel task completes.
        restartWps();
      }
    });
    listView = (ListView) findViewById(ViewIds.NETWORK_LIST);
    resultAdapter = new WpsResultAdapter(context, LayoutIds.NETWORK_ITEM, networkList);
    listView.setAdapter(resultAdapter);
    progressBar = (ProgressBar) findViewById(ViewIds.PROGRESS_BAR);

    // The handler must exist before startWps runs, because showDialog and the countdown post
    // through it. onCreate calls initViews before startWps for this reason.
    handler = new Handler();
  }

  public void restartWps() {
    // Set before cancelling, so any callback still arriving for the old session reports
    // cancellation.
    restarting = true;
    WpsCancelTask task = new WpsCancelTask(context, getString(StringIds.WPS_CANCEL_TITLE),
        getString(StringIds.WPS_CANCEL_MESSAGE));
    // Passing this as the second argument makes the task call onFinished when it is done.
    task.execute(wpsCallback, this);
  }

  @Override public void onFinished() {
    startWps();
  }

  public void startWps() {
    // Clears restarting and resets the status, spinner and list. If airplane mode is on, it
    // returns before WPS starts and leaves wpsCallback as it was.
    restarting = false;
    setDetailText(getString(StringIds.DETAIL_START));
    setStatusText(getString(StringIds.STATUS_START));
    setBusy(false);
    updateNetworkList(new ArrayList<WpsNetwork>());
    if (!isAirplaneModeOff()) {
      return;
    }

    WifiManager manager =
        (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    WpsInfo config = WifiWpsHelper.createWpsInfo();
    wpsCallback = new WpsCallback() {
      @Override public void onStarted(String pin) {
        Log.d(TAG, "onStarted");
        Log.d(TAG, "pin" + pin);
        setDetailText(getString(StringIds.DETAIL_START));
        setStatusText(getString(StringIds.STATUS_START));
        setBusy(true);
        // Any SSID not in this snapshot counts as new when onSucceeded compares the lists.
        previousNetworks = wpsHelper.getSsidList();
        List<WpsNetwork> empty = new ArrayList<WpsNetwork>();
        updateNetworkList(empty); //initalize network list
        startCountdown(); //start countdown
      }

      @Override public void onSucceeded() {
        Log.d(TAG, "onSucceed");
        // A success that arrives after onPause or a restart is shown as cancelled, and no network
        // diff runs.
        if (paused || restarting) {
          setDetailText(getString(StringIds.DETAIL_CANCELLED));
          setStatusText(getString(StringIds.STATUS_CANCELLED));
          setBusy(false);
          stopCountdown();
          return;
        } else {
          setDetailText(getString(StringIds.DETAIL_SUCCEEDED));
          setStatusText(getString(StringIds.STATUS_SUCCEEDED));
        }
        // The first loop waits up to about 21 s for a connection, checking once per second. The
        // second loop pads the total wait to at least 10 s. For example, connected after 3 s gives
        // 7 s more of padding; never connected ends at 21 s with no padding. Both loops run on a
        // thread of their own, as the callback comes on the main thread.
        new Thread(new Runnable() {
          @Override public void run() {
            int totalWaitTime = 0;
            while (true) {
              boolean isConnected = isNetworkConnected(context);
              if (isConnected) {
                break;
              }
              // An interrupted sleep skips the increment, so that pass adds no time to
              // totalWaitTime.
              try {
                Thread.sleep(1000);
                totalWaitTime += 1000;
                if (totalWaitTime > 20000) {
                  break;
                }
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
            }
            while (true) {
              if (totalWaitTime >= 10000) {
                break;
              }
              try {
                Thread.sleep(1000);
                totalWaitTime += 1000;
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
            }

            setBusy(false);
            // stopCountdown sets the count to -1, so the timer thread leaves its loop after its
            // current sleep and hides the progress bar.
            stopCountdown();
            latestNetworks = wpsHelper.getSsidList();

            //detect new ssid
            boolean isNewSsid = false;
            List<WpsNetwork> newNetworks = new ArrayList<WpsNetwork>();
            // For each new SSID, the inner loop sets the flag when the snapshot holds an equal
            // one. Only unmatched SSIDs are added, and the flag is reset before the next SSID. For
            // example, snapshot [A, B] and latest [A, B, C] give just C, and a null SSID never
            // matches, so it is always added.
            for (String newSsid : latestNetworks) {
              for (String oldSsid : previousNetworks) {
                if (newSsid != null && newSsid.equals(oldSsid)) {
                  isNewSsid = true;
                  break;
                }
              }
              if (!isNewSsid) {
                WpsNetwork net = new WpsNetwork(newSsid, false);
                newNetworks.add(net);
              }
              isNewSsid = false;
            }

            if (newNetworks.size() > 0) {
              setDetailText(getString(StringIds.DETAIL_RESULT));
              setStatusText(getString(StringIds.STATUS_FOUND_NETWORKS));
              // Each new entry whose SSID equals the currently connected one is marked connected
              // for the adapter.
              String ssid = wpsHelper.getConnectedSsid();
              for (int i = 0; i < newNetworks.size(); i++) {
                if (ssid.equals(newNetworks.get(i).ssid)) {
                  newNetworks.get(i).connected = true;
                }
              }
            } else {
              setDetailText(getString(StringIds.DETAIL_RESULT));
              setStatusText(getString(StringIds.STATUS_NO_NETWORKS));
            }
            // The shown list ends up holding only the new networks, or nothing when none were
            // found.
            updateNetworkList(newNetworks);
          }
        }).start();
      }

      @Override public void onFailed(int error) {
        // A cancelled session only reports cancellation. Otherwise the code chooses the status
        // text, the first three cases share the Wi-Fi-disabled message, and an unknown code is
        // formatted into ERR_UNKNOWN.
        if (paused || restarting) {
          setDetailText(getString(StringIds.DETAIL_CANCELLED));
          setStatusText(getString(StringIds.STATUS_CANCELLED));
        } else {
          switch (error) {
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_DISABLED:
            case WifiManager.WIFI_STATE_ENABLING:
              Log.d(TAG, "onFaild WIFI_STATE is not enable");
              setStatusText(getString(StringIds.ERR_WIFI_DISABLED));
              break;
            case WifiManager.WPS_OVERLAP_ERROR:
              Log.d(TAG, "onFaild WifiManager.WPS_OVERLAP_ERROR");
              setStatusText(getString(StringIds.ERR_OVERLAP));
              break;
            case WifiManager.WPS_WEP_PROHIBITED:
              Log.d(TAG, "onFaild WifiManager.WPS_WEP_PROHIBITED");
              setStatusText(getString(StringIds.ERR_WEP_PROHIBITED));
              break;
            case WifiManager.WPS_TKIP_ONLY_PROHIBITED:
              Log.d(TAG, "onFaild WifiManager.WPS_TKIP_ONLY_PROHIBITED");
              setStatusText(getString(StringIds.ERR_TKIP_PROHIBITED));
              break;
            case WifiManager.WPS_AUTH_FAILURE:
              Log.d(TAG, "onFaild WifiManager.WPS_AUTH_FAILURE");
              setStatusText(getString(StringIds.ERR_AUTH_FAILURE));
              break;
            case WifiManager.WPS_TIMED_OUT:
              Log.d(TAG, "onFaild WifiManager.WPS_TIMED_OUT");
              setStatusText(getString(StringIds.ERR_TIMED_OUT));
              break;
            default:
              Log.d(TAG, "onFaild " + error);
              setStatusText(getString(StringIds.ERR_UNKNOWN, error));
              break;
          }
          setDetailText(getString(StringIds.DETAIL_FAILED));
        }
        // Runs for both cancelled and failed outcomes, so the spinner and the countdown stop
        // either way.
        setBusy(false);
        stopCountdown();
      }
    };

    manager.startWps(config, wpsCallback);
  }

  protected void showDialog(String title, String message, String button,
      DialogInterface.OnClickListener clickListener, String cancelButton) {
    // Shorthand with no cancel listener and no icon.
    showAlertDialog(title, message, button, clickListener, cancelButton, null, 0);
  }

  protected void showAlertDialog(final String title, final String message, final String button,
      final DialogInterface.OnClickListener clickListener, final String cancelButton,
      final DialogInterface.OnClickListener cancelListener, final int icon) {

    // A null title or message and a zero icon are each left unset. The dialog is built and shown
    // inside a post to handler, and a BadTokenException, which Android throws when the window
    // token is no longer valid, is swallowed so the dialog simply does not appear.
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    if (icon != 0) {
      builder.setIcon(icon);
    }
    if (title != null) {
      builder.setTitle(title);
    }
    if (message != null) {
      builder.setMessage(message);
    }
    builder.setPositiveButton(button, clickListener);
    builder.setNegativeButton(cancelButton, cancelListener);
    handler.post(new Runnable() {
      @Override public void run() {
        Dialog dialog = builder.create();
        try {
          dialog.show();
        } catch (WindowManager.BadTokenException ex) {
        }
      }
    });
  }

  //wpsボタンタイマー

  //start timer and show progress
  public void startCountdown() {
    // Counts down from the progress bar's maximum, one step per second, posting each value to the
    // UI thread. The posted runnable reads countdown when it runs, not when it was posted, so it
    // shows the latest value. For example, a maximum of 120 shows 119 after the first tick and
    // reaches zero about 120 seconds later. Once the loop ends, the bar is hidden.
    countdown = progressBar.getMax();
    timerThread = new Thread(new Runnable() {
      @Override public void run() {
        while (countdown > 0) {
          countdown--;
          handler.post(new Runnable() {
            @Override public void run() {
              progressBar.setProgress(countdown);
              progressBar.setVisibility(View.VISIBLE);
            }//run

          });
          try {
            Thread.sleep(1000);
          } catch (final InterruptedException e) {
            //割り込みアクセスの場合何もしない
          }
        }
        handler.post(new Runnable() {
          @Override public void run() {
            progressBar.setVisibility(View.GONE);
          }
        });
      } // run
    });
    timerThread.start();
  }

  public void cancelWps(boolean showDialog) {
    // No listener is passed, so this cancels WPS without starting it again. With showDialog false,
    // as onPause uses it, no progress dialog appears.
    restarting = true;
    WpsCancelTask task = new WpsCancelTask(context, getString(StringIds.WPS_CANCEL_TITLE),
        getString(StringIds.WPS_CANCEL_MESSAGE));
    task.setShowDialog(showDialog);
    task.execute(wpsCallback);
  }

  public void stopCountdown() {
    // Makes the timer loop condition fail at its next check, which comes after the current
    // one-second sleep.
    countdown = -1;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Must come before setContentView so that the indeterminate progress used by setBusy is
    // available.
    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.WPS_ACTIVITY);
    Toolbar toolbar = (Toolbar) findViewById(ViewIds.TOOLBAR);
    toolbar.setNavigationIcon(DrawableIds.NAVIGATION_ICON);
    getIntent();
    setSupportActionBar(toolbar);
    initViews();

    startWps();
  }

  //WPS保留判定用
  public boolean paused = false;
  Thread timerThread = null;
  /**
   * volatile because the timer thread decrements this value while stopCountdown writes it from
   * other threads.
   */
  private volatile int countdown = 240; //WPS timeout

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The up arrow only finishes, and the onPause that follows cancels the running session.
        finish();
        return true;
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  //WPS停止判定用
  public boolean restarting = false;

  @Override public void onPause() {
    // Set before cancelling, so the callback triggered by the cancel reports cancellation instead
    // of an error.
    paused = true; //will cancel wps
    cancelWps(false);
    // The screen is kept on only while this activity is in the foreground, and onResume adds the
    // flag again.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // restarting is cleared only in startWps, so resuming alone does not clear a cancelled state.
    paused = false;
  }
}
