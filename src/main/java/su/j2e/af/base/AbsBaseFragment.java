/*
 * Support fragment base that broadcasts lifecycle events like the activity base but ties creation
 * and destruction to the fragment's view. A static helper merges arguments into a fragment before
 * it is shown.
 */
package su.j2e.af.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class AbsBaseFragment extends Fragment implements BaseFragment {

    /**
     * With no arguments yet, args itself becomes the arguments Bundle; otherwise its entries are
     * copied in and overwrite matching keys, e.g. existing {a=1,b=2} plus {b=3} gives {a=1,b=3}.
     * Returns the same fragment for chaining.
     */
    public static <T extends Fragment> T addArgs(final T fragment, final Bundle args) {
        if (fragment.getArguments() == null) {
            fragment.setArguments(args);
        } else {
            fragment.getArguments().putAll(args);
        }
        return fragment;
    }

    private LifecycleObservable.Helper mLifecycleObsHelper = new LifecycleObservable.Helper();

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE and POST_CREATE are sent back to back with the view and saved Bundle as data, so
        // both fire only once the view exists.
        mLifecycleObsHelper.notifyEvent(LifecycleObservable.CREATE, view, savedInstanceState);
        mLifecycleObsHelper.notifyEvent(LifecycleObservable.POST_CREATE, view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleObsHelper.notifyEvent(LifecycleObservable.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleObsHelper.notifyEvent(LifecycleObservable.RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        mLifecycleObsHelper.notifyEvent(LifecycleObservable.PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifecycleObsHelper.notifyEvent(LifecycleObservable.STOP);
    }

    @Override
    public void onDestroyView() {
        // Sent before super.onDestroyView while the view still exists; it marks the view's
        // teardown, not the fragment's own destruction.
        mLifecycleObsHelper.notifyEvent(LifecycleObservable.DESTROY);
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mLifecycleObsHelper.notifyEvent(LifecycleObservable.CONFIG_CHANGED, newConfig);
    }

    @Override
    public void add(final LifecycleObservable.Listener listener) {
        mLifecycleObsHelper.add(listener);
    }

}
