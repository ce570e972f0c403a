package su.j2e.af.base;

public interface BackObservable {

    interface Listener {

        /**
         * Returns true when back is consumed.
         */
        boolean onBack();

    }

    void addBackListener(Listener listener);

}
