/*
 * Singleton observable for screen-state changes, tagged with the screen type so ObservableHelper
 * can route to it. onReceive reads an incoming Intent's action to tell user-present, screen-on and
 * screen-off apart.
 */
package com.selravo.cgj.observer;

import android.content.Intent;

import com.selravo.cgj.utils.StringUtil;

public class ScreenStateObservable extends CustomObservable {

    private static ScreenStateObservable mObservable;

    private ScreenStateObservable(){

    }

    /**
     * Double-checked locking on the class object keeps concurrent first calls from building two
     * instances.
     */
    public static ScreenStateObservable getIns(){
        if(mObservable==null){
            synchronized(ScreenStateObservable.class){
                if(mObservable==null){
                    mObservable=new ScreenStateObservable();
                }
            }
        }
        return mObservable;
    }

    @Override
    public int getType() {
        return ObservableHelper.REGISTE_SCREEN_CHANGE;
    }

    public void onReceive( Intent intent) {
        String action = intent.getAction();
        // The action is checked before the switch, since a switch on a null String throws
        // NullPointerException.
        if (StringUtil.isNotEmpty(action)) {
            switch (action) {
                case Intent.ACTION_USER_PRESENT:
                    break;
                case Intent.ACTION_SCREEN_ON:
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    break;
                default:
                    break;
            }
        }
    }
}
