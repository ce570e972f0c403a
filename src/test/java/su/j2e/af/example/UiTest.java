/*
 * Tests rate-prompt counting through RateHelperImp. helper() captures the lifecycle listener each
 * new helper registers into mHost, so start() can feed START events by hand while mAsks counts
 * callback calls. The count persists across helper instances, and only START events add to it.
 */
package su.j2e.af.example;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import su.j2e.af.base.LifecycleObservable;
import su.j2e.af.ui.RateHelperImp;
import su.j2e.af.widgets.DRateApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UiTest {

    /**
     * Only created, so each test controls starting and stopping itself.
     */
    private final ActivityController<ExampleActivity> mController =
            Robolectric.buildActivity(ExampleActivity.class).create();
    private final ExampleActivity mActivity = mController.get();
    private LifecycleObservable.Listener mHost;
    private int mAsks;

    private RateHelperImp helper(int startCountBeforeAsk) {
        // The second argument receives the helper's lifecycle listener, and a newer helper
        // replaces the previous one in mHost.
        return new RateHelperImp(mActivity, listener -> mHost = listener, () -> mAsks++,
                startCountBeforeAsk);
    }

    private void start(int times) {
        for (int i = 0; i < times; i++) {
            mHost.onLifecycleEvent(LifecycleObservable.START);
        }
    }

    @Test
    public void exampleShowsRatePromptOnTenthStart() {
        // Nine start/stop cycles show no prompt and the tenth does; idling the main looper lets
        // the dialog transaction commit before the lookup.
        for (int i = 1; i < 10; i++) {
            mController.start();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(mActivity.getSupportFragmentManager().findFragmentByTag(DRateApp.class.getName()));
            mController.stop();
        }
        mController.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(mActivity.getSupportFragmentManager().findFragmentByTag(DRateApp.class.getName()));
    }

    @Test
    public void countsOnlyStartsAgainAfterAskingAndAcrossInstances() {
        // Trace with a threshold of 3: two starts, then RESUME, which does not count. A new helper
        // goes on from the stored count, so its first start is the third and asks once.
        helper(3);
        start(2);
        mHost.onLifecycleEvent(LifecycleObservable.RESUME);
        helper(3);
        start(1);
        assertEquals(1, mAsks);
        // After asking, counting restarts: two more starts do not ask, and the third brings mAsks
        // to 2.
        start(2);
        assertEquals(1, mAsks);
        start(1);
        assertEquals(2, mAsks);
    }

    @Test
    public void alreadyRatedStopsAskingAndCounting() {
        RateHelperImp rateHelper = helper(2);
        start(1);
        // One start is counted, then the app is marked rated, so three starts neither ask nor
        // count. A new helper reads the stored flag as true, and after clearing it one start
        // brings the count to 2 and asks.
        rateHelper.setAlreadyRate(true);
        start(3);
        assertEquals(0, mAsks);
        rateHelper = helper(2);
        assertTrue(rateHelper.isAlreadyRate());
        rateHelper.setAlreadyRate(false);
        start(1);
        assertEquals(1, mAsks);
    }

}
