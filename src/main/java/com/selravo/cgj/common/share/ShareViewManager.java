/*
 * Shows a share popup for a bank account's details and shares them as text. Each setter stores its
 * field and at once renders it into its label using a resource format string. getContent later
 * builds the message from the same format strings and stored fields, so the shared text matches
 * what the dialog shows. A tap goes through the parent's onClick, which hides the dialog, then to
 * ShareManager for WeChat, SMS, email or QQ, with an empty unique tag.
 */
package com.selravo.cgj.common.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.utils.StringUtil;

/**
 * share view
 */
public class ShareViewManager extends ShareBaseManager {


    private ShareManager manager;
    private String mBankName;
    private String mName;
    private String mSite;
    private String mCardNumber;

    public ShareViewManager(Context context) {
        super(context);
        manager = new ShareManager(context);

        // 将两个通用按钮改为短信和邮件
        TextView tv_action1 = getView(R.id.tv_action1);
        // The layout's two generic action buttons are repurposed here, so tv_action1 means SMS and
        // tv_action2 means email in this class.
        TextView tv_action2 = getView(R.id.tv_action2);


        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_share_msg);
        // setCompoundDrawables draws using the drawable's own bounds. The bounds must be set to
        // the intrinsic size, or the icon would have no area.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_action1.setCompoundDrawables(null, drawable, null, null);
        tv_action1.setText(context.getString(R.string.sms));

        drawable = ContextCompat.getDrawable(context, R.drawable.ic_share_email);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_action2.setCompoundDrawables(null, drawable, null, null);
        tv_action2.setText(context.getString(R.string.email));
    }

    @Override
    public int getXml() {
        return R.layout.layout_share;
    }

    public void setBankName(String name) {
        mBankName = name;
        String show = String.format(getContext().getString(R.string.open_an_account_bank), mBankName);
        TextView tv_bank_name = getView(R.id.tv_bank_name);
        tv_bank_name.setText(show);
    }

    public void setName(String name) {
        mName = name;
        String show = String.format(getContext().getString(R.string.open_an_account_name), mName);
        TextView tv_name = getView(R.id.tv_name);
        tv_name.setText(show);
    }

    public void setBankSite(String site) {
        mSite = site;
        String show = String.format(getContext().getString(R.string.open_an_account_site), mSite);
        TextView tv_bank_site = getView(R.id.tv_bank_site);
        tv_bank_site.setText(show);
    }

    public void setCardNumber(String number) {
        mCardNumber = number;
        // The card number is passed through StringUtil.formatBankCard before formatting, both here
        // and in getContent.
        String show = String.format(getContext().getString(R.string.bank_card_num), StringUtil.formatBankCard(mCardNumber));
        TextView tv_bank_card_num = getView(R.id.tv_bank_card_num);
        tv_bank_card_num.setText(show);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_wx_chat:
                // The empty unique tag matches no named case, so QQ takes its default request
                // type.
                manager.share(ShareManager.SHARE_TO_WECHAT, getTitle(), getContent(), getUrl(), getImageUrl(), "");
                break;
            case R.id.tv_action1:
                // For SMS only the content reaches the message. The email handler also uses the
                // title as the subject, and neither uses the url or the image.
                manager.share(ShareManager.SHARE_TO_SMS, getTitle(), getContent(), getUrl(), getImageUrl(), "");
                break;
            case R.id.tv_action2:
                manager.share(ShareManager.SHARE_TO_EMAIL, getTitle(), getContent(), getUrl(), getImageUrl(), "");
                break;
            case R.id.tv_qq:
                manager.share(ShareManager.SHARE_TO_QQ, getTitle(), getContent(), getUrl(), getImageUrl(), "");
                break;
        }

    }

    private String getTitle() {
        return "财管家";
    }

    /**
     * 银行卡内容格式化
     *
     * @return
     */
    private String getContent() {
        // Reads the stored fields, not the labels, so each setter must have run before a share for
        // its line to hold the intended value.
        String bank = String.format(getContext().getString(R.string.open_an_account_bank), mBankName) +
                "\n" +
                String.format(getContext().getString(R.string.open_an_account_name), mName) +
                "\n" +
                String.format(getContext().getString(R.string.open_an_account_site), mSite) +
                "\n" +
                String.format(getContext().getString(R.string.bank_card_num), StringUtil.formatBankCard(mCardNumber));
        return bank;
    }

    private String getUrl() {
        return "www.app-site.example";
    }

    private String getImageUrl() {
        return "";
    }
}
