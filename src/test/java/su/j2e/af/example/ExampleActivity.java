/*
 * The theme comes from an intent extra and is set before super.onCreate, and the content is a
 * frame holding one floating action button. Each dialog returns its result through an Observable
 * that the activity hands out from its Host getters. Listeners added in onCreate turn a chooser
 * pick into another dialog, a theme pick into an intent extra plus a restart, and a rate click
 * into setAlreadyRate(true).
 */
package su.j2e.af.example;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import su.j2e.af.R;
import su.j2e.af.base.AbsBaseActivity;
import su.j2e.af.base.Observable;
import su.j2e.af.ui.RateHelper;
import su.j2e.af.ui.RateHelperImp;
import su.j2e.af.widgets.DChoose;
import su.j2e.af.widgets.DChooseTheme;
import su.j2e.af.widgets.DInfo;
import su.j2e.af.widgets.DRateApp;
import su.j2e.af.widgets.Fab;
import su.j2e.af.widgets.FabImp;

/**
 * An app's activity joined to the library: its button opens a chooser of actions, which open the
 * theme picker, the info dialog or the rate prompt. A picked theme restarts it.
 */
public class ExampleActivity extends AbsBaseActivity implements DChoose.Host, DChooseTheme.Host,
        DRateApp.Host, RateHelper.Callback {

    public static final String EXTRA_THEME = "EXTRA_THEME";
    public static final String TAG_ACTIONS = "TAG_ACTIONS";
    /**
     * The chooser listener maps positions to these entries: 0 to the theme picker, 1 to info and
     * any other to the rate prompt.
     */
    public static final String[] ACTIONS = {"Theme", "Info", "Rate"};

    /**
     * Package-visible so tests can add their own listeners beside the activity's.
     */
    final Observable<DChoose.Event> mChooseObs = new Observable<>();
    final Observable<Integer> mThemeObs = new Observable<>();
    final Observable<String> mRateObs = new Observable<>();
    Fab mFab;
    RateHelper mRateHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and before any view is inflated; with no extra,
        // Theme_AppCompat is used.
        setTheme(getIntent().getIntExtra(EXTRA_THEME, R.style.Theme_AppCompat));
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        FloatingActionButton fab = new FloatingActionButton(this);
        // A generated id lets FabImp look the button up inside root.
        fab.setId(View.generateViewId());
        root.addView(fab, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        setContentView(root);
        mFab = new FabImp(root, fab.getId(), new Fab.Callback() {
            @Override
            public void onFabClick() {
                // The same tag is given to the chooser and to the fragment; the chooser echoes it
                // in its events, which the listener below checks.
                DChoose.newInstance(ACTIONS, TAG_ACTIONS).setTitle("Actions")
                        .show(getSupportFragmentManager(), TAG_ACTIONS);
            }

            @Override
            public boolean onFabLongClick() {
                showInfo();
                // Returning true reports the long click as handled, so performLongClick on the
                // button returns true.
                return true;
            }
        });
        mChooseObs.add(event -> {
            // Events from choosers with other tags are ignored.
            if (TAG_ACTIONS.equals(event.tag)) {
                if (event.pos == 0) {
                    new DChooseTheme().show(getSupportFragmentManager(), "theme");
                } else if (event.pos == 1) {
                    showInfo();
                } else {
                    DRateApp.show(getSupportFragmentManager());
                }
            }
        });
        mThemeObs.add(theme -> {
            // Writing the theme into the current intent makes the restarted activity read it in
            // onCreate, e.g. a Light pick relaunches with Theme_AppCompat_Light.
            getIntent().putExtra(EXTRA_THEME, theme.intValue());
            restart();
        });
        // The activity serves as the activity, as the lifecycle source the helper listens to, and
        // as the Callback it calls to ask. This form passes no start count, and UiTest shows the
        // prompt appearing on the tenth start.
        mRateHelper = new RateHelperImp(this, this, this);
        // Any rate event marks the app rated, so asking stops.
        mRateObs.add(tag -> mRateHelper.setAlreadyRate(true));
    }

    private void showInfo() {
        DInfo.newInstance("Info", "An example of su.j2e.af").show(getSupportFragmentManager(), "info");
    }

    @Override
    public Observable<DChoose.Event> getDChooseObservable() {
        return mChooseObs;
    }

    @Override
    public int[] getThemes() {
        // The picker lists swatches in this order, and the first entry matches the default theme,
        // so it is the one marked current.
        return new int[] {R.style.Theme_AppCompat, R.style.Theme_AppCompat_Light};
    }

    @Override
    public Observable<Integer> getDChooseThemeObs() {
        return mThemeObs;
    }

    @Override
    public Observable<String> getDRateAppObs() {
        return mRateObs;
    }

    @Override
    public void onAskToRate() {
        DRateApp.show(getSupportFragmentManager());
    }

}
