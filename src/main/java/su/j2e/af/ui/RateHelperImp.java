/*
 * Counts host starts and asks the callback to prompt for a rating once the count reaches a
 * threshold, until the user is marked as having rated. The count and the rated flag persist
 * through PrefsHelper, so progress carries over between runs.
 */
package su.j2e.af.ui;

import android.app.Activity;

import su.j2e.af.base.LifecycleObservable;
import su.j2e.af.system.PrefsHelper;
import su.j2e.af.system.PrefsHelperImp;

public class RateHelperImp implements RateHelper, LifecycleObservable.Listener{

    private RateHelper.Callback mCallback;
    private PrefsHelper mPrefsHelper;
    /**
     * Number of starts that triggers the callback. With the default of 10, starts 1 to 9 only
     * count, the tenth asks and the count goes back to 0.
     */
    private int mStartCountBeforeAsk;

    private static final String KEY_PREFS_START_COUNT = "KEY_PREFS_START_COUNT";
    private static final String KEY_PREFS_ALREADY_RATE = "KEY_PREFS_ALREADY_RATE";

    private static final int DEFAULT_START_COUNT_BEFORE_ASK = 10;

    public RateHelperImp(Activity activity, LifecycleObservable activityWithObservable, RateHelper.Callback callback, int startCountBeforeAsk) {
        mCallback = callback;
        // Registering makes onLifecycleEvent receive the host's lifecycle events.
        activityWithObservable.add(this);
        mStartCountBeforeAsk = startCountBeforeAsk;
        mPrefsHelper = new PrefsHelperImp(activity);
    }

    public RateHelperImp(Activity activity, LifecycleObservable activityWithObservable, RateHelper.Callback callback) {
        this(activity, activityWithObservable, callback, DEFAULT_START_COUNT_BEFORE_ASK);
    }

    @Override
    public void setAlreadyRate(boolean already) {
        mPrefsHelper.putBoolean(KEY_PREFS_ALREADY_RATE, already);
    }

    @Override
    public boolean isAlreadyRate() {
        return mPrefsHelper.getBoolean(KEY_PREFS_ALREADY_RATE, false);
    }

    @Override
    public void onLifecycleEvent(int eventType, Object... data) {
        // Each START counts as one start of the host.
        if (eventType == LifecycleObservable.START && !isAlreadyRate()) {
            int startCount = mPrefsHelper.getInt(KEY_PREFS_START_COUNT, 0);
            startCount++;
            // Uses >= so that a threshold of 1 or less asks on every start.
            if (startCount >= mStartCountBeforeAsk) {
                startCount = 0;
                mCallback.onAskToRate();
            }
            // Written back even after the reset, so the next round starts from zero. Once
            // setAlreadyRate(true) is stored, the count stops changing.
            mPrefsHelper.putInt(KEY_PREFS_START_COUNT, startCount);
        }
    }

}
