/* Replacement for the version-check library's force-update callback (not served here). */
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
