// Stand-in for the Getui push SDK's PushConsts (not served by any registry): the values of the
// int extra "action" on the broadcast the push service sends to the app's receiver.
package com.igexin.sdk;

public final class PushConsts {

    /**
     * A pushed message: extras "payload" (byte[]), "taskid" and "messageid" (String).
     */
    public static final int GET_MSG_DATA = 10001;

    private PushConsts() {
    }
}
