/*
 * Groups the activity-result listener and host interfaces; the private constructor means the class
 * only holds these nested types.
 */
package su.j2e.af.system;

import android.content.Intent;

public final class IntentHelper {

    public interface IntentResultListener {

        void onIntentResult(int requestCode, int resultCode, Intent intent);

    }

    public interface IntentHost {

        void addIntentResultListener(IntentResultListener listener);

    }

    private IntentHelper() {
    }

}
