package com.app.base.service;

/**
 * The lock screen over a call, started by CallReceiver: the same lock as over an app, with this
 * app's icon; the right password only takes it away.
 */
public class LockViewPhoneCallService extends LockViewService {

    @Override
    public String getLockedPackage() {
        // This app's own package, so the lock shows this app's icon rather than a locked app's.
        return getPackageName();
    }

    @Override
    public void unlock() {
        // Only the service stops; no LockSession unlock is recorded, since there is no app to
        // open.
        stopSelf();
    }
}
