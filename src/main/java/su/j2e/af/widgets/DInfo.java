/*
 * Message dialog whose title and message are stored in the fragment arguments by newInstance, so
 * they are restored after recreation. It shows a single OK button.
 */
package su.j2e.af.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import su.j2e.af.base.AbsBaseFragment;

public class DInfo extends DAbsSingle{

    private static final String KEY_ARGS_TITLE = "KEY_ARGS_TITLE";
    private static final String KEY_ARGS_MESSAGE = "KEY_ARGS_MESSAGE";

    public static DInfo newInstance(String title, String message) {
        Bundle args = new Bundle();
        args.putString(KEY_ARGS_TITLE, title);
        args.putString(KEY_ARGS_MESSAGE, message);
        return AbsBaseFragment.addArgs(new DInfo(), args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle(getArguments().getString(KEY_ARGS_TITLE))
                .setMessage(getArguments().getString(KEY_ARGS_MESSAGE))
                .setPositiveButton(android.R.string.ok, null).create();
    }

}
