/*
 * Keeps the logged-in user and that user's gesture-lock and asset-visibility settings in a
 * process-wide singleton, and stores both as Gson JSON through SPUtils. setUser is the hub of the
 * class. A non-null user marks that an account exists, tells ModelController to log in and reloads
 * that user's settings. Null logs out, clears the API client and drops the cached settings. The
 * gesture and asset getters and setters call getAccountSetting first, which loads the settings
 * lazily and saves them under a key built from the user's uid, so nothing is written while no user
 * is set. init must run before getIns returns an instance.
 */
package com.selravo.cgj.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.AccountSetting;
import com.selravo.cgj.api.model.ReqLogin;
import com.selravo.cgj.api.model.RespUser;
import com.selravo.cgj.api.model.UserInfo;
import com.selravo.cgj.api.model.UserPassPort;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.presenter.ModelController;

/**
 * Description: 用户信息工具类
 */

public class UserInfoUtils
{
    /**
     * Application context used by every SPUtils created here and by the push client id lookup; it
     * is replaced on each init call, even when the instance already exists.
     */
    private static Application mContext = null;
    private static UserInfoUtils mInfoUtils = null;

    /**
     * Stores the application and creates the instance only once; repeated calls keep the first
     * instance but still replace mContext.
     */
    public static synchronized void init ( Application application )
    {
        mContext = application;
        if ( mInfoUtils == null )
        {
            synchronized ( UserInfoUtils.class )
            {
                if ( mInfoUtils == null )
                {
                    mInfoUtils = new UserInfoUtils();
                }
            }
        }
    }

    /**
     * Returns null until init has run.
     */
    public static UserInfoUtils getIns()
    {
        return mInfoUtils;
    }


    /**
     * Current user, null when logged out; its uid selects the settings key in getSettingKey.
     */
    private RespUser.User mUserInfo;

    /**
     * Settings cached for the current user; loaded lazily, and reset to null on logout so the next
     * user's settings are read afresh.
     */
    private AccountSetting mAccountSetting;

    public static final int EXIT_GESTURE_ERROR = 1;
    public static final int EXIT_WITHOUT_TOKEN = 2;
    public static final int EXIT_AUTO_LOGIN_FAIL = 3;

    public void setUser( RespUser.User userInfo )
    {
        mUserInfo = userInfo;
        // Logout path. setAssetsVisible runs after mUserInfo is cleared, so its save finds an
        // empty key and writes nothing; its effect here is the ModelController.unLock call when
        // assets were hidden. mAccountSetting is nulled last so those calls still see the old
        // settings.
        if ( mUserInfo == null )
        {
            ApiClientV1Async.logout();
            setUserInfo( "" );
            //退出激活资产页面
            setAssetsVisible( true );
            ModelController.getIns().logout();
            ApiClientV1Async.clear();
            mAccountSetting = null;
        } else
        {
            // HAVE_ACCOUNT is the flag UtilZichanRedirect.redictLoginOrRegist reads to choose
            // login over register. Settings are then reloaded for the new uid; if nothing is
            // stored for it, the field keeps its previous value.
            setSp( Cons.Sp.HAVE_ACCOUNT, true );
            ModelController.getIns().login();
            getCoachAccountSetting();
        }
    }

    /**
     * 是否手势锁定
     */
    public boolean isGestureLocked()
    {
        getAccountSetting();
        // Both a non-empty stored password and the locked flag are required, so a flag left on
        // with an empty password reads as unlocked.
        return StringUtil.isNotEmpty( mAccountSetting.getGesturePassword() ) && mAccountSetting.isGestureLocked();
    }


    /**
     * 是否手势可见
     */
    public boolean isGestureVisible()
    {
        getAccountSetting();
        return mAccountSetting.isGestureVisible();
    }

