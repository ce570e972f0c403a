/*
 * Groups the interfaces through which a host passes permission request results to registered
 * listeners; the private constructor stops instances.
 */
package su.j2e.af.system;

public final class PermissionsHelper {

    public interface PermissionsResultListener {

        void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    }

    public interface PermissionsHost {

        void addPermissionsResultListener(PermissionsResultListener listener);

    }

    private PermissionsHelper() {
    }

}
