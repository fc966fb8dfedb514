/*
 * Builds dialogs and a background task wrapper on top of the Android framework. ProgressTask
 * forwards every AsyncTask stage to a TaskCallbacks object, showing a non-cancelable spinner
 * before the callback's onPreExecute and dismissing it after onPostExecute or onCancelled. The
 * three show methods each build an AlertDialog and route its buttons and cancellation to a
 * listener interface. The two input dialogs also attach a TextWatcher that enables the OK button
 * only while the first field has text, so the dialog must be created before the watcher that
 * reaches its button.
 */
package app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

@SuppressWarnings({"unchecked", "SameParameterValue"})
public abstract class DialogUtils {

    // Receives each AsyncTask stage from ProgressTask: doInBackground runs on a worker thread and
    // the other four on the UI thread, and the value doInBackground returns is passed to
    // onPostExecute.
    public interface TaskCallbacks {
        Object doInBackground(Object... params);
        void onCancelled();
        void onPostExecute(Object result);
        void onPreExecute();
        void onProgressUpdate(Object progress);
    }

    /**
     * 汎用的な進捗ダイアログ付きのタスク
     */
    public static class ProgressTask extends AsyncTask {

        private Context context;
        private String message;
        private TaskCallbacks callback;
        private ProgressDialog progressDialog;

        /**
         * The context is kept because onPreExecute builds the ProgressDialog from it.
         */
        public ProgressTask(Context context, String message, TaskCallbacks callback) {
            super();
            this.context = context;
            this.message = message;
            this.callback = callback;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return callback.doInBackground(params);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            callback.onCancelled();
            // AsyncTask calls onCancelled instead of onPostExecute after a cancel, so the spinner
            // has to be dismissed here as well, after the callback has run.
            if (context != null && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            callback.onPostExecute(result);

            // Exceptions from dismiss are swallowed, and finally clears the field so the task
            // holds no dialog once it has finished.
            try {
                if (context != null && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                // 閉じる際の例外は無視する
                ;
            } finally {
                progressDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The spinner is created and shown before callback.onPreExecute runs, so it is already
            // on screen while the caller prepares.
            progressDialog = new ProgressDialog(context);
            if (message != null && !message.isEmpty()) {
                progressDialog.setMessage(message);
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Back presses and outside touches can't close the spinner; only onPostExecute or
            // onCancelled dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            callback.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            // Only the first progress value is forwarded, so publishProgress must be called with
            // at least one argument.
            callback.onProgressUpdate(values[0]);
        }
    }

    // onConfirm is called for the OK button, onNegative for the Cancel button, and onCancel when
    // the dialog is cancelled by back press or outside touch.
    public interface InputDialogListener {
        void onConfirm(CharSequence result);
        void onNegative();
        void onCancel();
    }

    // Shows an input dialog prefilled with input and reports the outcome to listener.
    public static void showTextInputDialog(Context context, final InputDialogListener listener, CharSequence input) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(LayoutIds.dialog_input, null);

        final EditText input1 = (EditText)view.findViewById(ViewIds.input_value);
        input1.setText(input);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(StringIds.dialog_input_title));
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the field's Editable itself rather than a String snapshot, unlike
                // showTwoFieldDialog.
                listener.onConfirm(input1.getText());
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onNegative();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        final AlertDialog dialog = builder.create();

        // The watcher is added after setText, so the prefilled text triggers no check; the OK
        // button's state changes only on later edits, which happen after show(), when getButton
        // returns a button.
        input1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ;
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasValue = !input1.getText().toString().isEmpty();
                dialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(hasValue);
            }
        });

        dialog.show();
    }

    public interface TwoFieldDialogListener {
        void onConfirm(CharSequence field1, CharSequence field2);
        void onNegative();
        void onCancel();
    }

    // Shows a dialog with two empty fields; only the OK button hands their text to listener.
    public static void showTwoFieldDialog(Context context, final TwoFieldDialogListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(LayoutIds.dialog_two_field, null);

        final EditText input1 = (EditText)view.findViewById(ViewIds.input_value1);
        final EditText input2 = (EditText)view.findViewById(ViewIds.input_value2);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(StringIds.dialog_two_field_title));
        builder.setView(view);
        // Back presses and outside touches don't cancel this dialog, so it normally closes through
        // one of its buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both fields are converted to Strings, so the listener gets fixed values.
                listener.onConfirm(input1.getText().toString(), input2.getText().toString());
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onNegative();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        final AlertDialog dialog = builder.create();

        input1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the first field decides whether OK is enabled; the second may stay empty.
                if (input1.getText().toString().isEmpty()) {
                    // 1 つ目の入力が空なら、OK ボタンを無効
                    dialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    // 入力があれば OK ボタンを有効
                    dialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });

        dialog.show();
    }

    public interface ItemSelectListener {
        void onItemSelected(CharSequence item, int which);
    }

    // Shows items as a tappable list; tapping one closes the dialog and reports it.
    public static void showItemListDialog(Context context, final ItemSelectListener listener, CharSequence[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(StringIds.wifivisualizer_action_apselect));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into items, so the listener gets both the label and its
                // position.
                listener.onItemSelected(items[which], which);
            }
        });

        final AlertDialog dialog = builder.create();

        dialog.show();
    }

}
