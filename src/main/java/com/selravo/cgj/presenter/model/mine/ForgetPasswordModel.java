/*
 * State of a password-recovery flow: the mode and gesture flag read from the argument Bundle, the
 * phone and verification code entered along the way, and the logged-in user's phone.
 */
package com.selravo.cgj.presenter.model.mine;

import android.os.Bundle;

import com.selravo.cgj.api.model.RespUser;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.utils.UserInfoUtils;

public class ForgetPasswordModel extends GeneralModel {

    public static final int FORGET_PASSWORD = 1;
    public static int RESET_PASSWORD = 2;


    private int mGetPassword = FORGET_PASSWORD;
    private String mPhone;
    private String mCode;
    private boolean isResetGesture;
    private RespUser.User mUser;

    /**
     * Missing keys default to FORGET_PASSWORD and false; the Bundle itself must be non-null.
     */
    public ForgetPasswordModel(Bundle arg) {
        mGetPassword = arg.getInt(
                "get_password",FORGET_PASSWORD);
        this.isResetGesture = arg.getBoolean(
                "reset_gesture",false);
        mUser = UserInfoUtils.getIns().getUserInfo();
    }
    /**
     * Returns "" when nobody was logged in when this model was built.
     */
    public String getAccountPhone(){
        if(mUser != null){
            return mUser.getUserPassPort().getPhone();
        }
        return "";
    }
    public void setCode(String code) {
        this.mCode = code;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public int getPassword() {
        return mGetPassword;
    }

    public boolean isResetGesture() {
        return isResetGesture;
    }
    public String getCode() {
        return mCode;
    }

    public String getPhone() {
        return mPhone;
    }
}
