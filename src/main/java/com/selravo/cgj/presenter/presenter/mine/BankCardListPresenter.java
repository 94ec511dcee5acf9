/*
 * Shows the user's bank cards in a list with two tabs, debit and credit, where the isDebit flag
 * picks which of the model's two lists every read goes through. initView puts two empty lists into
 * the model, attaches the adapter and fetches the cards; the callback clears both model lists and
 * refills them from the response. EventBus events from the add, edit and delete screens either
 * refetch everything or patch one row of the tab that is showing. Tapping a row opens a detail
 * screen, and tapping its share icon opens a share dialog, both for the card found at the row's
 * position when tapped.
 */
package com.selravo.cgj.presenter.presenter.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.AssetsAddActivity;
import com.selravo.cgj.activity.Base;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.api.model.BankCard;
import com.selravo.cgj.api.model.RespBankCards;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.common.share.ShareViewManager;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.model.mine.BankCardListFragmentModel;
import com.selravo.cgj.presenter.view.mine.TwoTabsFragmentView;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.utils.ImageUtil;
import com.selravo.cgj.utils.IntentUtil;
import com.selravo.cgj.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardListPresenter extends TowTabsFragmentPresenter<BankCardListFragmentModel> {

    private RecyclerView mRvList;
    private Context mContext;
    private MyAdapter mMyAdapter;
    /**
     * True for the left (debit) tab. The adapter count, the binding, the empty prompt and the
     * event patches all pass this flag to the model, so they only ever touch the visible tab's
     * list.
     */
    private boolean isDebit = true;
    /**
     * The share dialog currently showing, or null; share() only builds one while this is null, and
     * the dismiss listener resets it.
     */
    private ShareViewManager mManager;

    public BankCardListPresenter(TwoTabsFragmentView activeView) {
        super(activeView);
        // The view passed in must be a BaseFragment, or this cast throws ClassCastException.
        mContext = ((BaseFragment) activeView).getContext();
        setModel(new BankCardListFragmentModel());
    }

    @Override
    public void initView() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);

        mRvList = getActiveView().getView(R.id.rv_list);
        mRvList.setLayoutManager(llm);

        //initialize data
        ArrayList<BankCard> bankCards_debit = new ArrayList<>();
        ArrayList<BankCard> bankCards_credit = new ArrayList<>();
        // The model gets a response holding two empty lists before the request goes out, so the
        // adapter has lists to read while loading; the callback later clears and refills the
        // model's lists instead of replacing this object.
        RespBankCards bankCards = new RespBankCards();
        RespBankCards.Bulider bulider = new RespBankCards.Bulider();
        bulider.setBankcard_list_debit(bankCards_debit);
        bulider.setBankcard_list_credit(bankCards_credit);
        bankCards.setData(bulider);
        getModel().setBankCards(bankCards);

        mMyAdapter = new MyAdapter();
        mRvList.setAdapter(mMyAdapter);
        // The fetch starts after the adapter is attached, so the notifyDataSetChanged in its
        // callback reaches the list.
        requestBankCards();
    }

    @Override
    public void action(View v) {

        // The left button selects debit and the right button selects credit; notifityDataChange
        // rebinds only when the tab really changes.
        switch (v.getId()) {
            case R.id.btn_left:
                notifityDataChange(true);
                break;
            case R.id.btn_right:
                notifityDataChange(false);
                break;
        }
        // The empty prompt is checked on every click because the two tabs can differ, e.g. three
        // debit cards and zero credit cards shows the prompt only on the credit tab.
        setHaveNoDataStyle();

    }

    @Override
    public boolean onItemSelectListener(int itemId) {
        switch (itemId) {
            // NO_ID is handled as a back request and closes the host activity.
            case View.NO_ID:
                getActiveView().finishActivity();
                break;
            case R.id.action_add:  //添加银行卡
                // A card added there is picked up through the EB_MINE_ADD_BANK_INFO event below,
                // which refetches the whole list.
                IntentUtil.redirectActivity(mContext, AssetsAddActivity.class, "fragment_type", Integer.valueOf(80));
                break;
        }
        // Returns true for every id, including ids that match no case.
        return true;
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        navigationBar.setLeftIcon(R.drawable.ic_back_white);
        navigationBar.setTitle(R.string.my_bank_card);
        navigationBar.inflateMenu(new int[]{R.menu.menu_add});
    }

    private void requestBankCards() {
        // The loading view is hidden in the callback before the status check, so it also goes away
        // when the request fails.
        getActiveView().showLoading(false);
        getModel().getBankCards(new TaskFinish<RespBankCards>() {
            @Override
            public void finish(RespBankCards respBankCards) {
                getActiveView().hideLoading(true);
                // Only "0000" counts as success; any other status shows the server message as a
                // toast and leaves the current lists as they were. This path needs mContext to be
                // a Base activity.
                if (respBankCards.getStatus().equals("0000")) {

                    //paste the data to adapter list manually
                    getModel().getBankCards(true).clear();
                    getModel().getBankCards(false).clear();

                    getModel().getBankCards(true).addAll(respBankCards.getData().getBankcard_list_debit());
                    getModel().getBankCards(false).addAll(respBankCards.getData().getBankcard_list_credit());

                    mMyAdapter.notifyDataSetChanged();
                    setHaveNoDataStyle();
                } else {
                    ((Base) mContext).showToast(respBankCards.getMessage());
                }
            }
        });
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case Cons.EB_MINE_ADD_BANK_INFO:
                // A new card's position is unknown, so both lists are fetched again.
                requestBankCards();
                break;
            case Cons.EB_MINE_EIDT_BANK_INFO: //编辑了银行卡
                // The edited card is looked up by id only in the tab that is showing, and that row
                // alone is replaced and redrawn.
                BankCard bankCard = (BankCard) event.getData();
                int position = getModel().getItemPosition(bankCard.getId(), isDebit);
                getModel().updateItem(position, bankCard, isDebit);
                mMyAdapter.notifyItemChanged(position);
                break;
            case Cons.EB_MINE_DELETE_BANK_INFO: //删除了银行卡
                // The id arrives as a Long because the edit screen posts an EventCenter<Long>. The
                // row is removed from the current tab's list and animated out, and the prompt is
                // checked again because the list may now be empty.
                Long id = (Long) event.getData();
                position = getModel().getItemPosition(id, isDebit);
                getModel().deleteItem(position, isDebit);
                mMyAdapter.notifyItemRemoved(position);
                setHaveNoDataStyle();
                break;
        }
    }

    private void setHaveNoDataStyle() {
        // tv_prompt is visible only while the current tab's list is empty.
        if (getModel().getBankCards(isDebit).size() == 0)
            getActiveView().getView(R.id.tv_prompt).setVisibility(View.VISIBLE);
        else
            getActiveView().getView(R.id.tv_prompt).setVisibility(View.GONE);
    }

    @Override
    protected boolean registerEventBus() {
        // Opts this presenter into EventBus so onEventMainThread receives the bank card events.
        return true;
    }

    @Override
    public int getLiftTitle() {
        return R.string.debit_card;
    }

    @Override
    public int getRightTitle() {
        return R.string.credit_card;
    }


    public void notifityDataChange(boolean isDebit) {
        // Does nothing when the tab is unchanged. Otherwise every position now points into the
        // other list, so the whole list is rebound. The caller must refresh the empty prompt, as
        // action does.
        if (this.isDebit != isDebit) {
            this.isDebit = isDebit;
            mMyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps no copy of the cards: the count and each bind read the model list for the current tab
     * on every call.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private int margin;

        public MyAdapter() {
            Resources resources = mContext.getResources();
            // Eight dp converted to pixels, used for the margin on each card.
            margin = resources.getDimensionPixelSize(R.dimen.eight_dp);
        }

        @Override
        public int getItemCount() {
            return getModel().getBankCards(isDebit).size();
        }

        /**
         * Binds the card's fields, then sets the card's margins from its position and the holder's
         * tag.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            BankCard bankCard = getItem(position);
            holder.tv_bank_name.setText(bankCard.getCard_name());
            holder.tv_bank_card_num.setText(StringUtil.formHideBankCard(bankCard.getCard_number()));
            holder.tv_owner.setText(bankCard.getName());
            // ic_default_bank is the default image in the options used for the icon load.
            ImageLoader.getInstance().displayImage(bankCard.getBank_icon(), holder.iv_bank_icon, ImageUtil.getDefaultImageOptions(R.drawable.ic_default_bank));

            //add margin by code
            View itemView = holder.getView(R.id.rl_content);
            //第一次初始化，添加前后top
            if (holder.getTag() == MyViewHolder.TOP_BOTTOM) {
                // Each card gets left, top and right margins, and only the last card also gets a
                // bottom margin, so cards sit one margin apart and the list ends with one. A tag
                // of TOP_BOTTOM (0, the int default) means this holder has never been laid out, so
                // new params are built. For example, with 3 cards, positions 0 and 1 get CENTER
                // with bottom 0, and position 2 gets LAST with an 8dp bottom.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (position == getItemCount() - 1) { // 最后一个
                    params.setMargins(margin, margin, margin, margin);
                    holder.setTag(MyViewHolder.LAST);
                } else { //中间
                    params.setMargins(margin, margin, margin, 0);
                    holder.setTag(MyViewHolder.CENTER);
                }

                itemView.setLayoutParams(params);
            } else { //中间或者最后的添加移除,如果当前position位置不适合
                // The cast holds because the first bind of this holder set
                // RecyclerView.LayoutParams on this same view.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                switch (holder.getTag()) {
                    case MyViewHolder.CENTER:
                        // A CENTER holder recycled to the last position gains the bottom margin.
                        if (position == getItemCount() - 1) { //最后一个
                            params.setMargins(margin, margin, margin, margin);
                            itemView.setLayoutParams(params);
                            holder.setTag(MyViewHolder.LAST);
                        }
                        break;
                    case MyViewHolder.LAST:
                        // A LAST holder recycled to an earlier position loses the bottom margin.
                        // For example, the holder that drew position 2 of 3 and is reused for
                        // position 0 gets bottom 0.
                        if (position != getItemCount() - 1) { //中间
                            params.setMargins(margin, margin, margin, 0);
                            itemView.setLayoutParams(params);
                            holder.setTag(MyViewHolder.CENTER);
                        }
                        break;
                }
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout's own root layout params, so the
            // params set in onBindViewHolder are what the card gets.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bank_card_item, null);
            return new MyViewHolder(view);
        }

        /**
         * Indexes the current tab's list, so position must be below getItemCount.
         */
        private BankCard getItem(int position) {
            return getModel().getBankCards(isDebit).get(position);
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            /**
             * Records which margin layout this holder has: TOP_BOTTOM, CENTER or LAST.
             */
            int tag;
            static final int TOP_BOTTOM = 0;
            static final int CENTER = 1;
            static final int LAST = 3;
            private View itemView;
            ImageView iv_bank_icon;
            TextView tv_bank_name, tv_bank_card_num, tv_owner;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                // The listeners are set once when the holder is created; onClick resolves the card
                // each time it fires.
                getView(R.id.rl_content).setOnClickListener(this);
                getView(R.id.iv_share).setOnClickListener(this);

                iv_bank_icon = getView(R.id.iv_bank_icon);
                tv_bank_name = getView(R.id.tv_bank_name);
                tv_owner = getView(R.id.tv_owner);
                tv_bank_card_num = getView(R.id.tv_bank_card_num);

            }

            @Override
            public void onClick(View v) {
                // The card is looked up at click time from the adapter position, so it follows the
                // current tab and any removals since the bind; a row on its way out has none.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                BankCard bankCard = getItem(getAdapterPosition());
                switch (v.getId()) {
                    case R.id.rl_content:
                        toBankCardDetail(bankCard);
                        break;
                    case R.id.iv_share:
                        share(bankCard);
                        break;
                }
            }

            public int getTag() {
                return tag;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }

            /**
             * Unchecked cast: the caller's variable type decides T, so an id of another view type
             * throws ClassCastException at the assignment.
             */
            public <T extends View> T getView(int id) {
                return (T) itemView.findViewById(id);
            }

            private void toBankCardDetail(BankCard bankCard) {

                //显示银行卡详情
                Intent intent = new Intent(mContext, GeneralActivity.class);
                // The detail screen gets fragment_type 3, the PRESENTER_BANK_CARD_DETAIL id and
                // the card itself. The putExtra call only compiles because BankCard is
                // Serializable or Parcelable.
                intent.putExtra("fragment_type", 3);
                intent.putExtra("presenter", PRESENTER_BANK_CARD_DETAIL);
                intent.putExtra("bank_card", bankCard);
                mContext.startActivity(intent);
            }

            private void share(BankCard bankCard) {
                // Taps while a share dialog is open are ignored. The dialog shows the tapped
                // card's name, owner, issuing bank and number.
                if (mManager == null) {
                    mManager = new ShareViewManager(mContext);
                    mManager.setBankName(bankCard.getCard_name());
                    mManager.setName(bankCard.getName());
                    mManager.setBankSite(bankCard.getBank_issuing());
                    mManager.setCardNumber(bankCard.getCard_number());
                    mManager.show();
                    mManager.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Clearing the field lets the next tap on share open a new dialog.
                            mManager = null;
                        }
                    });
                }
            }

        }

    }


}
