/*
 * Keeps the login and locked flags that BasePresenter and ModelController drive; overriders should
 * call super so the flags stay right.
 */
package com.selravo.cgj.presenter.model;

public class BaseControllerModel {

    private boolean isLogin;

    private boolean isLocked;

    public void login(){
        isLogin=true;
    }
    public void logout(){
        isLogin=false;
    }
    public void lock(){
        isLocked=true;
    }
    public void unLock(){
        isLocked=false;
    }
    public boolean isLogin(){
        return isLogin;
    }
    public boolean isLocked(){
        return isLocked;
    }
}
