/*
 * Lazily created single observable whose notifications carry the network-state type from
 * ObservableHelper; observers join it through ObservableHelper.addObserver.
 */
package com.selravo.cgj.observer;

public class NetWorkChangeHelper extends CustomObservable {

    private static NetWorkChangeHelper helper;
    private NetWorkChangeHelper() {

    }
    public static NetWorkChangeHelper getIns(){
        if(helper ==null){
            helper = new NetWorkChangeHelper();
        }
        return helper;
    }

    @Override public int getType() {
        return ObservableHelper.REGISTE_NETWORK_STATE_CHANGE;
    }
}
