/*
 * Wraps a FloatingActionButton found in a root view and forwards clicks and long clicks to the
 * callback. It tracks visibility in mVisible, so show and hide act only on a change.
 */
package su.j2e.af.widgets;

import android.support.annotation.IdRes;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

public class FabImp implements Fab, View.OnClickListener, View.OnLongClickListener {

    /**
     * No-op Callback to extend when only one method is needed. Its long click returns false, which
     * leaves the event unconsumed.
     */
    public static class Adapter implements Callback {

        @Override
        public void onFabClick() {
            //empty
        }

        @Override
        public boolean onFabLongClick() {
            return false;
        }

    }

    private final FloatingActionButton mFab;
    private final Callback mCallback;

    /**
     * Assumes the button starts visible. setVisible keeps the flag in step when visibility is set
     * directly.
     */
    private boolean mVisible = true;

    public FabImp(View rootView, @IdRes int id, Callback callback) {
        mCallback = callback;
        mFab = rootView.findViewById(id);
        mFab.setOnClickListener(this);
        mFab.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        mCallback.onFabClick();
    }

    @Override
    public boolean onLongClick(View v) {
        return mCallback.onFabLongClick();
    }

    @Override
    public void show() {
        if (!mVisible) {
            mFab.show();
            mVisible = true;

        }
    }

    @Override
    public void hide() {
        if (mVisible) {
            mFab.hide();
            mVisible = false;
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Sets visibility without the show or hide animation. It updates the flag so that later
        // show or hide calls see the new state.
        mFab.setVisibility(visible ? View.VISIBLE : View.GONE);
        mVisible = visible;
    }

}
