/*
 * Shows a gesture lock settings page whose three rows go into the fragment's ll_parent: a lock
 * switch, a show-gesture switch and an update-gesture row. Taps on the switch images and on the
 * update row reach action through the fragment. Turning the lock on opens gesture setup, while
 * turning it off or updating opens gesture verification with type 1 or 2. The lock switch and the
 * lower rows change only when set or removed events arrive, whereas the show switch writes its
 * preference straight to UserInfoUtils. At start the lower rows follow the stored locked flag.
 */
package com.selravo.cgj.presenter.presenter.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selravo.cgj.R;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.fragment.mine.ItemFragment;
import com.selravo.cgj.gesture.GestureEditActivity;
import com.selravo.cgj.gesture.GestureVerifyActivity;
import com.selravo.cgj.presenter.model.mine.ItemModel;
import com.selravo.cgj.presenter.view.mine.ItemFragmentView;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.ui.view.LeftTextRightImageLayout;
import com.selravo.cgj.utils.UserInfoUtils;

public class PasswordLockPresenter extends ItemCommonPresenter<ItemFragmentView,ItemModel> {


    /**
     * Rows are kept for setup; after initView, only mUpdateGestureLayout is read again, in
     * setPwdLockStyle.
     */
    private LeftTextRightImageLayout lockLayout;

    private LeftTextRightImageLayout showGestureLayout;

    private LeftTextRightImageLayout mUpdateGestureLayout;
    private Context mContext;

    public PasswordLockPresenter(ItemFragmentView view) {
        super(view);

        setModel(new ItemModel());
        // Taken from the fragment, so it is null if the fragment is not attached yet.
        mContext = ((ItemFragment)view).getContext();
    }

    @Override
    public void initView() {

        int height = mContext.getResources().getDimensionPixelSize(R.dimen.fifty_five_dp);

        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.sixteen_dp);

        int onedp = mContext.getResources().getDimensionPixelSize(R.dimen.one_dp);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);


        // Each switch's right image gets the id that action and setPwdLockStyle look it up by; the
        // update row passes drawable 0, so no switch image is set on it.
        lockLayout = initHolView(R.string.password_lock, R.drawable.selector_switch, R.id.iv_pwd_lock);

        showGestureLayout = initHolView(R.string.gesture_password_show, R.drawable.selector_switch, R.id.iv_pwd_show);

        mUpdateGestureLayout = initHolView(R.string.update_gesture_password, 0, R.id.content);

        lockLayout.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
        params1.setMargins(0,margin,0,0);

        showGestureLayout.setLayoutParams(params1);
        // The show_gesture id lets this row be hidden and shown by id, both below and in
        // onEventMainThread.
        showGestureLayout.setId(R.id.show_gesture);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
        params2.setMargins(0,onedp,0,0);
        mUpdateGestureLayout.setLayoutParams(params2);

        // Both the row and its right image carry R.id.content, so a tap on either reaches the same
        // action case.
        mUpdateGestureLayout.setId(R.id.content);

        mUpdateGestureLayout.setOnClickListener((ItemFragment)  getActiveView());

        LinearLayout ll_parent = getActiveView().getView(R.id.ll_parent);

        ll_parent.addView(lockLayout);
        ll_parent.addView(showGestureLayout);
        ll_parent.addView(mUpdateGestureLayout);

        // When locked, the switch is selected and the lower rows are enabled; when unlocked, the
        // two lower rows are hidden.
        if(UserInfoUtils.getIns().isGestureLocked()) {
            setPwdLockStyle(true);
        }
        else {
            getActiveView().getView(R.id.content).setVisibility(View.GONE);
            getActiveView().getView(R.id.show_gesture).setVisibility(View.GONE);
        }


    }


    private LeftTextRightImageLayout initHolView(int resid,int drawableId,int id){

        ItemFragment fragment = (ItemFragment) getActiveView();

        LeftTextRightImageLayout lockLayout = new LeftTextRightImageLayout(mContext);

        lockLayout.setText(resid);

        lockLayout.getRightImage().setId(id);

        lockLayout.getRightImage().setOnClickListener(fragment);

        // Only the sign of drawableId matters: any positive value sets the switch selector.
        if(drawableId > 0)
        lockLayout.setImageResource(R.drawable.selector_switch);
        return lockLayout;
    }

    private void startVerifyLockPattern(int operateType) {

        Intent intent = new Intent(mContext, GestureVerifyActivity.class);
        // action passes 1 when the lock is being turned off and 2 when the gesture is being
        // updated.
        intent.putExtra("gesture_type", operateType);
        mContext.startActivity(intent);
    }

    private void startSetLockPattern(){

        Intent intent = new Intent(mContext, GestureEditActivity.class);
        mContext.startActivity(intent);

    }

    private void setPwdLockStyle(boolean isSelected){

        View view = getActiveView().getView(R.id.iv_pwd_lock);
        view.setSelected(isSelected);
        view = getActiveView().getView(R.id.iv_pwd_show);

        // With the lock on, the show switch is selected only if the stored visible flag is true,
        // and otherwise left as it is; with the lock off it is cleared.
        if(isSelected){
            if(UserInfoUtils.getIns().isGestureVisible())
                view.setSelected(true);
        }else
            view.setSelected(false);

        // The update row and the show switch are enabled only while the lock is on.
        mUpdateGestureLayout.setEnabled(isSelected);
        view.setEnabled(isSelected);
    }

    private void setGestureVisibleStyle(boolean visible){

        View view = getActiveView().getView(R.id.iv_pwd_show);
        view.setSelected(visible);

    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {

        navigationBar.setLeftIcon(R.drawable.ic_back_white);
        navigationBar.setTitle(R.string.my_password);

    }

    @Override
    public void action(View v) {

        switch (v.getId()){
            case R.id.content:
                startVerifyLockPattern(2);
                break;
            case R.id.iv_pwd_lock:

                // Selected means the lock is on, so a tap verifies before removing (type 1);
                // otherwise a new pattern is set. The switch itself is not toggled here but by the
                // resulting event.
                if(v.isSelected())
                    startVerifyLockPattern(1);
                else startSetLockPattern();

                break;
            case R.id.iv_pwd_show:

                // Flips the stored visible flag and the switch together, with no verification.
                if(v.isSelected()) {
                    UserInfoUtils.getIns().setGestureVisible(false);
                    setGestureVisibleStyle(false);
                }else {
                    UserInfoUtils.getIns().setGestureVisible(true);
                    setGestureVisibleStyle(true);
                }
                break;
            default:break;
        }

    }

    @Override
    public boolean onItemSelectListener(int viewId) {
        switch (viewId){
            // The back item closes the screen. Every id returns true.
            case View.NO_ID:
                getActiveView().finishActivity();
                break;
            default:break;
        }
        return true;
    }


    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        super.onEventMainThread(eventCenter);
        switch (eventCenter.getCode()){

            // gesture lock switched on
            case Cons.EB_SET_GESTURE_SUCCESS:
                getActiveView().getView(R.id.content).setVisibility(View.VISIBLE);
                getActiveView().getView(R.id.show_gesture).setVisibility(View.VISIBLE);
                // Besides selecting the lock switch, this restores the show switch from the stored
                // visible flag.
                setPwdLockStyle(true);
                break;
            // gesture lock switched off
            case Cons.EB_REMOVE_GESTURE_SUCCESS:
                getActiveView().getView(R.id.content).setVisibility(View.GONE);
                getActiveView().getView(R.id.show_gesture).setVisibility(View.GONE);
                setPwdLockStyle(false);
                break;
            default:break;
        }

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
