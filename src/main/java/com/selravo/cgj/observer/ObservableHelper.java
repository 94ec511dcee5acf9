/*
 * Routes observer registration and removal to the singleton observable for an int type.
 * Network-state changes go to NetWorkChangeHelper and screen changes go to ScreenStateObservable.
 */
package com.selravo.cgj.observer;

public class ObservableHelper {

    public static final int REGISTE_NETWORK_STATE_CHANGE=1; //注册网络变化监听

    public static final int REGISTE_SCREEN_CHANGE=2;

    public static void addObserver(CustomObserver observer, int type){
        // Any type other than the two constants falls through the switch, so an unknown value
        // registers or removes nothing.
        switch (type){
            case REGISTE_NETWORK_STATE_CHANGE:
                NetWorkChangeHelper.getIns().addObserver(observer);
                break;
            case REGISTE_SCREEN_CHANGE:
                ScreenStateObservable.getIns().addObserver(observer);
                break;
        }
    }

    public static void deleteObserver(CustomObserver observer,int type){
        switch (type){
            case REGISTE_NETWORK_STATE_CHANGE:
                NetWorkChangeHelper.getIns().deleteObserver(observer);
                break;
            case REGISTE_SCREEN_CHANGE:
                ScreenStateObservable.getIns().deleteObserver(observer);
                break;
        }
    }
}
