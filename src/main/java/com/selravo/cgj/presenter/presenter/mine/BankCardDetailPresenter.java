/*
 * Shows one bank card's details: the model is built from the launching activity's extras, initView
 * builds the rows and fills them, and setData refreshes the owner, bank site and icon. EventBus
 * events keep the screen in step with other screens: an edit event replaces the card in the model
 * and refreshes, a delete event closes the screen. The edit menu item opens the editor with the
 * current card.
 */
package com.selravo.cgj.presenter.presenter.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.api.model.BankCard;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.fragment.mine.ItemFragment;
import com.selravo.cgj.presenter.model.mine.BankCardDetailModel;
import com.selravo.cgj.presenter.view.mine.ItemFragmentView;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.ui.view.EditTwoTextLayout;
import com.selravo.cgj.utils.ImageUtil;
import com.selravo.cgj.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardDetailPresenter extends ItemCommonPresenter<ItemFragmentView, BankCardDetailModel> {
    private EditTwoTextLayout mOwnerlayout;
    private EditTwoTextLayout mBankSiteLayout;
    private Context mContext;

    public BankCardDetailPresenter(ItemFragmentView view) {
        super(view);
        // The cast requires the view to be an ItemFragment; getExtras returns null when the intent
        // has no extras, and the bundle goes to the model as is.
        Activity activity = ((ItemFragment)view).getActivity();
        Bundle bundle = activity.getIntent().getExtras();
        mContext = activity;
        setModel(new BankCardDetailModel(bundle));
    }

    @Override
    public void initView() {
        LinearLayout ll_parent = getActiveView().getView(R.id.ll_parent);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mOwnerlayout = new EditTwoTextLayout(mContext);
        mBankSiteLayout = new EditTwoTextLayout(mContext);
        // Added first, ahead of the owner and bank site rows, so the card header sits at the top
        // of ll_parent.
        ll_parent.addView(inflater.inflate(R.layout.layout_top_bottom_text_with_icon_and_to_item,null));
        ll_parent.addView(mOwnerlayout);
        ll_parent.addView(mBankSiteLayout);

        getActiveView().getView(R.id.rl_content).setOnClickListener((ItemFragment)getActiveView());
        TextView tv_toptitle = getActiveView().getView(R.id.tv_toptitle);
        TextView tv_content = getActiveView().getView(R.id.tv_content);

        tv_toptitle.setText(getModel().getCardName());
        // The card number is shown through StringUtil.formatBankCard; the name and number are set
        // only here, so an edit event does not refresh them.
        tv_content.setText(StringUtil.formatBankCard(getModel().getCardNum()));

        mOwnerlayout.setLeftText(R.string.card_owner);
        mBankSiteLayout.setLeftText(R.string.bank_site);

        setData();
    }

    /**
     * Refreshes the fields that can change after editing; the icon is loaded with image options
     * built around ic_default_bank.
     */
    private void setData() {
        mOwnerlayout.setTextViewMid(getModel().getName());
        mBankSiteLayout.setTextViewMid(getModel().getBankSite());
        ImageView iv_icon = getActiveView().getView(R.id.iv_icon);
        ImageLoader.getInstance().displayImage(getModel().getIcon(),iv_icon, ImageUtil.getDefaultImageOptions(R.drawable.ic_default_bank));

    }

    /**
     * No click is handled.
     */
    @Override
    public void action(View v) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case Cons.EB_MINE_EIDT_BANK_INFO:
                getModel().setBankCard((BankCard)event.getData());
                setData();
                break;
            case Cons.EB_MINE_DELETE_BANK_INFO:
                getActiveView().finishActivity();
                break;
        }
    }

    /**
     * Adds the edit menu on top of the back icon and title; its item arrives in
     * onItemSelectListener as R.id.action_edit.
     */
    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        navigationBar.setLeftIcon(R.drawable.ic_back_white);
        navigationBar.setTitle(R.string.card_detail);
        navigationBar.inflateMenu(new int[]{R.menu.menu_edit});
    }

    @Override
    public boolean onItemSelectListener(int viewId) {
        switch (viewId) {
            // Back finishes the screen, and action_edit opens the editor. True is returned for every
            // id.
            case View.NO_ID:
                getActiveView().finishActivity();
                break;
            case R.id.action_edit:
                toEdit();
                break;
        }
        return true;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Opens GeneralActivity with fragment type 3, the edit-bank-card presenter constant and the
     * current card as extras.
     */
    private void toEdit() {
        Intent intent = new Intent(mContext,GeneralActivity.class);
        intent.putExtra("fragment_type",3);
        intent.putExtra("presenter",PRESENTER_EDIT_BANK_CARD);
        intent.putExtra("bank_card",getModel().getBankCard());
        mContext.startActivity(intent);
    }
}
