/*
 * Account-screen model built on the user info held by UserInfoUtils: it takes a snapshot at
 * construction, reloads it on login and clears it on logout. From it, it derives a display
 * nickname and an avatar URL. It also builds a ReqLogin using the stored phone as account, the
 * typed password run through Security.MD5, device details, the PushManager client id and the app
 * version.
 */
package com.selravo.cgj.presenter.model.mine;

import com.selravo.cgj.BuildConfig;
import android.content.Context;
import android.os.Build;

import com.igexin.sdk.PushManager;
import com.selravo.cgj.api.model.ReqLogin;
import com.selravo.cgj.api.model.RespUser;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.utils.AppUtil;
import com.selravo.cgj.utils.HardwareUtil;
import com.selravo.cgj.utils.Security;
import com.selravo.cgj.utils.StringUtil;
import com.selravo.cgj.utils.UserInfoUtils;

public class AccountFragmentModel extends GeneralModel{
    private RespUser.User mUserInfo;

    public AccountFragmentModel(){
        mUserInfo = UserInfoUtils.getIns().getUserInfo();
    }
    @Override
    public void login() {
        super.login();
        mUserInfo=UserInfoUtils.getIns().getUserInfo();
    }
    /**
     * Falls back to the passport phone when the nickname is empty, and returns "" when no user is
     * loaded.
     */
    public String getNick(){
        String nick = "";
        if(mUserInfo != null){
            nick = mUserInfo.getUser().getNick();
            if(StringUtil.isEmpty(nick)){
                nick = mUserInfo.getUserPassPort().getPhone();
            }
        }
        return nick;
    }

    public ReqLogin getReqLogin(Context context,String pwd){
        ReqLogin mReqLogin =  new ReqLogin();
        mReqLogin.setAccount(getPhone());
        mReqLogin.setPassword(Security.MD5(pwd));
        mReqLogin.setImei(HardwareUtil.getUnique());
        mReqLogin.setClient("android");
        mReqLogin.setModel(Build.MODEL);
        mReqLogin.setOs(Build.VERSION.RELEASE);
        String cid = PushManager.getInstance().getClientid(context);
        mReqLogin.setGetuiClientId(cid);
        // A failure reading the version name is only logged, and the request goes back without a
        // version.
        try {
            mReqLogin.setVersion(AppUtil.getVersionName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mReqLogin;
    }
    /**
     * Precondition: a user is loaded, since mUserInfo is used directly; getReqLogin depends on
     * this too.
     */
    public String getPhone(){
        return mUserInfo.getUserPassPort().getPhone();
    }
    public String getPassword(){
        return mUserInfo.getUserPassPort().getPasswd();
    }
    public String getAvatorUrl(){
        if(mUserInfo == null){
            return "";
        }else {
            // Joins the BuildConfig photo base with the user's head value.
            String url = BuildConfig.URL_PHOTO+mUserInfo.getUser().getHead();
            return url;
        }
    }

    /**
     * Clearing mUserInfo after super.logout makes getNick and getAvatorUrl return "".
     */
    @Override
    public void logout() {
        super.logout();
        mUserInfo=null;
    }
}
