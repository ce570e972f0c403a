/*
 * Android activity base that fans framework callbacks out to registered parties: permission
 * results, activity results, lifecycle events, back key releases and instance state each go to
 * their own list or helper. Callers register through the add methods, and each callback forwards
 * to every registered party in registration order. Nothing is ever removed, so a registration
 * lasts as long as the activity instance.
 */
package su.j2e.af.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import su.j2e.af.system.IntentHelper;
import su.j2e.af.system.PermissionsHelper;

public abstract class AbsBaseActivity extends AppCompatActivity implements BaseActivity {

    /**
     * Each list keeps registration order; adding the same listener twice makes it run twice per
     * callback.
     */
    private final List<PermissionsHelper.PermissionsResultListener> mPermissionsResultListeners = new ArrayList<>();
    private final List<IntentHelper.IntentResultListener> mIntentResultListeners = new ArrayList<>();
    private final LifecycleObservable.Helper mLifecycleObsHelper = new LifecycleObservable.Helper();
    private final BackObservableHelper mBackObservableHelper = new BackObservableHelper();
    private final List<Statable> mStatables = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        // The superclass handles the result first, then every listener receives the same request
        // code, permissions and grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (PermissionsHelper.PermissionsResultListener listener : mPermissionsResultListeners) {
            listener.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Every listener sees each activity result and has to match the request code itself to
        // pick its own.
        super.onActivityResult(requestCode, resultCode, intent);

        for (IntentHelper.IntentResultListener listener : mIntentResultListeners) {
            listener.onIntentResult(requestCode, resultCode, intent);
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleObsHelper.notifyEvent(LifecycleObservable.CREATE);
    }

    @Override
    protected void onPostCreate(@Nullable final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mLifecycleObsHelper.notifyEvent(LifecycleObservable.POST_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleObsHelper.notifyEvent(LifecycleObservable.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleObsHelper.notifyEvent(LifecycleObservable.RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLifecycleObsHelper.notifyEvent(LifecycleObservable.PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLifecycleObsHelper.notifyEvent(LifecycleObservable.STOP);
    }

    @Override
    protected void onDestroy() {
        // DESTROY is sent before super.onDestroy so listeners still see an intact activity; every
        // other event here is sent after the superclass call.
        mLifecycleObsHelper.notifyEvent(LifecycleObservable.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new Configuration travels as the single data element of the event.
        mLifecycleObsHelper.notifyEvent(LifecycleObservable.CONFIG_CHANGED, newConfig);
    }

    public void addPermissionsResultListener(PermissionsHelper.PermissionsResultListener listener) {
        mPermissionsResultListeners.add(listener);
    }

    public void addIntentResultListener(IntentHelper.IntentResultListener listener) {
        mIntentResultListeners.add(listener);
    }

    @Override
    public void restart() {
        // finish() followed by startActivity(getIntent()) launches a fresh instance with the
        // Intent that started this one; the new instance starts with no saved state, since no
        // Bundle is handed over.
        finish();
        startActivity(getIntent());
    }

    @Override
    public boolean onKeyUp(final int keyCode, @NonNull final KeyEvent event) {
        // Only the back key is intercepted: when notifyListeners returns true the release is
        // consumed and the superclass never sees it, otherwise default handling such as finishing
        // proceeds.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mBackObservableHelper.notifyListeners()) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void addBackListener(final BackObservable.Listener listener) {
        mBackObservableHelper.add(listener);
    }

    @Override
    public void add(final LifecycleObservable.Listener listener) {
        mLifecycleObsHelper.add(listener);
    }

    @Override
    public void add(final Statable statable) {
        mStatables.add(statable);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Statables write before super so their entries are already in the Bundle the superclass
        // saves; all of them share one Bundle, so their keys must not collide.
        for (final Statable statable : mStatables) {
            statable.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // Restore runs in the reverse order to saving: the superclass restores first, then each
        // statable reads its entries.
        super.onRestoreInstanceState(savedInstanceState);
        for (final Statable statable : mStatables) {
            statable.restoreState(savedInstanceState);
        }
    }

}
