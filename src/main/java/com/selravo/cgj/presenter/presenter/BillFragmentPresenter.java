/*
 * Shows the signed-in user's bill history as a paged RecyclerView with swipe-to-refresh, and puts
 * a year header row before each run of bills from the same year. The constructor wires the views
 * and the adapter, then sets the model; the model's list is the one data source the adapter reads.
 * A full reload (swipe, login or the assets-refresh event) sets isRefresh and calls
 * requestBills(0), and binding the last row calls requestBills with that row's id while loadMore
 * holds. Each response goes through addYear and either replaces or extends the list. Login and
 * lock state decide which of the list, the info text and the lock prompt is visible.
 */
package com.selravo.cgj.presenter.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.HistoryBill;
import com.selravo.cgj.api.model.RespHistoryBill;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.fragment.BillFragment;
import com.selravo.cgj.presenter.BasePresenter;
import com.selravo.cgj.presenter.model.mine.BillFragmentModel;
import com.selravo.cgj.presenter.presenter.mine.BaseCommonChildPresenter;
import com.selravo.cgj.presenter.view.mine.BillFragmentView;
import com.selravo.cgj.ui.RoundView;
import com.selravo.cgj.utils.DateHelper;
import com.selravo.cgj.utils.SPUtils;
import com.selravo.cgj.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单列表
 */
public class BillFragmentPresenter extends BasePresenter<BillFragmentView, BillFragmentModel> {

    /**
     * Spinner for both full reloads and page loads; its refreshing flag also stops the adapter
     * from starting a second page request while one is running.
     */
    private SwipeRefreshLayout mSwipRefresh;
    private MyAdapter mMyAdapter;
    private Context mContext;
    //是否是下拉刷新
    private boolean isRefresh = false;
    /**
     * Cleared once a page comes back with fewer than 10 bills, which stops further page loads;
     * reset to true on every full reload.
     */
    private boolean loadMore = true;
    /**
     * Shared text view for the empty-list message and the clickable sign-in prompt.
     */
    private TextView tv_info;

    public BillFragmentPresenter(BillFragmentView activeView) {
        super(activeView);
        mContext = ((BillFragment) activeView).getContext();
        // The model is set only after initView, so initView must not read getModel() itself; the
        // adapter reads the model only when the RecyclerView asks it for rows.
        initView();
        setModel(new BillFragmentModel());
    }

    /**
     * 联网获取账单
     * id为0时刷新，否则从该id之后加载更多
     */
    private void requestBills(final long id) {
        // A page load shows the spinner here; a swipe has already shown it, and the other full
        // reloads hide the whole list instead.
        if (id > 0) {
            mSwipRefresh.setRefreshing(true);
        }
        ApiClientV1Async.historyBill(id, new TaskFinish<RespHistoryBill>() {
            @Override
            public void finish(RespHistoryBill respHistoryBill) {
                // The spinner is stopped before the status check, so a failed response also ends
                // the loading state.
                mSwipRefresh.setRefreshing(false);
                // Only status "0000" is handled as success; any other status shows the server
                // message as a toast and leaves the list unchanged.
                if (respHistoryBill.getStatus().equals("0000")) {
                    List<HistoryBill> billList = respHistoryBill.getData().getBalance_list();
                    // A page of fewer than 10 bills is taken as the last one; for example 7 rows
                    // set loadMore false, so binding the new last row asks for nothing more.
                    if (billList.size() < 10) {
                        loadMore = false;
                    }
                    // The list is cleared before addYear runs, so on a reload addYear sees an
                    // empty list and starts with a year header.
                    if (isRefresh) {
                        getModel().getList().clear();
                    }
                    List<HistoryBill> bills = addYear(billList);
                    if (isRefresh) {
                        if (bills == null || bills.isEmpty()) {
                            // The cleared rows leave the list too.
                            mMyAdapter.notifyDataSetChanged();
                            if (!isLocked()) {
                                //                        没数据就显示说明
                                tv_info.setVisibility(View.VISIBLE);
                                tv_info.setText(R.string.no_data);
                                tv_info.setClickable(false);
                            }
                        } else {
                            tv_info.setVisibility(View.GONE);
                            getModel().addAll(bills);
                            mMyAdapter.notifyDataSetChanged();
                        }
                    } else {
//                        上拉加载
                        if (bills != null && !bills.isEmpty()) {
                            tv_info.setVisibility(View.GONE);
//                        记住当前数据集合的size拿来当做下次新增数据的起始值
                            int start = getModel().getList().size();
                            getModel().addAll(bills);
                            mMyAdapter.notifyItemRangeInserted(start, bills.size());
                        }
                    }
                } else {
                    ((BaseActivity) mContext).showToast(respHistoryBill.getMessage());
                }
                // Reset after every response, success or not, so a later page load is never
                // mistaken for a reload.
                isRefresh = false;
                // Runs last so the lock prompt, the list and the "暂无数据" text match the data that
                // just arrived.
                isShowLockRemind();
            }
        });
    }

