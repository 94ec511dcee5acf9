/*
 * Drives a two-tab message list. The left tab asks the API with overline 0 and the right tab with
 * overline 1, and each reply is stored in the model's list for that tab. requestMessage starts the
 * async call and records the callback's hash code as a pending mark. MyTaskFinish.finish fills or
 * clears the tab's list, inserting year header entries through addYear, and then clears the mark.
 * One RecyclerView adapter reads whichever list isLeft selects, so action only flips the flag and
 * refreshes. Event bus messages either delete a row, dropping a year header left with no rows, or
 * copy edited asset fields into a row, refetching when its alert time changed.
 */
package com.selravo.cgj.presenter.presenter.mine;

import android.content.Context;
import android.graphics.Color;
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
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.Message;
import com.selravo.cgj.api.model.RespMessageList;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.fragment.mine.TwoTabsFragment;
import com.selravo.cgj.presenter.model.mine.MessageListModel;
import com.selravo.cgj.presenter.view.mine.TwoTabsFragmentView;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.ui.RoundView;
import com.selravo.cgj.utils.DateHelper;
import com.selravo.cgj.utils.IntentUtil;
import com.selravo.cgj.utils.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageListPresenter extends TowTabsFragmentPresenter<MessageListModel> {

    /**
     * Hash code of the in-flight left-tab callback. Zero means no left request is pending; while
     * it is non-zero, requestMessage(0) sends nothing.
     */
    private long           mLHashCode;
    /**
     * Hash code of the in-flight right-tab callback, with the same zero-means-idle rule used by
     * requestMessage(1).
     */
    private long           mRHashCode;

    private RecyclerView mRvList;

    /**
     * Which tab is on screen. The adapter, updateItem and deleteItem all pick the model list by
     * this flag, so it must change before the adapter is notified.
     */
    private boolean        isLeft      = true;
    private Context        mContext;

    private MyAdapter      mMyAdapter;

    public MessageListPresenter(TwoTabsFragmentView activeView) {
        super(activeView);
        // The view must be a TwoTabsFragment. Its context is later used to inflate rows, read
        // dimensions, start activities and show toasts.
        mContext = ((TwoTabsFragment) activeView).getContext();
        setModel(new MessageListModel());
        mMyAdapter = new MyAdapter();
    }

    @Override
    public void initView() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        mRvList = getActiveView().getView(R.id.rv_list);
        mRvList.setLayoutManager(llm);
        // A fresh adapter replaces the constructor's one before it is attached, and the first
        // left-tab fetch starts here.
        mMyAdapter = new MyAdapter();
        mRvList.setAdapter(mMyAdapter);
        requestMessage(0);
    }

    /**
     * overline 0 fetches the left tab and 1 the right. If that tab's mark is non-zero the call
     * returns at once, so tapping a tab twice before its reply arrives sends only one request.
     */
    private void requestMessage(int overline) {
        if (overline == 0 && mLHashCode != 0) {
            return;
        }

        if (overline == 1 && mRHashCode != 0) {
            return;
        }

        // The callback's hash code becomes the mark so that finish can match a failed reply to its
        // tab and clear the right mark.
        MyTaskFinish taskFinish = new MyTaskFinish();
        ApiClientV1Async.message(overline, taskFinish);
        if (overline == 0) {
            mLHashCode = taskFinish.hashCode();
        }
        else {
            mRHashCode = taskFinish.hashCode();
        }
    }

    /**
     * Callers pass View.VISIBLE or View.GONE. The prompt is shown while the visible tab's list is
     * empty, loading or failed.
     */
    private void showPrompt(int visible) {
        View tv_prompt = getActiveView().getView(R.id.tv_prompt);
        tv_prompt.setVisibility(visible);
    }

    /**
     * Returns a copy of messages with a tag-1 year header placed before each run of one year.
     * Entries with years A, A, B give header(A), m1, m2, header(B), m3. Returns null on null or
     * empty input, but finish only calls this with a non-empty list. left names the reply's tab.
     */
    private List<Message> addYear(List<Message> messages, boolean left) {
        if (messages == null || messages.size() <= 0) {
            return null;
        }

        String topYear;
        int size = messages.size();
        List<Message> messageList = null;
        if (size > 0) {
            messageList = new ArrayList<>();

            int length = getModel().getList(left).size();

            // When the tab's list already has entries, the starting year comes from its last
            // entry, so no header is added before the first new message if the year matches.
            if(length > 0 ) {
                Message message = getModel().getList(left).get(length - 1);
                topYear = DateHelper.getYear(message.getAlert_time() * 1000);
            }
            else {
                long alertTime = messages.get(0).getAlert_time();
                topYear = DateHelper.getYear(alertTime * 1000);

                // tag 1 marks a year header entry
                Message message = new Message();
                message.setTag(getModel().YEAR);
                message.setAlert_time(alertTime);
                messageList.add(message);
            }

            // Emits a header whenever a message's year differs from the last year seen. The input
            // must be grouped by year: years A, B, A give header(A), m1, header(B), m2, header(A),
            // m3.
            for (int i = 0; i < size; i++) {
                Message message = messages.get(i);
                String year = DateHelper.getYear(message.getAlert_time() * 1000);
                if (!year.equals(topYear)) {
                    topYear = year;
                    Message yearMsg = new Message();
                    yearMsg.setTag(getModel().YEAR);
                    yearMsg.setAlert_time(message.getAlert_time());
                    messageList.add(yearMsg);
                }
                messageList.add(message);
            }
        }

        return messageList;
    }

    @Override
    public void action(View v) {
        // A tab button acts only when it changes the tab. If the target list is empty, a fetch
        // starts and the prompt stays until finish hides it; otherwise the cached list is reused.
        // notifyDataSetChanged is needed because the adapter now reads the other list.
        switch (v.getId()) {
            case R.id.btn_left:
                if (!isLeft) {
                    isLeft = true;
                    if (getModel().getList(true).size() == 0) {
                        showPrompt(View.VISIBLE);
                        requestMessage(0);
                    }
                    else {
                        showPrompt(View.GONE);
                    }
                    mMyAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_right:
                if (isLeft) {
                    isLeft = false;
                    if (getModel().getList(false).size() == 0) {
                        showPrompt(View.VISIBLE);
                        requestMessage(1);
                    }
                    else {
                        showPrompt(View.GONE);
                    }
                    mMyAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public boolean onItemSelectListener(int itemNum) {
        switch (itemNum) {
            // The back item closes the screen. Every item is reported as handled.
            case View.NO_ID:
                getActiveView().finishActivity();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, final int life_cycle) {
        // Sets the white back icon and the message title on the navigation bar.
        navigationBar.setLeftIcon(R.drawable.ic_back_white);
        navigationBar.setTitle(R.string.message_prompt);
    }

    @Override
    public int getLiftTitle() {
        // Title of the left tab, whose data is fetched with overline 0.
        return R.string.will_out_of_limit_data_assets;
    }

    @Override
    public int getRightTitle() {
        // Title of the right tab, whose data is fetched with overline 1.
        return R.string.out_of_limit_data_assets;
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true subscribes this presenter, so onEventMainThread receives the asset delete
        // and edit events.
        return true;
    }

    @Override
    public void onEventMainThread(EventCenter event) {
        // Delete events carry the removed asset's id as a Long, and add-or-alter events carry the
        // edited FinanceDetailList. Both act only on the list of the visible tab.
        switch (event.getCode()) {
            case Cons.EB_ZICHAN_ASSETS_DELETE_VIEW_FINISH:
                Logger.d("MessageListPresenter; Cons.EB_ZICHAN_ASSETS_DELETE_VIEW_FINISH");
                long id = (Long) event.getData();
                deleteItem(id);
                break;
            case Cons.EB_ASSETS_ADD_OR_ALTER:
                Logger.d("MessageListPresenter; Cons.EB_ASSETS_ADD_OR_ALTER");
                FinanceDetailList detailList = (FinanceDetailList) event.getData();
                updateItem(detailList);
                break;
            default:

                break;
        }
    }

    /**
     * Scans for the first row whose id equals the edited asset's id; header rows have no id and
     * are skipped. With an unchanged alert time the row is patched in place. Otherwise the visible
     * tab is refetched, because the alert time decides the row's date and year header. A pending
     * request makes that refetch a no-op, and nothing happens when no row matches.
     */
    private void updateItem(FinanceDetailList detailList) {
        List<Message> messages = getModel().getList(isLeft);
        int size = messages.size();
        Message message;
        for (int i = 0; i < size; i++) {
            message = messages.get(i);
            if (message.getId() != null && message.getId().longValue() == detailList.getId().longValue()) {
                if (detailList.getAlert_time().longValue() == message.getAlert_time().longValue()) {
                    assigment(detailList, message);
                    mMyAdapter.notifyItemChanged(i);
                }
                else {
                    int overline = 0;
                    if (!isLeft) {
                        overline = 1;
                    }
                    requestMessage(overline);
                }
                return;
            }

        }
    }

    /**
     * Removes the row with this id from the visible tab. It also removes the year header above it
     * when no other row of that year is left. yearMsg and yPosition track the last header seen
     * before the match.
     */
    private void deleteItem(long id) {
        List<Message> messages = getModel().getList(isLeft);
        int size = messages.size();

        Message message;
        Message yearMsg = null;
        int yPosition = 0;
        for (int i = 0; i < size; i++) {
            message = messages.get(i);
            if(message.getTag() == getModel().YEAR){
                yearMsg = message;
                yPosition = i;
            }

            // After the removal, i points at the entry before the removed row and size is the new
            // length, so i + 1 is the entry that followed it.
            if (message.getId() != null && message.getId() == id) {
                messages.remove(i);
                mMyAdapter.notifyItemRemoved(i);
                i--;
                size--;

                // A following entry exists. Example: [H2023, a, H2024, b] with a deleted becomes
                // [H2023, H2024, b] with i = 0. The next entry is a header and entry 0 is yearMsg,
                // so H2023 is removed at yPosition 0.
                if (i < size - 1) {
                    Message neiMessage = messages.get(i + 1);
                    if (neiMessage.getTag() == getModel().YEAR) {
                        if (messages.get(i) ==  yearMsg) {
                            messages.remove(yPosition);
                            mMyAdapter.notifyItemRemoved(yPosition);
                        }
                    }
                }
                else {
                    // The removed row was the last entry. Example: [H2023, a, H2024, b] with b
                    // deleted leaves i = 2, which points at H2024, so that header is removed too.
                    if (messages.get(i).getTag() == getModel().YEAR) {
                        messages.remove(i);
                        mMyAdapter.notifyItemRemoved(i);
                    }
                }
                return;
            }

        }
    }

    /**
     * Patches the row in place from the edited asset so the adapter can rebind only that position.
     * The id, tag, label2 and color are not set here and keep their values.
     */
    private void assigment(final FinanceDetailList detailList, Message message) {
        message.setAlert_time(detailList.getAlert_time());

        message.setAlert_time_setting(detailList.getAlert_time_setting());
        message.setAlert_loop(detailList.getAlert_loop());
        message.setBalance(detailList.getBalance());
        message.setBank_card(detailList.getBank_card());
        message.setBankcard_id(detailList.getBankcard_id());
        message.setCard_number(detailList.getCard_number());
        message.setCard_name(detailList.getCard_name());
        message.setCategory(detailList.getCategory());
        message.setCategory_name(detailList.getCategory_name());
        message.setCategory2(detailList.getCategory2());
        message.setCategory2_name(detailList.getCategory2_name());
        message.setCategory2_code(detailList.getCategory2_code());
        message.setCorpus(detailList.getCorpus());
        message.setCost(detailList.getCost());
        message.setCun_time(detailList.getCun_time());
        message.setCreated(detailList.getCreated());
        message.setDebitor(detailList.getDebitor());
        message.setDead_day(detailList.getDead_day());
        message.setFirst_pay_rate(detailList.getFirst_pay_rate());
        message.setFree_money(detailList.getFree_money());
        message.setFname(detailList.getFname());
        message.setInterest(detailList.getInterest());
        message.setLoan(detailList.getLoan());
        message.setLoan_fund(detailList.getLoan_fund());
        message.setLoan_fund_rate(detailList.getLoan_fund_rate());
        message.setLoan_rate(detailList.getLoan_rate());
        message.setLoan_time(detailList.getLoan_time());
        message.setLoan_type(detailList.getLoan_type());
        message.setMonth_of_left(detailList.getMonth_of_left());
        message.setMinterest(detailList.getMinterest());
        message.setOld_rate(detailList.getOld_rate());
        message.setOpen_account(detailList.getOpen_account());
        message.setPlatform(detailList.getPlatform());
        message.setRemark(detailList.getRemark());
        message.setRepay(detailList.getRepay());
        message.setRepay_time(detailList.getRepay_time());
        message.setRepay_type(detailList.getRepay_type());
        message.setUse_time(detailList.getUse_time());
    }

    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Same tag value as the model's YEAR (1). Header entries get view type 1, and messages get
         * the default view type.
         */
        private final int YEAR = 1;

        @Override
        public int getItemCount() {
            // Counts the visible tab's list, so flipping isLeft and notifying swaps the whole
            // content.
            return getModel().getList(isLeft).size();
        }

        private Message getItem(int position) {
            return getModel().getList(isLeft).get(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            Message message = getItem(position);
            if (message.getTag() == YEAR) {
                YearHolder holder = (YearHolder) viewHolder;
                // alert_time is scaled by 1000 before DateHelper, the same scaling addYear uses,
                // so a header shows the year it was grouped by.
                holder.tv_year.setText(DateHelper.getYear(message.getAlert_time() * 1000));
            }
            else {
                MyViewHolder holder = (MyViewHolder) viewHolder;
                holder.tv_assets_title.setText(message.getFname());
                // The balance is formatted by getFriendNumberWanAndYi, and the 元 unit is appended.
                holder.tv_balance.setText(StringUtil.getFriendNumberWanAndYi(message.getBalance()) + "元");
                holder.tv_date.setText(DateHelper.getMMdd(message.getAlert_time() * 1000));

                holder.tv_tag.setText(message.getLabel2());
                // getColor must return a string that Color.parseColor accepts, such as #RRGGBB, or
                // binding throws IllegalArgumentException.
                holder.tv_tag.setBackGround((Color.parseColor(message.getColor())));
                // Position 1 is the first message after the leading year header, so only that row
                // hides its v_top view.
                if(position==1){
                    holder.v_top.setVisibility(View.INVISIBLE);
                }else{
                    holder.v_top.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            RecyclerView.ViewHolder holder = null;
            LayoutInflater inflate = LayoutInflater.from(mContext);
            if (type == YEAR) {
                // Inflated with a null parent, so YearHolder sets its own
                // RecyclerView.LayoutParams.
                TextView textView = (TextView) inflate.inflate(R.layout.textview_msg_year, null);
                holder = new YearHolder(textView);
            }
            else {
                // A message row nests layout_msg_content inside the ll_holder of the outer item
                // layout. It is also inflated with no parent, so MyViewHolder supplies the layout
                // params.
                ViewGroup viewGroup1 = (ViewGroup) inflate.inflate(R.layout.layout_msg_prompt_item, null);
                LinearLayout ll_holder = (LinearLayout) viewGroup1.findViewById(R.id.ll_holder);
                View contentView = inflate.inflate(R.layout.layout_msg_content, null);
                ll_holder.addView(contentView);
                holder = new MyViewHolder(viewGroup1);
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            Message message = getItem(position);
            return message.getTag() == YEAR ? YEAR : super.getItemViewType(position);
        }


        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RoundView tv_tag;
            TextView tv_assets_title, tv_balance, tv_date;

            private View v_top;
            private View  itemView;
            private boolean isSetMargin;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.itemView=itemView;

                // isSetMargin is false for each new holder, so these params are applied once per
                // holder at construction. They give the row full width and sixteen_dp side
                // margins.
                if(!isSetMargin){//避免多次设置
                    isSetMargin=true;
                //给左右边margin动态赋值 start
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LinearLayout.LayoutParams .MATCH_PARENT,LinearLayout.LayoutParams .WRAP_CONTENT);
                int leftAndRightMargin=mContext.getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
                params.setMargins(leftAndRightMargin,0,leftAndRightMargin,0);
                itemView.setLayoutParams(params);
                //给左右边margin动态赋值 end
                }
                v_top = getView(R.id.v_top);
                tv_date = getView(R.id.tv_date);
                tv_assets_title = getView(R.id.tv_assets_title);
                tv_balance = getView(R.id.tv_balance);
                tv_date = getView(R.id.tv_date);
                tv_tag=getView(R.id.tv_tag);

                getView(R.id.rl_content).setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Looks up the message at the holder's current adapter position in the visible
                // tab's list. It opens GeneralActivity with fragment_type 99 and passes the
                // message under the financeDetailList key.
                Message message = getItem(getAdapterPosition());
                //跳到该资产详情页
                HashMap<String, Object> map = new HashMap<>();
                map.put("fragment_type", 99);
                map.put("financeDetailList", message);
                IntentUtil.redirectActivity(mContext, GeneralActivity.class, map);
            }

            private <V extends View> V getView(int viewId) {
                return (V) itemView.findViewById(viewId);
            }
        }

        class YearHolder extends RecyclerView.ViewHolder {
            TextView tv_year;
            private boolean isSetMargin;

            public YearHolder(TextView itemView) {
                super(itemView);
                tv_year = itemView;

                // Like MyViewHolder, this runs once per new holder. It sizes the header to wrap
                // its text and gives it eight_dp margins above and below.
                if(!isSetMargin){//避免多次设置
                    isSetMargin=true;
                    //给上下边margin动态赋值 start
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LinearLayout.LayoutParams .WRAP_CONTENT,LinearLayout.LayoutParams .WRAP_CONTENT);
                    int topAndBottomMargin=mContext.getResources().getDimensionPixelSize(R.dimen.eight_dp);
                    params.setMargins(0,topAndBottomMargin,0,topAndBottomMargin);
                    itemView.setLayoutParams(params);
                    //给上下边margin动态赋值 end
                }

            }
        }
    }

    private class MyTaskFinish implements TaskFinish<RespMessageList> {

        @Override
        public void finish(RespMessageList respMessageList) {
            // Only status "0000" reads the data. Any other status shows the reply's message as a
            // toast, which requires the context to be a BaseActivity.
            if (respMessageList.getStatus().equals("0000")) {
                List<Message> messages = respMessageList.getData().getMessage_list();

                // An empty reply empties that tab's list. The prompt is shown only if the reply's
                // tab is the one on screen.
                if (messages == null || messages.size() <= 0 ) {
                    // Any overline other than 1 selects the left list, matching the 0 that
                    // requestMessage sends for that tab.
                    getModel().getList(respMessageList.getData().getOverline() != 1).clear();
                    mMyAdapter.notifyDataSetChanged();
                    if (respMessageList.getData().getOverline() == 1) {
                        if(!isLeft) {
                            showPrompt(View.VISIBLE);
                        }
                    }
                    else {
                        if (isLeft) {
                            showPrompt(View.VISIBLE);
                        }
                    }
                }
                else {
                    // A non-empty reply replaces the tab's list. The list is cleared first, so
                    // addYear sees it empty and starts the result with a header for the first
                    // message's year. The adapter is refreshed only when this tab is visible; the
                    // hidden tab is refreshed by action when the user switches to it.
                    if (respMessageList.getData().getOverline() == 1) {
                        getModel().getList(false).clear();
                        messages = addYear(messages, false);
                        getModel().getList(false).addAll(messages);
                        if (!isLeft) {
                            mMyAdapter.notifyDataSetChanged();
                        }
                    }
                    else {
                        getModel().getList(true).clear();
                        messages = addYear(messages, true);
                        getModel().getList(true).addAll(messages);
                        if (isLeft) {
                            mMyAdapter.notifyDataSetChanged();
                        }
                    }

                    // The prompt is hidden even when the reply belongs to the tab that is not on
                    // screen.
                    showPrompt(View.GONE);
                }
            }
            else {
                ((BaseActivity) mContext).showToast(respMessageList.getMessage());
                // A failed reply is matched to its tab by this callback's hash code. A match with
                // the left mark resets that mark; any other case resets the right mark. The prompt
                // is shown only if that tab is visible.
                if (hashCode() == mLHashCode) {
                    mLHashCode = 0;
                    if (isLeft) {
                        showPrompt(View.VISIBLE);
                    }
                }
                else {
                    mRHashCode = 0;
                    if (!isLeft) {
                        showPrompt(View.VISIBLE);
                    }
                }

            }

            // Clears the pending mark so the tab can be fetched again.
            if (mLHashCode == hashCode()) {
                mLHashCode = 0;
            }
            else if (mRHashCode == hashCode()) {
                mRHashCode = 0;
            }
        }
    }
}
