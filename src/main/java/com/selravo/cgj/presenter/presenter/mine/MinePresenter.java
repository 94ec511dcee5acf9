/*
 * Builds the account screen's list of six tappable rows inside the fragment's scroll view and
 * sends their clicks to screens hosted by GeneralActivity, which are chosen by a fragment type and
 * a presenter number passed as intent extras. The fragment listens for clicks on every row and on
 * the avatar, and action dispatches them by view id. Every row except share needs a login; without
 * one the user is sent to login or to registration, depending on a stored have_account flag.
 * Login, logout, lock, unlock and the avatar event refresh the name, the avatar and the two
 * lockable rows.
 */
package com.selravo.cgj.presenter.presenter.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.activity.MainActivity;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.common.share.ShareAppManager;
import com.selravo.cgj.fragment.AccountFragment;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.model.mine.AccountFragmentModel;
import com.selravo.cgj.presenter.view.mine.AccountFragmentView;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.ui.view.LeftTextRightImageLayout;
import com.selravo.cgj.utils.SPUtils;
import com.selravo.cgj.utils.StringUtil;

public class MinePresenter extends ItemCommonPresenter<AccountFragmentView,AccountFragmentModel> {

    /**
     * Bank card row, kept as a field unlike most rows because setLockStyle enables and disables it
     * on lock and unlock.
     */
    private LeftTextRightImageLayout mRl_bank_card;

    /**
     * Message prompt row, kept as a field for the same lock handling as the bank card row.
     */
    private LeftTextRightImageLayout mRl_msg_prompt;

    private MainActivity mContext;


    /**
     * A new manager is created on each share tap and kept so onActivityResult can forward results
     * to it; it stays null until the first tap.
     */
    private ShareAppManager mShareAppManager;

    public MinePresenter(AccountFragmentView activeView) {
        super(activeView);
        // The cast fails if the host activity is not a MainActivity, and mContext is null if the
        // fragment is not yet attached when the presenter is built.
        mContext = (MainActivity) ((BaseFragment)activeView).getActivity();
        setModel(new AccountFragmentModel());
    }


