package su.j2e.af.base;

import java.util.ArrayList;
import java.util.List;

public class BackObservableHelper {

    private final List<BackObservable.Listener> mListeners = new ArrayList<>();

    public void add(BackObservable.Listener listener) {
        mListeners.add(listener);
    }

    /**
     * Asks listeners in the order added and stops at the first that consumes back.
     *
     * @return true when a listener consumed back
     */
    public boolean notifyListeners() {
        for (BackObservable.Listener listener : mListeners) {
            if (listener.onBack()) {
                return true;
            }
        }
        return false;
    }

}
