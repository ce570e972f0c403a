/*
 * Tracks whether the user already rated, with a callback for asking.
 */
package su.j2e.af.ui;

public interface RateHelper {

    interface Callback {

        void onAskToRate();

    }

    void setAlreadyRate(boolean already);

    boolean isAlreadyRate();

}