    /**
     * Returns the bills with year header rows added in front of them, or null when the input is
     * null or empty. A header is a fresh HistoryBill tagged YEAR that copies the created time of
     * the bill after it. Created times are in seconds and are multiplied by 1000 to give
     * milliseconds for DateHelper. Example with an empty model and bills from years A, A, B:
     * header(A), bill, bill, header(B), bill, which is 5 rows.
     */
    private List<HistoryBill> addYear(List<HistoryBill> historyBills) {
        List<HistoryBill> financeList = null;
        if (historyBills != null && historyBills.size() > 0) {
            int size = historyBills.size();
            if (size > 0) {
                financeList = new ArrayList<>();
                int length = getModel().getList().size();
                long balance_Time;
                String topYear;
                // When rows already exist, the year of the last shown row is the starting year, so
                // a page that continues that year gets no duplicate header.
                if (length > 0) {
                    HistoryBill bill = getModel().getList().get(length - 1);
//                    取上次数据最后一条的年份
                    topYear = DateHelper.getYear(bill.getCreated() * 1000);
                } else {
                    balance_Time = historyBills.get(0).getCreated();
                    topYear = DateHelper.getYear(balance_Time * 1000);
                    //第一次进入显示年份
                    HistoryBill yearTime = new HistoryBill();
                    yearTime.setTag(getModel().YEAR);
                    yearTime.setCreated(balance_Time);
                    financeList.add(yearTime);
                }
                for (int i = 0; i < size; i++) {
                    HistoryBill historyBill = historyBills.get(i);
                    String year = DateHelper.getYear(historyBill.getCreated() * 1000);
                    // A header is added only when the year changes from the previous row, so each
                    // header is always followed by at least one bill and the list never ends with
                    // a header.
                    if (!year.equals(topYear)) {
                        topYear = year;
                        HistoryBill yearTime = new HistoryBill();
                        yearTime.setTag(getModel().YEAR);
                        yearTime.setCreated(historyBill.getCreated());
                        financeList.add(yearTime);
                    }
                    financeList.add(historyBill);
                }
            }
        }
        return financeList;
    }

