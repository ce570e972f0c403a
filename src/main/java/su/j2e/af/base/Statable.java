package su.j2e.af.base;

import android.os.Bundle;

/**
 * Something that keeps its state in the host's saved instance state.
 */
public interface Statable {

    void saveState(Bundle outState);

    void restoreState(Bundle savedState);

}
