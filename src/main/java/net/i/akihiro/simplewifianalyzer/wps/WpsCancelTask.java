/*
 * Cancels a WPS session off the main thread. doInBackground takes an optional WpsCallback and
 * WpsCancelListener from its arguments, calls WifiManager.cancelWps with the callback, then sleeps
 * one second. onPreExecute may show a cancelable spinner. onPostExecute dismisses it and notifies
 * the listener, while cancelling the spinner cancels the task, which then only dismisses the
 * dialog.
 */
package net.i.akihiro.simplewifianalyzer.wps;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WpsCallback;
import android.os.AsyncTask;

import java.util.EventListener;

public class WpsCancelTask extends AsyncTask implements OnCancelListener {
  public WpsCancelTask(Context context, String title, String message) {
    this.context = context;
    this.title = title;
    this.message = message;
  }

  /**
   * progressDialog is cleared even when dismiss throws, so later calls skip it.
   */
  public void dismissProgress() {
    if (progressDialog != null) {
      try {
        progressDialog.dismiss();
      } catch (Exception e) {
      }
    }
    progressDialog = null;
  }

  ProgressDialog progressDialog;

  private WpsCancelListener listener = null;

  public WpsCallback wpsCallback = null;
  //定数的に使う
  int sleepMillis = 1000;
  //処理実行中フラグ
  private boolean running = false;

  //処理実行中ダイアログを出すか
  boolean showDialog = true;
  Context context;
  String message;

  @Override
  protected Long doInBackground(final Object... args) {
    //処理開始
    Long ret = 0L;

    // Arguments are positional: [0] is the callback and [1] the listener. A missing or null entry
    // leaves that field as it was.
    if (args.length > 0 && args[0] != null) {
      wpsCallback = (WpsCallback) args[0];
    }
    if (args.length > 1 && args[1] != null) {
      listener = (WpsCancelListener) args[1];
    }
    WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    // With no callback nothing is cancelled, but the one-second wait still happens.
    if (wpsCallback != null) {
      manager.cancelWps(wpsCallback);
    }
    try {
      // This delays onPostExecute, and with it the listener's restart, until one second after
      // cancelWps is issued.
      Thread.sleep(1000);
    } catch (InterruptedException e) {
      //割り込みアクセスの場合何もしない
    }

    return ret;
  }

  protected void finishTask(Long result) {
    // Runs on the UI thread from onPostExecute, so the listener is called only after the dialog is
    // gone.
    if (progressDialog != null && progressDialog.isShowing()) {
      dismissProgress();
    }
    running = false;
    if (listener != null) {
      listener.onFinished();
    }
  }

  /**
   * 処理の途中結果を取得し、ダイアログに反映するためのメソッド
   *
   * @param values 途中経過。[0]パーセント。
   */
  protected void updateProgress(Integer... values) {
    super.onProgressUpdate(values);
    if (progressDialog != null) {
      progressDialog.setProgress(values[0]);
    }
  }

  /**
   * 進捗ダイアログの表示有無を設定する
   */
  public void setShowDialog(boolean showDialog) {
    this.showDialog = showDialog;
  }

  /**
   * 進捗ダイアログを表示する。<br>
   * ダイアログ表示中は、このActivityのUI操作を受け付けない。
   */
  public void showProgress() {
    // Nothing happens while a dialog is already showing, so repeated calls do not stack dialogs.
    if (!(progressDialog != null && progressDialog.isShowing())) {
      progressDialog = new ProgressDialog(context);
      if (title != null) {
        progressDialog.setTitle(title);
      }
      if (message != null) {
        progressDialog.setMessage(message);
      }
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      // The back key cancels the dialog and reaches onCancel, while touches outside it are
      // ignored.
      progressDialog.setCancelable(true);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.setOnCancelListener(this);
      progressDialog.show();
    }
  }

  String title;

  @Override
  public void onCancel(DialogInterface dialog) {
    // cancel(true) interrupts the background sleep. AsyncTask then runs onCancelled instead of
    // onPostExecute, so the listener is never notified.
    this.cancel(true);
  }

  @Override
  protected void onCancelled() {
    //キャンセル処理
    if (progressDialog != null && progressDialog.isShowing()) {
      dismissProgress();
    }
    running = false;
  }

  @Override
  protected void onPostExecute(Object result) {
    finishTask((Long) result);
  }

  @Override
  protected void onPreExecute() {
    running = true;
    if (showDialog) showProgress();
  }

  @Override
  protected void onProgressUpdate(Object[] values) {
    updateProgress((Integer[]) values);
  }

  public interface WpsCancelListener extends EventListener {
    public void onFinished();
  }
}
