/*
 * Defines lifecycle event codes and a listener contract, plus a Helper that stores listeners and
 * relays each event with optional data.
 */
package su.j2e.af.base;

import java.util.ArrayList;
import java.util.List;

public interface LifecycleObservable {

    public static final int CREATE = 0;
    public static final int START = 1;
    public static final int RESUME = 2;
    public static final int PAUSE = 3;
    public static final int STOP = 4;
    public static final int DESTROY = 5;
    public static final int CONFIG_CHANGED = 100;
    public static final int POST_CREATE = 101;

    interface Listener {

        void onLifecycleEvent(int event, Object... data);

    }

    void add(Listener listener);

    static class Helper {

        private List<Listener> mListeners = new ArrayList<>();

        public void add(Listener listener) {
            mListeners.add(listener);
        }

        /**
         * Listeners run in registration order; with no data they receive an empty array. One that
         * registers another listener during dispatch makes the ArrayList iteration throw
         * ConcurrentModificationException.
         */
        public void notifyEvent(int event, Object... data) {
            for (Listener listener : mListeners) {
                listener.onLifecycleEvent(event, data);
            }
        }

    }

}
