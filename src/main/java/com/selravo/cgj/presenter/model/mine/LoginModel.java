/*
 * Login-screen model that builds a ReqLogin and wraps the user-existence check. Unlike
 * LoginFragmentModel, getReqLogin runs the password through Security.MD5 and adds the PushManager
 * client id. checkUserExist chains two asynchronous API calls and hands the caller one response.
 */
package com.selravo.cgj.presenter.model.mine;

import android.content.Context;
import android.os.Build;

import com.igexin.sdk.PushManager;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.ReqLogin;
import com.selravo.cgj.api.model.RespBase;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.utils.AppUtil;
import com.selravo.cgj.utils.HardwareUtil;
import com.selravo.cgj.utils.Security;

public class LoginModel extends GeneralModel{

    public LoginModel() {

    }
    
    public ReqLogin getReqLogin(Context context,String acc,String pwd){
        ReqLogin mReqLogin =  new ReqLogin();
        mReqLogin.setAccount(acc);
        mReqLogin.setPassword(Security.MD5(pwd));
        mReqLogin.setImei(HardwareUtil.getUnique());
        mReqLogin.setClient("android");
        mReqLogin.setModel(Build.MODEL);
        mReqLogin.setOs(Build.VERSION.RELEASE);
        String cid = PushManager.getInstance().getClientid(context);
        mReqLogin.setGetuiClientId(cid);
        try {
            mReqLogin.setVersion(AppUtil.getVersionName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mReqLogin;
    }

    /**
     * The caller's callback gets exactly one response: if the check returns status "0098", a
     * validation code is sent to the account and that send's response is passed on; any other
     * status passes on the check's own response.
     */
    public void checkUserExist(final String account,final TaskFinish<RespBase> taskFinish) {
        ApiClientV1Async.checkUserExist(account, new TaskFinish<RespBase>() {
            @Override
            public void finish(RespBase object) {
                // The check response and its status are used directly, so both must be non-null
                // when finish runs.
                if(object.getStatus().equals("0098")){
                    ApiClientV1Async.sendValidcode(account, new TaskFinish<RespBase>() {
                        @Override
                        public void finish(RespBase respBase) {
                            taskFinish.finish(respBase);
                        }
                    });
                }else {
                    taskFinish.finish(object);
                }
            }
        });

    }

}
