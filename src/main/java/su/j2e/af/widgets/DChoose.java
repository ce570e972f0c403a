/*
 * Shows a list dialog of strings and reports the picked item, its index and the arguments bundle
 * as an Event through the attached context's observable. Items, event tag and optional title live
 * in the fragment arguments, so they survive recreation. setTitle writes into those arguments, so
 * it must follow newInstance.
 */
package su.j2e.af.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import java.util.List;

import su.j2e.af.base.AbsBaseFragment;
import su.j2e.af.base.Observable;

public class DChoose extends DAbsSingle implements DialogInterface.OnClickListener {

    private static final String KEY_ARGS_ITEMS = "KEY_ARGS_ITEMS";
    private static final String KEY_ARGS_EVENT_TAG = "KEY_ARGS_EVENT_TAG";
    private static final String KEY_ARGS_TITLE = "KEY_ARGS_TITLE";

    /**
     * Read from arguments in onAttach, before onCreateDialog and onClick use it.
     */
    private String[] mItems;

    public static class Event extends su.j2e.af.base.Event {

        public final String item;

        /**
         * Zero-based index of the clicked row in the items array.
         */
        public final int pos;

        /**
         * The same bundle that holds items, event tag and title.
         */
        public final Bundle args;

        public Event(String tag, String item, int pos, Bundle args) {
            super(tag);
            this.item = item;
            this.pos = pos;
            this.args = args;
        }

    }

    /**
     * The context the dialog is attached to must implement this, because onClick casts to it.
     */
    public interface Host {
        Observable<Event> getDChooseObservable();
    }

    public static DChoose newInstance(String[] items, String eventTag) {
        Bundle args = new Bundle();
        args.putStringArray(KEY_ARGS_ITEMS, items);
        args.putString(KEY_ARGS_EVENT_TAG, eventTag);
        return AbsBaseFragment.addArgs(new DChoose(), args);
    }

    public static DChoose newInstance(List<String> items, String eventTag) {
        // Copies the list into an array in the same order.
        return newInstance(items.toArray(new String[items.size()]), eventTag);
    }

    /**
     * Relies on the arguments bundle set by newInstance and returns this for chaining.
     */
    public DChoose setTitle(String title) {
        getArguments().putString(KEY_ARGS_TITLE, title);
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mItems = getArguments().getStringArray(KEY_ARGS_ITEMS);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setItems(mItems, this)
                .setTitle(getArguments().getString(KEY_ARGS_TITLE)).create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ((Host)getContext()).getDChooseObservable().notifyEvent(new Event(
                getArguments().getString(KEY_ARGS_EVENT_TAG), mItems[i], i, getArguments()));
    }

}
