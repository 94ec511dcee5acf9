/*
 * Presents the assets screen. It builds two lists of zero-balance rows from string resources:
 * top-level categories numbered from 1 and investment sub-categories numbered from 401. It binds
 * both lists to the RecyclerView through AdapterZichan and fills a header view with the total
 * balance. apiinit fetches the finance list asynchronously, copies balances into rows whose
 * category matches, and hands both lists to the adapter. Login, logout, lock, unlock and a refresh
 * event lead back into apiinit, initData/initViews or setTopBalance. initTopview must run before
 * the header shows anything, because setTopBalance and setLockImg do nothing while topView is
 * null.
 */
package com.selravo.cgj.presenter.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.adapter.AdapterZichan;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.BalanceClass;
import com.selravo.cgj.api.model.FinanceListData;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.gesture.GestureEditActivity;
import com.selravo.cgj.gesture.GestureVerifyActivity;
import com.selravo.cgj.presenter.BasePresenter;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.presenter.view.zichan.AssetsFragmentView;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.utils.IntentUtil;
import com.selravo.cgj.utils.StringUtil;
import com.selravo.cgj.utils.UserInfoUtils;
import com.selravo.cgj.utils.UtilZichanRedirect;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class AssetsPresenter extends BasePresenter<AssetsFragmentView, GeneralModel> {
    /**
     * True when no finance_list request is pending; apiinit clears it, and its callback sets it
     * again whatever the response status.
     */
    private boolean isApireq = true;
    private Activity mActivity;
    private RecyclerView recyclerview;
    /**
     * Top-level rows, created once and then cleared and refilled by initData, so the adapter keeps
     * pointing at the same list instance.
     */
    private List<BalanceClass> listes;
    private AdapterZichan adapter;
    private int mAnimHeight;
    private String[] zichanStr;
    private String[] touziStr;
    /**
     * Investment sub-category rows (categories 401, 402, ...), filled from the child list of the
     * response entry whose category is 4.
     */
    private List<BalanceClass> listTouzi;
    View topView;
    /**
     * Total balance from the last successful response; null until one arrives and again after
     * logout, which makes the header show ￥0.00.
     */
    Double balanceAll;

    public AssetsPresenter(AssetsFragmentView activeView) {
        super(activeView);
        setModel(new GeneralModel());
        // The activity and RecyclerView are cached here, so the view must be able to supply them
        // when the presenter is built.
        mActivity = getActiveView().getThisActivity();
        recyclerview = getActiveView().getRecyclerView();
    }

    public void init() {
        initApi();
    }

    /**
     * Order matters: the lists must exist before initViews hands them to a new adapter.
     */
    private void initApi() {
        initData();
        initViews();
        setTopBalance();
    }

    /**
     * Lets callers skip starting a second request while one is still in flight.
     */
    public boolean readlyApi() {
        return isApireq;
    }

    public void apiinit() {
        isApireq = false;
        ApiClientV1Async.finance_list(new TaskFinish<FinanceListData>() {
            @Override
            public void finish(final FinanceListData financeListDataRespBase) {
                isApireq = true;
                getActiveView().getView(R.id.progressbar_assets).setVisibility(View.GONE);
                // On any other status only the progress bar and the pending flag change; rows and
                // total keep their previous values.
                if (financeListDataRespBase.getStatus().equals("0000")) {
                    balanceAll = financeListDataRespBase.getData().getBalance();
                    setTopBalance();
                    List<BalanceClass> listnew = financeListDataRespBase.getData().getBalance_list();
                    if (listnew != null && listnew.size() != 0) {
                        // Each row is matched by category against the response, e.g. if the
                        // response holds category 2 with 500.0, the row with category 2 gets
                        // 500.0. A non-matching entry writes 0.0 before the break, so a row absent
                        // from the response ends at 0.0.
                        for (int i = 0; i < listes.size(); i++) {
                            for (int j = 0; j < listnew.size(); j++) {
                                if (listes.get(i).getCategory() == listnew.get(j).getCategory()) {
                                    listes.get(i).setBalance(listnew.get(j).getBalance());
                                    break;
                                } else {
                                    listes.get(i).setBalance(0.0);
                                }
                            }
                        }
                        // Entries before the one with category 4 zero all investment rows, and the
                        // category-4 entry then fills them and ends the loop. If no entry has
                        // category 4, every investment row stays 0.0.
                        for (int i = 0; i < listnew.size(); i++) {
                            if (listnew.get(i).getCategory() == 4) {
                                for (int j = 0; j < listTouzi.size(); j++) {
                                    // Same rule as above: a child match copies its balance, and an
                                    // investment category missing from the child list, empty or
                                    // not, stays 0.0.
                                    listTouzi.get(j).setBalance(0.0);
                                    for (int k = 0; k < listnew.get(i).getChild_balance_list().size(); k++) {
                                        if (listTouzi.get(j).getCategory() == listnew.get(i).getChild_balance_list().get(k).getCategory()) {
                                            listTouzi.get(j).setBalance(listnew.get(i).getChild_balance_list().get(k).getBalance());
                                            break;
                                        } else {
                                            listTouzi.get(j).setBalance(0.0);

                                        }
                                    }
                                }
                                break;
                            } else {
                                if (listTouzi != null && listTouzi.size() > 0) {
                                    for (int j = 0; j < listTouzi.size(); j++) {
                                        listTouzi.get(j).setBalance(0.0);
                                    }
                                }
                            }
                        }
                        adapter.updateAll(listes, listTouzi);
                    } else {
                        // A null or empty balance list resets every row to 0.0 rather than leaving
                        // stale values.
                        for (int i = 0; i < listes.size(); i++) {
                            listes.get(i).setBalance(0.0);
                        }
                        for (int j = 0; j < listTouzi.size(); j++) {
                            listTouzi.get(j).setBalance(0.0);
                        }
                        adapter.updateAll(listes, listTouzi);
                    }


                }
            }
        });
    }

    /**
     * The header reads login and gesture-lock state on each call: logged out shows a login prompt;
     * locked with assets hidden shows the lock picture; otherwise it shows the formatted total.
     */
    public void setTopBalance() {
        if (topView != null) {
            TextView tvBalance = (TextView) topView.findViewById(R.id.tv_assets_gold);
            ImageView ivpic = (ImageView) topView.findViewById(R.id.iv_lock_drawable_pic_id);
            ImageView iveye = (ImageView) topView.findViewById(R.id.iv_assets_lock);
            if (UserInfoUtils.getIns().getUserInfo() == null) {// 用户未登录状态也需要看到
                tvBalance.setText("登录显示数据");
                tvBalance.setTextSize(TypedValue.COMPLEX_UNIT_DIP,38);
                ivpic.setVisibility(View.GONE);
                tvBalance.setVisibility(View.VISIBLE);
                iveye.setVisibility(View.INVISIBLE);
            } else {
                iveye.setVisibility(View.VISIBLE);
                // Assets are hidden only while a gesture lock exists and the user has not made
                // them visible.
                if (UserInfoUtils.getIns().isGestureLocked() && !UserInfoUtils.getIns().isAssetsVisible()) {
                    setLockImg(R.drawable.eye2_720);
                    ivpic.setVisibility(View.VISIBLE);
                    tvBalance.setVisibility(View.GONE);
                } else {
                    ivpic.setVisibility(View.GONE);
                    tvBalance.setVisibility(View.VISIBLE);
                    tvBalance.setTextSize(TypedValue.COMPLEX_UNIT_DIP,50);
                    if (balanceAll == null) {
                        tvBalance.setText("￥0.00");
                    } else {
                        tvBalance.setText("￥" + StringUtil.getFriendNumberWanAndYi(balanceAll));
                    }

                }
            }
        }
    }

    /**
     * The header is inflated and wired only once. Later calls add the same view again, with true
     * as the third argument instead of false.
     */
    public void initTopview(final NavigationBar navigationBar) {
        int height = mActivity.getResources().getDimensionPixelSize(R.dimen.one_hundred_and_fifty_dp);
        if (topView == null) {
            topView = LayoutInflater.from(mActivity).inflate(R.layout.common_assets_topview, null);
            setLockOnclick();
            navigationBar.addView(topView, height, false);
            setTopBalance();
        } else {
            navigationBar.addView(topView, height, true);
        }

    }

    @Override
    public void lock() {
        super.lock();
        Logger.d("lock");
        lockView();
    }


    @Override
    public void unLock() {
        super.unLock();
        Logger.d("unLock");
        unlocksucss();
    }

    @Override
    protected boolean registerLogin() {
        return true;
    }

    @Override
    public void login() {
        super.login();
        Logger.d("login");
        // The progress bar shown here is hidden again in the apiinit callback.
        getActiveView().getView(R.id.progressbar_assets).setVisibility(View.VISIBLE);
        apiinit();
    }

    @Override
    public void logout() {
        super.logout();
        Logger.d("loginout");
        // Rebuilding the lists and the adapter drops every balance, and clearing balanceAll before
        // setTopBalance keeps the old total from showing.
        initData();
        initViews();
        balanceAll = null;
        setTopBalance();
    }

    @Override
    protected boolean registerLock() {
        return true;
    }

    private void setLockOnclick() {
        topView.findViewById(R.id.iv_assets_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged out goes to login or registration. With a gesture lock, hidden assets
                // need gesture verification and visible assets are just hidden again. Without a
                // lock, the user is sent to set one up.
                if (isLogin()) {
                    if (UserInfoUtils.getIns().isGestureLocked()) {
                        if (!UserInfoUtils.getIns().isAssetsVisible()) {
                            Intent intent = new Intent(mActivity, GestureVerifyActivity.class);
                            intent.putExtra("gesture_type", 3);
                            mActivity.startActivity(intent);
                        } else {
                            UserInfoUtils.getIns().setAssetsVisible(false);
                        }
                    } else {
                        IntentUtil.redirectActivity(mActivity, GestureEditActivity.class, "set_gesture", 2);
                    }
                } else {
                    UtilZichanRedirect.redictLoginOrRegist(mActivity);
                }
            }
        });

    }

    private void initViews() {
        // A new layout manager and adapter are made on every call; the adapter is given the
        // current listes and listTouzi instances.
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        recyclerview.setLayoutManager(llm);
        adapter = new AdapterZichan(listes, listTouzi, mActivity);
        recyclerview.setAdapter(adapter);
    }


    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            // A refresh event reloads balances from the server; other event codes are ignored.
            case Cons.EB_ZICHAN_REFRESH_ASSETS:
                apiinit();
                break;
            default:
                break;
        }
    }

    /**
     * 解锁之后的情况
     */
    private void unlocksucss() {
        // The open-eye image is set first, but setTopBalance can still switch it back to the
        // closed eye if the assets remain hidden.
        setLockImg(R.drawable.eye1_720);
        if (adapter != null) {
            adapter.setLockupdate();
        }
        setTopBalance();
    }


    /**
     * 手势密码锁定
     */
    private void lockView() {
        // Both the header and the adapter rows are redrawn, so balances are hidden in both places.
        setTopBalance();
        if (adapter != null) {
            adapter.setLockupdate();
        }
    }

    private void setLockImg(int drawable) {
        if (topView != null) {
            ImageView ivLock = (ImageView) topView.findViewById(R.id.iv_assets_lock);
            ivLock.setImageResource(drawable);
        }
    }

    private void initData() {
        // Row count follows the resource arrays: each zichan string becomes one top-level row, and
        // each touzi string becomes one investment row.
        zichanStr = mActivity.getResources().getStringArray(R.array.items_zichan_strings);
        touziStr = mActivity.getResources().getStringArray(R.array.items_touzi_strings);
        if (listes == null) {
            listes = new ArrayList<>();
        }
        listes.clear();
        if (listTouzi == null) {
            listTouzi = new ArrayList<>();
        }
        listTouzi.clear();
        for (int i = 0; i < zichanStr.length; i++) {
            BalanceClass zichan = new BalanceClass();
            zichan.setBalance(0.0);
            // Icons are found by name, e.g. the third item uses drawable "assets3" and category 3.
            // A missing drawable gives id 0.
            int resId = mActivity.getResources().getIdentifier("assets" + (i + 1), "drawable", mActivity.getPackageName());
            zichan.setClient_selfuse_Icon(resId);
            zichan.setFname(zichanStr[i]);
            zichan.setCategory(i + 1);
            listes.add(zichan);
        }
        for (int i = 0; i < touziStr.length; i++) {
            BalanceClass zichan = new BalanceClass();
            zichan.setBalance(0.0);
            zichan.setFname(touziStr[i]);
            // Investment categories start at 401, so the first string is 401 and the second is
            // 402; these rows get no icon.
            zichan.setCategory(401 + i);

            listTouzi.add(zichan);
        }

    }

}
