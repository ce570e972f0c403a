/*
 * Asks the user to rate the app with Later and Rate buttons. Only Rate notifies the hosting
 * activity's observable, with TAG_EVENT_RATE_CLICK. The static show uses a fixed tag, so while one
 * is shown, DAbsSingle makes a second call do nothing.
 */
package su.j2e.af.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import su.j2e.af.R;
import su.j2e.af.base.Observable;

public class DRateApp extends DAbsSingle implements DialogInterface.OnClickListener {

    public interface Host {
        Observable<String> getDRateAppObs();
    }

    /**
     * Event value posted on Rate. It equals TAG but is public, so hosts can compare against it.
     */
    public static final String TAG_EVENT_RATE_CLICK = DRateApp.class.getName();

    private static final String TAG = DRateApp.class.getName();

    public static void show(FragmentManager fm) {
        new DRateApp().show(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext()).setMessage(R.string.c_rate_dialog_prompt)
                .setNegativeButton(R.string.c_later, null)
                .setPositiveButton(R.string.c_rate, this).create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ((Host)getActivity()).getDRateAppObs().notifyEvent(TAG_EVENT_RATE_CLICK);
        }
    }

}
