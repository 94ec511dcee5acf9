/*
 * Base for presenters that hold a view weakly, a model of type U and an optional child presenter,
 * and pass lifecycle, activity-result and permission callbacks on to that child. Subclasses opt
 * into EventBus, login and lock tracking by overriding registerEventBus, registerLogin and
 * registerLock, and the constructor, setModel, onResume and onDestory all act on those answers, so
 * they should return fixed values. On resume the presenter matches its model to ModelController's
 * global login and lock flags, and on destroy it leaves ModelController and EventBus. login,
 * logout, lock and unLock set the local flag, then the own model, then the child's model.
 */
package com.selravo.cgj.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.presenter.presenter.mine.CommonChildPresenter;
import com.selravo.cgj.utils.UserInfoUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasePresenter<T extends IView,U extends GeneralModel> implements IPresenter{

    /**
     * Set true by onCreate and false by onDestory; isViewShowing combines it with isShowing.
     */
    private boolean isActive;

    private boolean isShowing;

    /**
     * Starts true only if UserInfoUtils already holds user info at construction; afterwards only
     * login and logout change it.
     */
    private boolean isLogin;
    /**
     * 是否锁定
     */
    private boolean isLocked;

    public CommonChildPresenter mPresenter;
    U mModel;

    /**
     * Weak reference, so getActiveView can return null once the view has been collected.
     */
    private WeakReference<T> mView;
    public BasePresenter(T t) {
        mView = new WeakReference<T>(t);
        if (UserInfoUtils.getIns().getUserInfo() != null) {
            isLogin = true;
        }
        // This runs inside the constructor, so a subclass's registerEventBus override is called
        // before that subclass's own fields are initialised.
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
    }

    public void setChildPresenter(CommonChildPresenter presenter){
        this.mPresenter=presenter;
    }

    /**
     * Registration happens here, not in the constructor, because ModelController may call login or
     * lock at once, and those call getModel(), which must already be set.
     */
    public void setModel(U model) {
        this.mModel = model;
        if (registerLogin()) {
            ModelController.getIns().registerLogin(this);
        }

        if (registerLock()) {
            ModelController.getIns().registerLock(this);
        }
    }

    @Override
    public void onCreate() {
        isActive = true;
        if(mPresenter!=null)
            mPresenter.onCreate();
    }

    @Override
    public void onResume() {
        isShowing = true;
        // Example: global login true and local false calls the model's login, then setModelLogin
        // calls presenter.login, which sets isLogin and calls the model's login again.
        if (registerLogin()) {
            if (ModelController.getIns().isLogin()) {
                if (mModel != null) {
                    getModel().login();
                }
                ModelController.getIns().setModelLogin(this);
            } else {
                if (mModel != null) {
                    getModel().logout();
                }
                ModelController.getIns().setModelLoginout(this);
            }
        }

        if (registerLock()) {
            if (ModelController.getIns().isLocked()) {
                if (mModel != null) {
                    getModel().lock();
                }
                ModelController.getIns().setModelLock(this);
            } else {
                if (mModel != null) {
                    getModel().unLock();
                }
                ModelController.getIns().setModelUnlock(this);
            }
        }
        if(mPresenter!=null)
            mPresenter.onResume();
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPause() {
        isShowing = false;
        if(mPresenter!=null)
            mPresenter.onPause();
    }

    @Override
    public void onDestory() {
        isActive = false;
        // Called without checking the register hooks; ModelController skips presenters it never
        // listed.
        ModelController.getIns().unregisterLogin(this);
        ModelController.getIns().unregisterLock(this);
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if(mPresenter!=null)
            mPresenter.onDestory();
    }

    /**
     * Precondition: setModel has been called, since getModel() is used directly; the child
     * presenter's model is switched too.
     */
    public void login() {
        isLogin = true;
        getModel().login();

        if(mPresenter!=null)
            mPresenter.getModel().login();
    }

    public void logout() {
        isLogin = false;
        getModel().logout();

        if(mPresenter!=null)
            mPresenter.getModel().logout();
    }

    public void lock() {
        isLocked = true;
        getModel().lock();

        if(mPresenter!=null)
            mPresenter.getModel().lock();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(mPresenter!=null)
            mPresenter.onActivityResult(requestCode, resultCode, data);
    }
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(mPresenter!=null)
            mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void unLock() {
        isLocked = false;
        getModel().unLock();

        if(mPresenter!=null)
            mPresenter.getModel().unLock();
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isLocked() {
        return isLocked;
    }

    protected U getModel() {
        return mModel;
    }

    /**
     * These hooks default to false; a subclass returns true to opt into EventBus, login or lock
     * tracking.
     */
    protected boolean registerEventBus() {
        return false;
    }

    protected boolean registerLogin() {
        return false;
    }

    protected boolean registerLock() {
        return false;
    }

    /**
     * True only after onCreate and onResume, and before both onPause and onDestory.
     */
    public boolean isViewShowing() {
        return isShowing && isActive;
    }

    public boolean isActive() {
        return isActive;
    }

    public T getActiveView() {
        return mView.get();
    }
}
