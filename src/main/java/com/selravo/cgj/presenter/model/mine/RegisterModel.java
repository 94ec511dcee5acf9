/*
 * Runs the sign-up account checks over the async API client and reports each outcome through the
 * caller's TaskFinish. checkUserExist chains two calls: a status of "0098" from the existence
 * check leads to sending a validation code and passing that reply on. Any other status is tagged
 * "/user/exists" and returned at once.
 */
package com.selravo.cgj.presenter.model.mine;

import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.ReqRegister;
import com.selravo.cgj.api.model.RespBase;
import com.selravo.cgj.api.model.RespUser;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.presenter.model.GeneralModel;

public class RegisterModel extends GeneralModel{


    public void checkUserExist(final String account, final TaskFinish<RespBase> taskFinish){
        ApiClientV1Async.checkUserExist(account, new TaskFinish<RespBase>() {
            @Override
            public void finish(RespBase respBase) {
                if (respBase.getStatus().equals("0098")){
                    ApiClientV1Async.sendValidcode(account, new TaskFinish<RespBase>() {
                        @Override
                        public void finish(RespBase respBase) {
                            taskFinish.finish(respBase);
                        }
                    });
                }else {
                    respBase.setTag("/user/exists");
                    taskFinish.finish(respBase);
                }
            }
        });

    }

    /**
     * The code argument is not used here; only req is sent, and the register reply goes straight
     * to taskFinish.
     */
    public void checkAvlidCode(String code, ReqRegister req ,final TaskFinish<RespUser> taskFinish){

        ApiClientV1Async.register(req,taskFinish);

    }
}
