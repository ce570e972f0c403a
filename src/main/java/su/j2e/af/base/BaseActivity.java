/*
 * Joins the permission, intent-result, lifecycle, back-key and state host contracts into one
 * activity type.
 */
package su.j2e.af.base;

import su.j2e.af.system.IntentHelper;
import su.j2e.af.system.PermissionsHelper;

public interface BaseActivity extends PermissionsHelper.PermissionsHost,
        IntentHelper.IntentHost,
        LifecycleObservable,
        BackObservable,
        StatableHost {

    void restart();

}
