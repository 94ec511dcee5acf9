/*
 * Builds a ReqLogin from the account, the password passed unchanged, a unique device id, the
 * device model, the OS release and the app version.
 */
package com.selravo.cgj.presenter.model.mine;

import android.content.Context;
import android.os.Build;

import com.selravo.cgj.api.model.ReqLogin;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.utils.AppUtil;
import com.selravo.cgj.utils.HardwareUtil;

public class LoginFragmentModel extends GeneralModel {

    public ReqLogin getReqLogin(Context context,String acc,String pwd){
        ReqLogin mReqLogin =  new ReqLogin();
        mReqLogin.setAccount(acc);
        mReqLogin.setPassword(pwd);
        mReqLogin.setImei(HardwareUtil.getUnique());
        mReqLogin.setClient("android");
        mReqLogin.setModel(Build.MODEL);
        mReqLogin.setOs(Build.VERSION.RELEASE);
        // A failed version lookup is logged, and the request goes back without a version.
        try {
            mReqLogin.setVersion(AppUtil.getVersionName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mReqLogin;
    }
}
