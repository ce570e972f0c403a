/*
 * Contract for a floating button that can be shown, hidden or toggled, and that reports clicks.
 */
package su.j2e.af.widgets;

public interface Fab {

    interface Callback {

        void onFabClick();
        boolean onFabLongClick();

    }

    void show();

    void hide();

    void setVisible(boolean visible);

}
