/*
 * Robolectric tests for the base activity and fragment: each test registers listeners, drives the
 * lifecycle or a framework callback, and records what reaches the listeners in mLog. Comparing the
 * whole list checks both content and order. ExampleFragment supplies a fragment with a plain view
 * that also records the permission codes it receives.
 */
package su.j2e.af.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import su.j2e.af.base.AbsBaseFragment;
import su.j2e.af.base.Statable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static su.j2e.af.base.LifecycleObservable.*;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {

    public static class ExampleFragment extends AbsBaseFragment {
        /**
         * Filled by the override below, so a test can see which request codes reach this fragment.
         */
        final List<Integer> mPermissionCodes = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new View(getContext());
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
            mPermissionCodes.add(code);
        }
    }

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty log.
     */
    private final List<Object> mLog = new ArrayList<>();

    /**
     * setup() runs create, start, post-create and resume, giving a resumed activity.
     */
    private ExampleActivity setup() {
        return Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    @Test
    public void activityEventsReachListenersWithDestroyBeforeSuper() {
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class);
        ExampleActivity activity = controller.get();
        // Added before setup so that CREATE is seen. At DESTROY the listener also logs whether the
        // fragment manager is already destroyed; the expected false shows listeners run before the
        // superclass tears fragments down.
        activity.add((event, data) -> {
            mLog.add(event);
            mLog.addAll(Arrays.asList(data));
            if (event == DESTROY) {
                mLog.add(activity.getSupportFragmentManager().isDestroyed());
            }
        });
        controller.setup();
        Configuration config = new Configuration();
        // Called directly with a new Configuration, which should arrive as the event data right
        // after CONFIG_CHANGED.
        activity.onConfigurationChanged(config);
        controller.pause().stop().destroy();
        // START comes before POST_CREATE because the framework calls onStart before onPostCreate.
        assertEquals(Arrays.asList(CREATE, START, POST_CREATE, RESUME, CONFIG_CHANGED, config,
                PAUSE, STOP, DESTROY, false), mLog);
    }

    @Test
    public void permissionResultsReachEveryListener() {
        ExampleActivity activity = setup();
        activity.addPermissionsResultListener((code, permissions, results) -> mLog.add(code));
        // Both listeners get the one result in the order they were added, so the log is 7 and then
        // -1.
        activity.addPermissionsResultListener((code, permissions, results) -> mLog.add(results[0]));
        activity.onRequestPermissionsResult(7, new String[] {"p"}, new int[] {-1});
        assertEquals(Arrays.asList(7, -1), mLog);
    }

    @Test
    public void permissionResultsReachTheRequestingFragment() {
        ExampleActivity activity = setup();
        ExampleFragment fragment = new ExampleFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // The code the activity actually requests can differ from 3 because the support library
        // encodes the requesting fragment in it, so the test reads it back from the shadow.
        fragment.requestPermissions(new String[] {"p"}, 3);
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[] {"p"}, new int[] {0});
        // The fragment sees its own code 3, so the activity still passes the result on to the
        // requesting fragment.
        assertEquals(Arrays.asList(3), fragment.mPermissionCodes);
    }

    @Test
    public void activityResultsReachEveryListener() {
        ExampleActivity activity = setup();
        activity.addIntentResultListener((code, result, intent) -> mLog.add(code));
        activity.addIntentResultListener((code, result, intent) -> mLog.add(intent.getAction()));
        Intent request = new Intent("request");
        activity.startActivityForResult(request, 5);
        // Delivers the result for request 5; the first listener logs 5 and the second logs the
        // answer intent's action.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent("answer"));
        assertEquals(Arrays.asList(5, "answer"), mLog);
    }

    /**
     * Both halves of the key press are sent because the framework handles back on key up after a
     * tracked key down.
     */
    private void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void consumedBackKeepsActivity() {
        ExampleActivity activity = setup();
        // List.add returns true, so the listener consumes back and the activity should stay open.
        activity.addBackListener(() -> mLog.add("back"));
        pressBack(activity);
        assertEquals(Arrays.asList("back"), mLog);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unconsumedBackFinishesActivity() {
        ExampleActivity activity = setup();
        // Negating add's true makes the listener decline back, so default handling finishes the
        // activity.
        activity.addBackListener(() -> !mLog.add("back"));
        pressBack(activity);
        assertEquals(Arrays.asList("back"), mLog);
        assertTrue(activity.isFinishing());
    }

    private Statable statable(String name) {
        return new Statable() {
            @Override
            public void saveState(Bundle outState) {
                // Adds " late" if the framework's view hierarchy state is already in the bundle,
                // which would mean the statables ran after super saved.
                mLog.add(name + (outState.containsKey("android:viewHierarchyState") ? " late" : ""));
                // Stored under the statable's name, so the matching statable in the new activity
                // can read it back.
                outState.putString(name, name + " kept");
            }

            @Override
            public void restoreState(Bundle savedState) {
                mLog.add(savedState.getString(name));
            }
        };
    }

    @Test
    public void statablesSaveBeforeSuperAndRestoreInOrder() {
        ActivityController<ExampleActivity> first = Robolectric.buildActivity(ExampleActivity.class);
        // Added before setup, in the order a then b; the second activity adds the same names so
        // restore finds their values.
        first.get().add(statable("a"));
        first.get().add(statable("b"));
        Bundle state = new Bundle();
        first.setup().saveInstanceState(state);
        ActivityController<ExampleActivity> second = Robolectric.buildActivity(ExampleActivity.class);
        second.get().add(statable("a"));
        second.get().add(statable("b"));
        second.setup(state);
        // "a", "b" with no " late" come from saving before super; "a kept", "b kept" come from
        // restoring in the order added.
        assertEquals(Arrays.asList("a", "b", "a kept", "b kept"), mLog);
    }

    @Test
    public void restartRelaunchesWithCurrentIntent() {
        // The extra checks that restart relaunches with the current intent, extras included, while
        // finishing this instance.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("key", "value");
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
        activity.restart();
        assertTrue(activity.isFinishing());
        assertEquals("value", shadowOf(activity).getNextStartedActivity().getStringExtra("key"));
    }

    @Test
    public void fragmentEventsCarryViewAndStateAndDestroyWithView() {
        ExampleActivity activity = setup();
        ExampleFragment fragment = new ExampleFragment();
        // Logs each event followed by its data items.
        fragment.add((event, data) -> {
            mLog.add(event);
            mLog.addAll(Arrays.asList(data));
        });
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // CREATE and POST_CREATE each carry the view and a null saved state, since the fragment is
        // new. Removal adds PAUSE, STOP and DESTROY with no data.
        assertEquals(Arrays.asList(CREATE, view, null, POST_CREATE, view, null, START, RESUME,
                PAUSE, STOP, DESTROY), mLog);
    }

    @Test
    public void addArgsMergesAndOverwrites() {
        Bundle first = new Bundle();
        first.putString("a", "1");
        first.putString("b", "1");
        Bundle second = new Bundle();
        second.putString("b", "2");
        // addArgs returns the same fragment and merges bundles, so "a" stays 1 and the later
        // bundle overwrites "b" with 2.
        ExampleFragment fragment = AbsBaseFragment.addArgs(new ExampleFragment(), first);
        assertSame(fragment, AbsBaseFragment.addArgs(fragment, second));
        assertEquals("1", fragment.getArguments().getString("a"));
        assertEquals("2", fragment.getArguments().getString("b"));
    }

}