    /**
     * Turns the info text into a clickable prompt that opens GeneralActivity with fragment_type 1
     * on the login or register screen.
     */
    private void showLoginOut() {
        tv_info.setVisibility(View.VISIBLE);
        tv_info.setText(R.string.bills_no_login);
        tv_info.setClickable(true);
        tv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int presenter;
                if (isToLogin()) {//去登录界面
                    presenter = BaseCommonChildPresenter.PRESENTER_LOGIN;
                } else {
                    presenter = BaseCommonChildPresenter.PRESENTER_REGISTER;
                }
                Intent intent = new Intent(mContext, GeneralActivity.class);
                intent.putExtra("fragment_type", 1);
                // Both puts use the key "presenter", so the second one replaces this value and the
                // extra ends up holding the presenter chosen above.
                intent.putExtra("presenter", BaseCommonChildPresenter.PRESENTER_LOGIN);
                intent.putExtra("presenter", presenter);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 判断是去登录还是去注册
     *
     * @return true 去登录
     * false 去注册
     */
    private boolean isToLogin() {
        SPUtils sp = new SPUtils(mContext);
        // Reads the "have_account" preference; when it has not been stored, the default false
        // sends the user to the register screen.
        return sp.getValue("have_account", false);
    }

    private void initView() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        RecyclerView rl_list = getActiveView().getView(R.id.rl_list);
        mSwipRefresh = getActiveView().getView(R.id.srl_layout);
        tv_info = getActiveView().getView(R.id.tv_special_info);
        // The spinner is on from the start. While it spins, onBindViewHolder starts no page load,
        // so the first response must arrive before paging can begin.
        mSwipRefresh.setRefreshing(true);
        mSwipRefresh.setColorSchemeResources(R.color.theme_blue);
        mSwipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe always starts a fresh first page, so the end-of-data flag from the last
                // paging run is cleared as well.
                isRefresh = true;
                loadMore = true;
                requestBills(0);
            }
        });
        rl_list.setLayoutManager(llm);
        mMyAdapter = new MyAdapter();
        rl_list.setAdapter(mMyAdapter);
        // When no user is signed in, the list is hidden and the sign-in prompt takes its place
        // until login() is called.
        if (!isLogin()) {
            mSwipRefresh.setVisibility(View.GONE);
            showLoginOut();
        }
    }

    /**
     * 登录后刷新账单
     */
    @Override
    public void login() {
        super.login();
        // Hides the sign-in prompt before the first page is requested for the new user.
        tv_info.setVisibility(View.GONE);
        toRefreshBill();
    }

    @Override
    public void logout() {
        super.logout();
        // The previous user's bills are dropped from the model and the adapter is told, so nothing
        // stays on screen after sign-out.
        getModel().getList().clear();
        if (mMyAdapter != null) {
            mMyAdapter.notifyDataSetChanged();
        }
        isRefresh = false;
        mSwipRefresh.setVisibility(View.GONE);
        showLoginOut();
    }

    @Override
    protected boolean registerLock() {
        return true;
    }

    /**
     * Picks what is visible once the lock state or the data changes. When locked, both the list
     * and the info text are hidden and only the lock prompt shows. When unlocked, the list comes
     * back, and an empty model also shows the "暂无数据" text.
     */
    private void isShowLockRemind() {
        if (isLocked()) {
            tv_info.setVisibility(View.GONE);
            mSwipRefresh.setVisibility(View.GONE);
            getActiveView().getView(R.id.tv_lock_prompt).setVisibility(View.VISIBLE);
        } else {
//            没有数据就显示暂无数据
            if (getModel().getList().size() == 0) {
                tv_info.setVisibility(View.VISIBLE);
                tv_info.setText("暂无数据");
            }
            mSwipRefresh.setVisibility(View.VISIBLE);
            getActiveView().getView(R.id.tv_lock_prompt).setVisibility(View.GONE);
        }
    }

    /**
     * A full reload that also hides the list until the response arrives; isShowLockRemind then
     * makes it visible again.
     */
    private void toRefreshBill() {
        isRefresh = true;
        loadMore = true;
        mSwipRefresh.setVisibility(View.GONE);
        requestBills(0);
    }

    @Override
    public void onEventMainThread(EventCenter event) {
        super.onEventMainThread(event);
        switch (event.getCode()) {
            // An assets-refresh event reloads the bills from the first page.
            case Cons.EB_ZICHAN_REFRESH_ASSETS:
                toRefreshBill();
                break;
        }
    }

    @Override
    public void lock() {
        super.lock();
        isShowLockRemind();
    }

    @Override
    public void unLock() {
        super.unLock();
        isShowLockRemind();
    }

    @Override
    protected boolean registerLogin() {
        return true;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Item view type used for header rows; every other row uses type 0.
         */
        private final int YEAR = 1;

        @Override
        public int getItemCount() {
            return getModel().getList().size();
        }

        private HistoryBill getItem(int position) {
            return getModel().getList().get(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HistoryBill historyBill = getItem(position);
            // Header rows only show the year of their created time.
            if (historyBill.getTag() == YEAR) {//展示年份
                ((YearHolder) holder).tv_year.setText(DateHelper.getYear(historyBill.getCreated() * 1000));
            } else {
                MyViewHolder viewHolder = (MyViewHolder) holder;
                viewHolder.tv_assets_title.setText(historyBill.getLabel2());
                viewHolder.tv_total_value.setText(mContext.getString(R.string.total_value_after_adjust) + StringUtil.getFriendNumberWanAndYi(historyBill.getTotal_balance()));
                viewHolder.tv_date.setText(DateHelper.getMMdd(historyBill.getCreated() * 1000));
                viewHolder.tv_product_name.setText(historyBill.getFname());
                viewHolder.tv_tag.setText(historyBill.getLabel());
                viewHolder.tv_tag.setBackGround(Color.parseColor(historyBill.getColor()));
                // Position 0 is always a year header, because addYear starts an empty list with
                // one, so position 1 is the first bill; its top connector view is hidden.
                if (position == 1) {
                    viewHolder.v_top.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.v_top.setVisibility(View.VISIBLE);
                }
            }
            // Binding the last row starts the next page, using that row's id as the point to load
            // after. Since the list never ends with a header, this id always comes from a bill.
            if (loadMore && !mSwipRefresh.isRefreshing()) {
                if (position == getItemCount() - 1) {
                    requestBills(historyBill.getId());
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            RecyclerView.ViewHolder holder;
            if (viewType == YEAR) {
                // Views are inflated without a parent, so they have no RecyclerView layout params;
                // the holder constructors set them.
                holder = new YearHolder((TextView) inflater.inflate(R.layout.textview_msg_year, null));
            } else {
//                外层布局，内容布局放进ll_holder里
                ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.layout_bill_item, null);
                // Each bill row is the outer item layout with the bill content layout added into
                // its ll_holder container.
                LinearLayout ll_holder = (LinearLayout) viewGroup.findViewById(R.id.ll_holder);
                View childView = inflater.inflate(R.layout.layout_bill_content, null);
                ll_holder.addView(childView);
                holder = new MyViewHolder(viewGroup);
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            HistoryBill historyBill = getItem(position);
            // Header rows are found by their tag, which addYear sets to the model's YEAR value.
            return historyBill.getTag() == getModel().YEAR ? YEAR : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_product_name;
            TextView tv_total_value;
            TextView tv_assets_title;
            TextView tv_date;
            RoundView tv_tag;
            private boolean isSetMargin;
            private View itemView;
            private View v_top;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                if (!isSetMargin) {
                    isSetMargin = true;
                    // Bill rows fill the width and have a 16dp margin on the left and right.
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    int margin = mContext.getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
                    params.setMargins(margin, 0, margin, 0);
                    itemView.setLayoutParams(params);
                }
                v_top = getView(R.id.v_top);
                tv_product_name = getView(R.id.tv_product_name);
                tv_date = getView(R.id.tv_date);
                tv_assets_title = getView(R.id.tv_assets_title);
                tv_total_value = getView(R.id.tv_total_value);
                tv_date = getView(R.id.tv_date);
                tv_tag = getView(R.id.tv_tag);
            }

            private <T extends View> T getView(int viewId) {
                return (T) itemView.findViewById(viewId);
            }
        }

        class YearHolder extends RecyclerView.ViewHolder {
            TextView tv_year;
            private boolean isSetMargin;

            public YearHolder(TextView itemView) {
                super(itemView);
                tv_year = itemView;
                if (!isSetMargin) {
                    isSetMargin = true;
                    // Year headers wrap their content and have an 8dp margin above and below.
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    int margin = mContext.getResources().getDimensionPixelSize(R.dimen.eight_dp);
                    params.setMargins(0, margin, 0, margin);
                    itemView.setLayoutParams(params);
                }
            }
        }
    }
}