    @Override
    public void initView() {

        ScrollView sv_content = getActiveView().getView(R.id.sv_content);

        // Row height and the gap above each row, converted to pixels for this screen density.
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.fifty_five_dp);

        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.one_dp);

        // Must run before the two lockable rows are configured below; it creates them unless
        // lock() already did, so either call order leaves them non-null.
        initLockStyleView();

        LeftTextRightImageLayout rl_password_lock = new LeftTextRightImageLayout(mContext);

        LeftTextRightImageLayout rl_share_app = new LeftTextRightImageLayout(mContext);

        LeftTextRightImageLayout rl_feedback = new LeftTextRightImageLayout(mContext);

        LeftTextRightImageLayout rl_account_setting = new LeftTextRightImageLayout(mContext);

        mRl_bank_card.setText(R.string.bank_card);

        mRl_msg_prompt.setText(R.string.msg_prompt);

        rl_password_lock.setText(R.string.password_lock);

        rl_share_app.setText(R.string.share_app);

        rl_feedback.setText(R.string.feedback);

        rl_account_setting.setText(R.string.account_setting);

        mRl_bank_card.setId(R.id.rl_bank_card);

        mRl_msg_prompt.setId(R.id.rl_msg_prompt);

        rl_password_lock.setId(R.id.rl_password_lock);

        rl_share_app.setId(R.id.rl_share_app);

        rl_feedback.setId(R.id.rl_feedback);

        rl_account_setting.setId(R.id.rl_account_setting);

        mRl_bank_card.setTextColor(R.color.black_text_color);

        mRl_msg_prompt.setTextColor(R.color.black_text_color);

        rl_password_lock.setTextColor(R.color.black_text_color);

        rl_share_app.setTextColor(R.color.black_text_color);

        rl_feedback.setTextColor(R.color.black_text_color);

        rl_account_setting.setTextColor(R.color.black_text_color);

        // The ids set above are the cases action matches when these clicks come back.
        final AccountFragment fragment = (AccountFragment) getActiveView();

        mRl_bank_card.setOnClickListener(fragment);

        mRl_msg_prompt.setOnClickListener(fragment);

        rl_password_lock.setOnClickListener(fragment);

        rl_share_app.setOnClickListener(fragment);

        rl_feedback.setOnClickListener(fragment);

        rl_account_setting.setOnClickListener(fragment);

        getActiveView().getView(R.id.civ_avator).setOnClickListener(fragment);

        // All six rows share one params object (full width, fixed height, one-dp top margin), so
        // changing it later changes every row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(0, margin, 0, 0);

        mRl_bank_card.setLayoutParams(params);
        mRl_msg_prompt.setLayoutParams(params);
        rl_password_lock.setLayoutParams(params);
        rl_share_app.setLayoutParams(params);
        rl_feedback.setLayoutParams(params);
        rl_account_setting.setLayoutParams(params);

        // The rows are stacked in one vertical LinearLayout because a ScrollView accepts a single
        // child; a second call to initView would try to add another child and throw.
        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(params1);
        layout.addView(mRl_bank_card);
        layout.addView(mRl_msg_prompt);
        layout.addView(rl_password_lock);
        layout.addView(rl_share_app);
        layout.addView(rl_feedback);
        layout.addView(rl_account_setting);

        sv_content.addView(layout);

    }

    @Override
    public void action(View v) {

        // The avatar and the settings row open the same screen; unknown ids do nothing.
        switch (v.getId()){
            case R.id.rl_account_setting:
                onClickAccountSetting();
                break;
            case R.id.rl_bank_card:
                onClickBankCard();
                break;
            case R.id.rl_feedback:
                onClickFeedback();
                break;
            case R.id.rl_msg_prompt:
                onClickMsgPrompt();
                break;
            case R.id.rl_password_lock:
                onClickPasswordLock();
                break;
            case R.id.rl_share_app:
                onClickShareApp();
                break;
            case R.id.civ_avator:
                onClickAccountSetting();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(EventCenter eventCenter) {

        super.onEventMainThread(eventCenter);

        // Reloads the avatar from the model's current URL, so a changed picture appears without
        // another login.
        switch (eventCenter.getCode()){
            // reload the avatar image
            case Cons.EB_SCALE_PICTURE_FINISH:{
                getActiveView().loadAvator(getModel().getAvatorUrl());
            }
            break;
        }
    }

    public void onClickBankCard() {

        // Shared login gate: without a login, toLogin runs instead and the target screen is not
        // opened.
        if(!isLogin()){
            toLogin();
            return;
        }
        // Each handler passes its own pair of fragment type and presenter to toActivity.
        toActivity(2,PRESENTER_BANK_CARD_LIST);
    }

    public void onClickMsgPrompt() {


        if(!isLogin()){
            toLogin();
            return;
        }

        toActivity(2,PRESENTER_MSG_PROMPT);

    }

    public void onClickPasswordLock() {


        if(!isLogin()){
            toLogin();
            return;
        }

        toActivity(3,8);

    }

    public void onClickFeedback() {

        if(!isLogin()){
            toLogin();
            return;
        }

        toActivity(6,0);

    }

    /**
     * Sharing needs no login; each tap replaces any earlier manager, so only the latest one
     * receives activity results.
     */
    public void onClickShareApp() {

        mShareAppManager = new ShareAppManager(mContext);
        mShareAppManager.show();

    }

    public void onClickAccountSetting() {

        if(!isLogin()){
            toLogin();
            return;
        }else {

            toActivity(4,PRESENTER_ACCOUNT_SETTING);
        }
    }

    private void toLogin(){

        // have_account true picks login and false picks registration; either way it opens as
        // fragment type 1.
        int presenter ;
        if(isToLogin())
            presenter = PRESENTER_LOGIN;
        else presenter = PRESENTER_REGISTER;

        toActivity(1,presenter);

    }

    private void toActivity(int fragmentType,int presenter){

        Intent intent = new Intent(mContext,GeneralActivity.class);

        // Both values go out as int extras named fragment_type and presenter.
        intent.putExtra("fragment_type",fragmentType);
        intent.putExtra("presenter",presenter);

        mContext.startActivity(intent);

    }

    private boolean isToLogin(){

        SPUtils sp = new SPUtils(mContext);
        // Defaults to false, so when no value is stored the registration screen opens.
        return sp.getValue("have_account",false);

    }

    @Override
    protected boolean registerLogin() {
        return true;
    }

    @Override
    public void login() {

        // Base login handling runs first, then the name and avatar are refreshed from the model.
        super.login();

        setLoginStyle();

    }

    private void setLoginStyle(){

        String content = getModel().getNick();
        // An empty nickname such as "" falls back to the please-login text, so the name never
        // shows blank.
        if(StringUtil.isEmpty(content))
            content = mContext.getString(R.string.please_login);
        getActiveView().setText(R.id.tv_name,content);
        getActiveView().loadAvator(getModel().getAvatorUrl());
    }

    @Override
    public boolean onItemSelectListener(int viewId) {
        // Returns false for every id; no navigation item is handled here.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results only after share has been tapped at least once.
        if(mShareAppManager!=null)
            mShareAppManager.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void logout() {
        super.logout();
        // Resets the name text and the default avatar image; the cast requires civ_avator to be an
        // ImageView.
        getActiveView().setText(R.id.tv_name,mContext.getString(R.string.unlogin));
        ((ImageView) getActiveView().getView(R.id.civ_avator)).setImageResource(R.mipmap.ic_default_avator);

    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        // Clears the bar first, then animates from its total height to the toolbar height and sets
        // the title.
        navigationBar.clear();
        navigationBar.startlayoutAnimation(navigationBar.getTotalHeight(), navigationBar.getToolbarHeight());
        navigationBar.setTitle(R.string.mine);
    }


    @Override
    public void lock() {
        super.lock();
        // lock can arrive before initView, so the two rows are created if missing before they are
        // disabled.
        initLockStyleView();
        setLockStyle(false);

    }

    @Override
    public void unLock() {
        super.unLock();
        // Unlike lock, this does not create the rows, so it needs initView or lock to have run
        // first.
        setLockStyle(true);

    }

    private void initLockStyleView(){
        if (mRl_bank_card == null)
            mRl_bank_card = new LeftTextRightImageLayout(mContext);
        if(mRl_msg_prompt == null)
            mRl_msg_prompt = new LeftTextRightImageLayout(mContext);

    }

    /**
     * Enables or disables the two rows and shows or hides their right images to match; GONE also
     * removes the space they take.
     */
    private void setLockStyle(boolean enable){

        mRl_msg_prompt.setEnabled(enable);
        mRl_bank_card.setEnabled(enable);
        if(enable) {
            mRl_msg_prompt.getRightImage().setVisibility(View.VISIBLE);
            mRl_bank_card.getRightImage().setVisibility(View.VISIBLE);
        }
        else {
            mRl_msg_prompt.getRightImage().setVisibility(View.GONE);
            mRl_bank_card.getRightImage().setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean registerLock() {
        return true;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
