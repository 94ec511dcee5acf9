package com.selravo.cgj.api.model;

/**
 * Gesture lock settings of one user, saved as JSON. By default the lock is off, the drawn
 * path is shown and balances are visible.
 */
public class AccountSetting {

    private String gesturePassword;
    private boolean gestureLocked;
    private boolean gestureVisible = true;
    private boolean assetsVisible = true;

    public String getGesturePassword() {
        return gesturePassword;
    }

    public void setGesturePassword(String gesturePassword) {
        this.gesturePassword = gesturePassword;
    }

    public boolean isGestureLocked() {
        return gestureLocked;
    }

    public void setGestureLocked(boolean gestureLocked) {
        this.gestureLocked = gestureLocked;
    }

    public boolean isGestureVisible() {
        return gestureVisible;
    }

    public void setGestureVisible(boolean gestureVisible) {
        this.gestureVisible = gestureVisible;
    }

    public boolean isAssetsVisible() {
        return assetsVisible;
    }

    public void setAssetsVisible(boolean assetsVisible) {
        this.assetsVisible = assetsVisible;
    }
}