    /**
     * 设置激活资产
     *
     * @param assetsVisible
     */
    public void setAssetsVisible( boolean assetsVisible )
    {
        getAccountSetting();
        // Only a real change is saved and forwarded: true unlocks ModelController, false locks it.
        if ( mAccountSetting.isAssetsVisible () != assetsVisible )
        {
            mAccountSetting.setAssetsVisible ( assetsVisible );
            saveAccountSetting();
            if ( assetsVisible )
            {
                ModelController.getIns().unLock();
            } else
            {
                ModelController.getIns().lock();
            }
        }
    }

    /**
     * 获取手势密码
     */
    public String getGesturePassword()
    {
        getAccountSetting();
        return mAccountSetting.getGesturePassword();
    }


    /**
     * 获取账户设置
     *
     */
    private AccountSetting getAccountSetting()
    {
        // When nothing is stored under the key, getCoachAccountSetting leaves the field null and
        // initAccountSetting fills in a default AccountSetting, so callers can rely on a non-null
        // result.
        if ( mAccountSetting == null )
        {
            getCoachAccountSetting();
            initAccountSetting();
        }
        return mAccountSetting;
    }

    private void getCoachAccountSetting()
    {
        SPUtils sp = new SPUtils( mContext );
        String json = sp.getValue( getSettingKey(), "" );
        if ( StringUtil.isNotEmpty( json ) )
        {
            Gson gson = new Gson ();
            mAccountSetting = gson.fromJson( json, AccountSetting.class );
            // Restores the lock on load: settings saved as gesture-locked with assets hidden put
            // ModelController back into its locked state.
            if ( mAccountSetting.isGestureLocked() && !mAccountSetting.isAssetsVisible() )
            {
                ModelController.getIns().lock(); //手势锁定 激活
            }
        }
    }


    /**
     * 设置手势
     *
     * @param gesturePassword
     */
    public void setGesturePassword( String gesturePassword )
    {
        getAccountSetting();
        // A non-empty password is stored and turns the lock on; null or empty turns it off, which
        // also clears the stored password.
        if ( StringUtil.isNotEmpty( gesturePassword ) )
        {
            mAccountSetting.setGesturePassword( gesturePassword );
            setGestureLock( true );
        } else
        {
            setGestureLock( false );
        }
    }

    /**
     * 设置手势锁定
     */
    private void setGestureLock( boolean isGestureLock )
    {
        getAccountSetting();
        // Nothing is changed or saved unless the locked flag actually flips. Turning the lock off
        // clears the password, hides the gesture and makes assets visible again, unlocking
        // ModelController if they were hidden.
        if ( isGestureLock != mAccountSetting.isGestureLocked() )
        {
            mAccountSetting.setGestureLocked( isGestureLock );
            if ( isGestureLock )
            {
                mAccountSetting.setGestureVisible( true );
            } else
            {
                mAccountSetting.setGesturePassword( "" );
                mAccountSetting.setGestureVisible( false );
                if ( !mAccountSetting.isAssetsVisible() )
                {
                    mAccountSetting.setAssetsVisible( true );
                    ModelController.getIns().unLock(); //激活
                }
            }
            saveAccountSetting();
        }
    }

    /**
     * 设置手势可见
     */
    public void setGestureVisible( boolean gestureVisible )
    {
        getAccountSetting();
        if ( mAccountSetting.isGestureVisible() != gestureVisible )
        {
            // Showing the gesture is accepted only while the lock is on; hiding it is always
            // accepted.
            if ( gestureVisible )
            {
                if ( mAccountSetting.isGestureLocked() )
                {
                    mAccountSetting.setGestureVisible( gestureVisible );
                    saveAccountSetting();
                }
            } else
            {
                mAccountSetting.setGestureVisible( gestureVisible );
                saveAccountSetting();
            }
        }
    }

    public boolean isAssetsVisible()
    {
        getAccountSetting();
        return mAccountSetting.isAssetsVisible();
    }

    public void saveAccountSetting()
    {
        String key = getSettingKey();
        // Writes nothing while no user with a non-zero uid is set, because the key is then empty.
        if ( StringUtil.isNotEmpty( key ) )
        {
            Gson gson = new Gson();
            String json = gson.toJson( mAccountSetting );
            SPUtils sp = new SPUtils( mContext );
            sp.put( key, json );
        }
    }

