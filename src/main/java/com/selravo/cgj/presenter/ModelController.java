/*
 * Process-wide holder of the login and lock flags, which it pushes to registered presenters.
 * Presenters join a login list and a lock list through BasePresenter.setModel and leave in
 * onDestory. lock and unLock reach every lock presenter whose state differs. login and logout
 * reach only the most recently registered login presenter; the others catch up in
 * BasePresenter.onResume through setModelLogin and setModelLoginout.
 */
package com.selravo.cgj.presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Controll all Presenter's model
 */
public class ModelController {

    private static ModelController mController;
    /**
     * 当前用户是否已经登录
     */
    private boolean isLogin;

    /**
     * 当前用户是否已经锁定
     */
    private boolean isLocked;

    /**
     * Kept in registration order; the contains checks keep each presenter in a list at most once.
     */
    private List<BasePresenter> mLoginPresenters = new ArrayList<>();
    private List<BasePresenter> mLockPresenters = new ArrayList<>();

    public static ModelController getIns(){
        if(mController == null){
            synchronized(ModelController.class) {
                mController = new ModelController();
            }
        }
        return mController;
    }
    /**
     * Calls presenter.login before adding when already logged in, so a late joiner starts logged
     * in; nothing is called when logged out.
     */
    public void registerLogin(BasePresenter presenter) {
        if (!mLoginPresenters.contains(presenter)) {
            if (isLogin) {
                presenter.login();
            }
            mLoginPresenters.add(presenter);
        }
    }

    public void unregisterLogin(BasePresenter presenter) {
        if (mLoginPresenters.contains(presenter)) {
            mLoginPresenters.remove(presenter);
        }
    }

    public void registerLock(BasePresenter presenter) {
        if (!mLockPresenters.contains(presenter)) {
            if (isLocked()) {
                presenter.lock();
            }
            mLockPresenters.add(presenter);
        }
    }

    public void unregisterLock(BasePresenter presenter) {
        if (mLockPresenters.contains(presenter)) {
            mLockPresenters.remove(presenter);
        }
    }

    /**
     * Example: with A then B registered, login reaches only B, and only if B is not yet logged in;
     * A follows when it next resumes.
     */
    public void login() {
        isLogin = true;
        int count = mLoginPresenters.size();
        if(count>0){
            BasePresenter presenter = mLoginPresenters.get(count-1);
            if(!presenter.isLogin()){
                presenter.login();
            }

        }
    }

    public void logout() {
        isLogin = false;
        int count = mLoginPresenters.size();
        if(count>0){
            BasePresenter presenter = mLoginPresenters.get(count-1);
            if(presenter.isLogin()){
                presenter.logout();
            }

        }
    }

    public void lock() {
        isLocked = true;
        // A lock or unLock callback must not register or unregister a lock presenter, since
        // changing the list during this for-each throws ConcurrentModificationException.
        for (BasePresenter presenter : mLockPresenters) {
            if (!presenter.isLocked()) {
                presenter.lock();
            }
        }
    }

    public void unLock() {
        isLocked = false;
        for (BasePresenter presenter : mLockPresenters) {
            if (presenter.isLocked()) {
                presenter.unLock();
            }
        }
    }

    /**
     * Brings one presenter in line; does nothing if it is unregistered or already in the target
     * state.
     */
    public void setModelLogin(BasePresenter presenter) {
        if (mLoginPresenters.contains(presenter) && !presenter.isLogin()) {
            presenter.login();
        }
    }

    public void setModelLoginout(BasePresenter presenter) {
        if (mLoginPresenters.contains(presenter) && presenter.isLogin()) {
            presenter.logout();
        }
    }

    public void setModelLock(BasePresenter presenter) {
        if (mLockPresenters.contains(presenter) && !presenter.isLocked()) {
            presenter.lock();
        }
    }

    public void setModelUnlock(BasePresenter presenter) {
        if (mLockPresenters.contains(presenter) && presenter.isLocked()) {
            presenter.unLock();
        }
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isLocked() {
        return isLocked;
    }
}
