package su.j2e.af.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends events of one type to its listeners. An app creates it and hands it to the dialogs
 * through their Host interfaces.
 */
public class Observable<T> {

    public interface Listener<T> {

        void onEvent(T event);

    }

    private final List<Listener<T>> mListeners = new ArrayList<>();

    public void add(Listener<T> listener) {
        mListeners.add(listener);
    }

    /**
     * Listeners are called in the order added.
     */
    public void notifyEvent(T event) {
        for (Listener<T> listener : mListeners) {
            listener.onEvent(event);
        }
    }

}
