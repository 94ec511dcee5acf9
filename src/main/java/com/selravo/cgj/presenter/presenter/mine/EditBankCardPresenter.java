/*
 * Edits one bank card taken from the host activity's intent extras. The card number and bank name
 * rows cannot be focused by touch, while the owner and issuing bank rows can be changed. Saving
 * checks those two fields, sends the card through ApiClientV1Async.addBankCard and, on status
 * "0000", posts EB_MINE_EIDT_BANK_INFO with the returned card and closes the screen. Deleting asks
 * for confirmation, calls deleteBankCard and posts EB_MINE_DELETE_BANK_INFO with the card id; the
 * bank card list presenter uses both events to patch its rows.
 */
package com.selravo.cgj.presenter.presenter.mine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.RespBankCard;
import com.selravo.cgj.api.model.RespBase;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.fragment.mine.ItemFragment;
import com.selravo.cgj.presenter.model.mine.BankCardDetailModel;
import com.selravo.cgj.presenter.view.mine.ItemFragmentView;
import com.selravo.cgj.ui.CustomPositionDialog;
import com.selravo.cgj.ui.LeftTextRightEditLayout;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class EditBankCardPresenter extends ItemCommonPresenter<ItemFragmentView, BankCardDetailModel> {

    /**
     * A value of 0 gives the saving card title and 1 gives the credit card title; any other value
     * leaves the title unset.
     */
    private long cardType;
    private Context mContext;
    private CustomPositionDialog mDialog;
    private InputMethodManager mImm;
    private LeftTextRightEditLayout mBankNameLayout, mOwnerLayout, mBankSiteLayout, mBankCardNumLayout;

    public EditBankCardPresenter(ItemFragmentView activeView) {
        super(activeView);
        mContext = ((ItemFragment) activeView).getActivity();
        // The extras come from the host activity's intent, so the fragment must be attached to an
        // activity that was started with the card extras.
        Bundle bundle = ((Activity) mContext).getIntent().getExtras();
        setModel(new BankCardDetailModel(bundle));
        // A second model is built from the same bundle only to read the card type; the model kept
        // is the one set just above.
        cardType = new BankCardDetailModel(bundle).getBankCard().getCard_type();
        mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void initView() {
        mBankNameLayout = new LeftTextRightEditLayout(mContext);
        mBankNameLayout.setLeftText(R.string.send_card_bank);
        mBankNameLayout.setRightText(getModel().getCardName());
        mBankNameLayout.getRightEdit().setFocusableInTouchMode(false);

        mOwnerLayout = new LeftTextRightEditLayout(mContext);
        mOwnerLayout.setLeftText(R.string.card_owner);
        mOwnerLayout.setRightText(getModel().getName());
        // The owner name is limited to 6 characters.
        mOwnerLayout.getRightEdit().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        mBankCardNumLayout = new LeftTextRightEditLayout(mContext);
        mBankCardNumLayout.setLeftText(R.string.card_num);
        mBankCardNumLayout.setRightText(getModel().getCardNum());
        mBankCardNumLayout.getRightEdit().setFocusableInTouchMode(false);

        mBankSiteLayout = new LeftTextRightEditLayout(mContext);
        mBankSiteLayout.setLeftText(R.string.bank_site);
        mBankSiteLayout.setRightText(getModel().getBankSite());
        // The issuing bank is limited to 20 characters, shown over two lines.
        mBankSiteLayout.getRightEdit().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mBankSiteLayout.getRightEdit().setLines(2);

        LinearLayout ll_parent = getActiveView().getView(R.id.ll_parent);
        // The rows appear in this order: card number, bank name, owner, issuing bank.
        ll_parent.addView(mBankCardNumLayout);
        ll_parent.addView(mBankNameLayout);
        ll_parent.addView(mOwnerLayout);
        ll_parent.addView(mBankSiteLayout);

        //init bottom action
        initBottomAction();

        //unfocuse
        ll_parent.setOnClickListener((ItemFragment) getActiveView());
        // Taps on the background containers go to the fragment's click listener, the same one the
        // save button uses.
        getActiveView().getView(R.id.rl_parent).setOnClickListener((ItemFragment) getActiveView());
        getActiveView().getView(R.id.ll_parent).setOnClickListener((ItemFragment) getActiveView());
    }


    private void initBottomAction() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the save bar to the bottom of rl_parent.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_action, null);
        view.setLayoutParams(params);
        RelativeLayout relativeLayout = getActiveView().getView(R.id.rl_parent);
        relativeLayout.addView(view);

        // tv_action is looked up only after the bar is added, so it is found inside layout_action.
        TextView tv_action = getActiveView().getView(R.id.tv_action);
        tv_action.setOnClickListener((ItemFragment) getActiveView());
        tv_action.setText(R.string.save);
    }

    @Override
    public boolean onItemSelectListener(int itemId) {
        switch (itemId) {
            case View.NO_ID:
                getActiveView().finishActivity();
                break;
            case R.id.action_delete:
                showDeleteDialog();
                break;
        }
        // Returns true for every id.
        return true;
    }

    private void requestDelete() {
        getActiveView().showLoading(false);
        // The id is captured before the request so the event names the card that was deleted.
        final long id = getModel().getBankCard().getId();
        ApiClientV1Async.deleteBankCard(id, new TaskFinish<RespBase>() {
            @Override
            public void finish(RespBase respBase) {
                getActiveView().hideLoading(true);
                if (respBase.getStatus().equals("0000")) {
                    // On success the screen closes and then the delete event is posted. The server
                    // message is shown whether the request succeeds or fails.
                    getActiveView().finishActivity();
                    EventBus.getDefault().post(new EventCenter<Long>(Cons.EB_MINE_DELETE_BANK_INFO, id));
                }
                getActiveView().showPrompt(respBase.getMessage());
            }
        });
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        navigationBar.setLeftIcon(R.drawable.ic_back_white);
        navigationBar.inflateMenu(new int[]{R.menu.menu_delete});
        if (cardType == 0) {
            navigationBar.setTitle(R.string.edit_saving_card);
        } else if (cardType == 1) {
            navigationBar.setTitle(R.string.edit_credit_card);
        }
    }

    @Override
    public void action(View v) {
        // The keyboard is hidden before any click is handled, including taps on the background.
        hideInput();
        switch (v.getId()) {
            case R.id.tv_action:
                requestEdit();
                break;
        }
    }

    private void showDeleteDialog() {
        // At most one dialog is shown at a time; the dismiss listener clears mDialog so the next
        // delete can show one again. Only the positive button starts the delete.
        if (mDialog == null) {
            mDialog = new CustomPositionDialog(mContext, R.string.warning, R.string.really_wang_to_delete,
                    R.string.cancle, R.string.sure,
                    new CustomPositionDialog.OnPositiveClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    requestDelete();
                                    break;
                            }
                        }
                    });

            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mDialog = null;
                }
            });
            // Touching outside the dialog can cancel it.
            mDialog.setCanCancelByOut(true);
            mDialog.show();
        }
    }

    private void requestEdit() {

        // Only the owner and issuing bank are read from the rows; the number and bank name stay as
        // they are in the model's card.
        String owner = mOwnerLayout.getRightEdit().getText().toString();
        String bank_issuing = mBankSiteLayout.getRightEdit().getText().toString();
        // The owner is checked first, then the issuing bank. An empty value shows its prompt and
        // sends nothing, but the owner is already written to the model card when only the issuing
        // bank is missing.
        if (StringUtil.isNotEmpty(owner)) {
            getModel().getBankCard().setName(owner);
            if (StringUtil.isNotEmpty(bank_issuing)) {
                getModel().getBankCard().setBank_issuing(bank_issuing);
                // The edit is sent through addBankCard with the whole card, including its id.
                ApiClientV1Async.addBankCard(getModel().getBankCard(), new TaskFinish<RespBankCard>() {
                    @Override
                    public void finish(RespBankCard respBankCard) {
                        if (respBankCard.getStatus().equals("0000")) {
                            // The event carries the card returned by the server, which the list
                            // screen matches by id.
                            EventBus.getDefault().post(new EventCenter<>(Cons.EB_MINE_EIDT_BANK_INFO, respBankCard.getData()));
                            getActiveView().finishActivity();
                        }
                        getActiveView().showPrompt(respBankCard.getMessage());
                    }
                });
            } else {
                getActiveView().showPrompt(mContext.getString(R.string.please_input_bank_site));
            }
        } else {
            getActiveView().showPrompt(mContext.getString(R.string.please_input_owner));
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        hideInput();// 强制隐藏键盘
    }

    public void hideInput() {
        // Needs initView to have run first, because mBankSiteLayout supplies the window token.
        mImm.hideSoftInputFromWindow(mBankSiteLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