    /**
     * 获取设置的KEY
     */
    private String getSettingKey()
    {
        // Example: uid 42 gives Cons.Sp.GESTURE followed by 42. A missing user or uid 0 gives an
        // empty key, which saveAccountSetting treats as nothing to save.
        long uid = 0;
        if ( mUserInfo != null )
        {
            uid = mUserInfo.getUser().getUid();
        }
        return ( uid == 0 ) ? "" : Cons.Sp.GESTURE + uid;
    }


    /**
     * 保存用户信息
     */
    public void saveUser( RespUser.User userInfo )
    {

        // Serialises the whole user, passport included, under Cons.Sp.USER; getCochaUser reads it
        // back.
        Gson gson = new Gson();
        String loginInfo = gson.toJson( userInfo );
        setUserInfo( loginInfo );
    }


    private void setUserInfo( String loginInfo )
    {
        SPUtils sp = new SPUtils( mContext );
        sp.put( Cons.Sp.USER, loginInfo );
    }

    private void setSp( String key, Object value )
    {
        SPUtils sp = new SPUtils( mContext );
        sp.put( key, value );
    }

    /**
     * Restores the user saved by saveUser, overwrites its version with the running app's version
     * name and passes it to setUser, which triggers the login side effects. Returns null and
     * changes nothing when no user JSON is stored. A failure while setting the version is printed
     * and ignored.
     */
    public RespUser.User getCochaUser( Context context )
    {
        SPUtils sp = new SPUtils( context );
        String json = sp.getValue( Cons.Sp.USER, "" );
        RespUser.User coachUser = null;
        if ( StringUtil.isNotEmpty( json ) )
        {
            coachUser = new Gson().fromJson( json, RespUser.User.class );
            try
            {
                coachUser.getUser().setVersion( AppUtil.getVersionName( context ) );
            } catch ( Exception e )
            {
                e.printStackTrace();
            }
            setUser( coachUser );
        }
        return coachUser;
    }

    private ReqLogin getReqLogin()
    {
        // Builds an automatic re-login request (auto = 1) from the stored passport's phone and
        // password, plus device details: an id from HardwareUtil, the Build model and release, and
        // the push client id. Returns null when there is no current user, which makes login do
        // nothing.
        ReqLogin reqLogin = null;
        if ( mUserInfo != null )
        {
            UserPassPort userPassPort = mUserInfo.getUserPassPort();
            UserInfo user = mUserInfo.getUser();
            reqLogin = new ReqLogin();

            reqLogin.setAccount( userPassPort.getPhone() );
            reqLogin.setAuto( 1 );
            reqLogin.setPassword( userPassPort.getPasswd() );

            reqLogin.setImei( HardwareUtil.getUnique() );
            reqLogin.setClient( user.getClient() );
            reqLogin.setModel( Build.MODEL );
            reqLogin.setOs( Build.VERSION.RELEASE );
            reqLogin.setGetuiClientId( PushManager.getInstance().getClientid( mContext ) );
            try
            {
                reqLogin.setVersion( user.getVersion() );
            } catch ( Exception e )
            {
                e.printStackTrace();
            }
        }
        return reqLogin;
    }

    public void login()
    {
        ReqLogin req = getReqLogin();
        if ( req != null )
        {
            // Asynchronous. On finish, setUser runs before saveUser, so the in-memory user and its
            // settings switch before the stored JSON is replaced.
            ApiClientV1Async.login( req, new TaskFinish<RespUser>()
            {
                @Override
                public void finish( RespUser data )
                {
                    setUser( data.getData() );
                    saveUser( data.getData() );
                }
            } );
        }
    }


    public RespUser.User getUserInfo()
    {
        return mUserInfo;
    }

    private void initAccountSetting()
    {
        if ( mAccountSetting == null )
        {
            mAccountSetting = new AccountSetting();
        }
    }

}
