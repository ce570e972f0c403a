/*
 * DialogFragment base whose show skips the call when the manager already holds a fragment with the
 * same tag.
 */
package su.j2e.af.widgets;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class DAbsSingle extends DialogFragment{

    @Override
    public void show(FragmentManager manager, String tag) {
        if (tag == null) {
            // A null tag gets a time-based tag, so the duplicate check rarely matches it.
            tag = String.valueOf(System.nanoTime());
        }
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }

}
