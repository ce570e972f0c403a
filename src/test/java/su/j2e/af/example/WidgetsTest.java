/*
 * Robolectric tests of the library dialogs and the floating action button, run against
 * ExampleActivity. Each test shows a dialog fragment under a tag and idles the main looper so the
 * transaction commits and the dialog appears. It then finds the AlertDialog through the fragment
 * manager and drives its views or buttons. Picks are checked through listeners added to the
 * activity's Observables, and restarts through the shadow's next started activity.
 */
package su.j2e.af.example;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import su.j2e.af.R;
import su.j2e.af.widgets.DChoose;
import su.j2e.af.widgets.DChooseTheme;
import su.j2e.af.widgets.DInfo;
import su.j2e.af.widgets.DRateApp;
import su.j2e.af.widgets.FabImp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Offers only the light theme, which does not match the activity's default Theme_AppCompat, so
     * the picker should mark nothing.
     */
    public static class LightOnlyActivity extends ExampleActivity {
        @Override
        public int[] getThemes() {
            return new int[] {R.style.Theme_AppCompat_Light};
        }
    }

    /**
     * Records show and hide instead of animating, so a test can count the calls FabImp forwards to
     * the widget.
     */
    public static class CountingFab extends FloatingActionButton {
        final List<String> mCalls = new ArrayList<>();

        public CountingFab(Context context) {
            super(context);
        }

        @Override
        public void show() {
            mCalls.add("show");
        }

        @Override
        public void hide() {
            mCalls.add("hide");
        }
    }

    /**
     * Field initializers run for every test, so each test gets a freshly set-up activity.
     */
    private final ExampleActivity mActivity =
            Robolectric.buildActivity(ExampleActivity.class).setup().get();
    private final FragmentManager mFm = mActivity.getSupportFragmentManager();
    private final List<Object> mEvents = new ArrayList<>();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog dialog(String tag) {
        return dialog(mFm, tag);
    }

    /**
     * Idles first so a pending show() is committed before the lookup; the casts require a
     * DialogFragment whose dialog is an AlertDialog.
     */
    private static AlertDialog dialog(FragmentManager fm, String tag) {
        idle();
        return (AlertDialog) ((DialogFragment) fm.findFragmentByTag(tag)).getDialog();
    }

    private String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private View fab() {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        // The content's first child is the FrameLayout built in ExampleActivity, and that layout's
        // first child is the button.
        return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void singleDialogIsNotShownTwiceUnderOneTag() {
        // The second rate show happens after the first is committed, so only one rate fragment
        // exists. Both info dialogs use a null tag and are both added, giving 1 + 2 = 3 fragments.
        DRateApp.show(mFm);
        idle();
        DRateApp.show(mFm);
        DInfo.newInstance("T", "M").show(mFm, null);
        idle();
        DInfo.newInstance("T", "M").show(mFm, null);
        idle();
        assertEquals(3, mFm.getFragments().size());
    }

    @Test
    public void fabOpensChooserWhosePickReachesHost() {
        mActivity.mChooseObs.add(mEvents::add);
        fab().performClick();
        AlertDialog dialog = dialog(ExampleActivity.TAG_ACTIONS);
        assertEquals("Actions", text(dialog, R.id.alertTitle));
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        // Clicking position 1 picks "Info", and the event carries the chooser tag, the item and
        // the position. The activity's own listener then opens the info dialog.
        dialog.getListView().performItemClick(null, 1, 1);
        DChoose.Event event = (DChoose.Event) mEvents.get(0);
        assertEquals(Arrays.asList(ExampleActivity.TAG_ACTIONS, "Info", 1),
                Arrays.asList(event.tag, event.item, event.pos));
        assertTrue(dialog("info").isShowing());
    }

    @Test
    public void chooserFromListHandsOnItsArgs() {
        mActivity.mChooseObs.add(mEvents::add);
        DChoose chooser = DChoose.newInstance(Arrays.asList("x", "y"), "list");
        // Put into the chooser's arguments after newInstance; the pick event hands these arguments
        // on as args.
        chooser.getArguments().putString("extra", "value");
        chooser.show(mFm, "list");
        dialog("list").getListView().performItemClick(null, 1, 1);
        DChoose.Event event = (DChoose.Event) mEvents.get(0);
        assertEquals("y", event.item);
        assertEquals("value", event.args.getString("extra"));
    }

    private View swatch(AlertDialog dialog, int position, int id) {
        // The swatches are the RecyclerView's children, in the order the host's getThemes returns
        // them.
        RecyclerView list = dialog.findViewById(R.id.d_choose_theme_rv);
        return list.getChildAt(position).findViewById(id);
    }

    private int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void themePickerMarksCurrentThemeAndSendsPick() {
        new DChooseTheme().show(mFm, "theme");
        AlertDialog dialog = dialog("theme");
        assertEquals(mActivity.getString(R.string.c_theme), text(dialog, R.id.alertTitle));
        assertEquals(0xff212121, color(swatch(dialog, 0, R.id.d_choose_theme_color)));
        assertEquals(0xfff5f5f5, color(swatch(dialog, 1, R.id.d_choose_theme_color)));
        // Only the swatch of the current theme, Theme_AppCompat from the missing extra, shows its
        // check mark.
        assertEquals(View.VISIBLE, swatch(dialog, 0, R.id.d_choose_theme_checked).getVisibility());
        assertEquals(View.INVISIBLE, swatch(dialog, 1, R.id.d_choose_theme_checked).getVisibility());
        // Clicking the second swatch dismisses the picker and restarts with Theme_AppCompat_Light
        // in the extra.
        swatch(dialog, 1, R.id.d_choose_theme_color).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(R.style.Theme_AppCompat_Light, shadowOf(mActivity).getNextStartedActivity()
                .getIntExtra(ExampleActivity.EXTRA_THEME, 0));
    }

    @Test
    public void themePickerMarksNoneWhenNoThemeMatches() {
        // A separate activity, so its own fragment manager is passed to dialog().
        LightOnlyActivity activity = Robolectric.buildActivity(LightOnlyActivity.class).setup().get();
        new DChooseTheme().show(activity.getSupportFragmentManager(), "theme");
        AlertDialog dialog = dialog(activity.getSupportFragmentManager(), "theme");
        assertEquals(View.INVISIBLE, swatch(dialog, 0, R.id.d_choose_theme_checked).getVisibility());
    }

    @Test
    public void infoShowsTitleMessageAndOkOnlyDismisses() {
        DInfo.newInstance("Title", "Message").show(mFm, "info");
        AlertDialog dialog = dialog("info");
        assertEquals("Title", text(dialog, R.id.alertTitle));
        assertEquals("Message", text(dialog, android.R.id.message));
        // The positive button only dismisses; nothing else is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ratePromptRateReachesHostAndLaterOnlyDismisses() {
        mActivity.mRateObs.add(mEvents::add);
        DRateApp.show(mFm);
        AlertDialog dialog = dialog(DRateApp.class.getName());
        assertEquals(mActivity.getString(R.string.c_rate_dialog_prompt),
                text(dialog, android.R.id.message));
        assertEquals(mActivity.getString(R.string.c_later),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // "Later" dismisses without sending an event, and the next show works because the
        // dismissed fragment is gone.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(mEvents.isEmpty());
        DRateApp.show(mFm);
        dialog = dialog(DRateApp.class.getName());
        assertEquals(mActivity.getString(R.string.c_rate),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // "Rate" sends TAG_EVENT_RATE_CLICK, and the activity's listener marks the helper as
        // already rated.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList(DRateApp.TAG_EVENT_RATE_CLICK), mEvents);
        assertTrue(mActivity.mRateHelper.isAlreadyRate());
    }

    @Test
    public void fabForwardsLongClickAndItsAnswer() {
        // The activity's callback returns true, so the click reports handled and the info dialog
        // opens.
        assertTrue(fab().performLongClick());
        assertTrue(dialog("info").isShowing());
    }

    @Test
    public void fabCallsWidgetOnlyOnChange() {
        FrameLayout root = new FrameLayout(mActivity);
        CountingFab widget = new CountingFab(mActivity);
        widget.setId(1);
        root.addView(widget);
        // With FabImp.Adapter as callback, the final performLongClick returns false.
        FabImp fab = new FabImp(root, 1, new FabImp.Adapter());
        // Trace: the first show forwards nothing and the first hide records "hide". The repeated
        // hide forwards nothing. setVisible only sets visibility, so the next show records "show".
        // After setVisible(false) the last show forwards nothing, leaving hide then show.
        fab.show();
        fab.hide();
        fab.hide();
        fab.setVisible(true);
        assertEquals(View.VISIBLE, widget.getVisibility());
        fab.show();
        fab.setVisible(false);
        assertEquals(View.GONE, widget.getVisibility());
        fab.show();
        assertEquals(Arrays.asList("hide", "show"), widget.mCalls);
        assertFalse(widget.performLongClick());
    }

}
