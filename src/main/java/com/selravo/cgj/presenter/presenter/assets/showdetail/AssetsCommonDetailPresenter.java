/*
 * Shared presenter for asset detail screens with content rows. initView stores the record and
 * finds the name, interest, start, end and remark rows plus a bottom button, which subclasses
 * relabel and fill through indata. It listens on the event bus: an edit event swaps in the new
 * record and runs indata again, and a delete-finish event closes the host activity. Deleting goes
 * from apiDeleteFinance's dialog to requestDelete and then the server; a successful reply posts
 * that finish event and a refresh event. right_edit opens the add activity with a page type chosen
 * by the record's second-level category.
 */
package com.selravo.cgj.presenter.presenter.assets.showdetail;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.AssetsAddActivity;
import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.RespBase;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.common.Toast;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.BasePresenter;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.presenter.view.zichan.ZichanShowDetailFragmentView;
import com.selravo.cgj.ui.CustomPositionDialog;
import com.selravo.cgj.ui.view.EditTwoTextBeizhuLayout;
import com.selravo.cgj.ui.view.EditTwoTextLayout;
import com.selravo.cgj.utils.DateHelper;
import com.selravo.cgj.utils.IntentUtil;
import com.selravo.cgj.utils.StringUtil;
import com.selravo.cgj.utils.TextViewUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有有内容的使用
 */
public abstract class AssetsCommonDetailPresenter extends BasePresenter<ZichanShowDetailFragmentView, GeneralModel> implements AssetsShowDetailPresenter {
    /**
     * These rows are found in initView. Their ids are generic, and subclasses set their labels and
     * visibility.
     */
    protected EditTwoTextLayout layoutname;
    protected EditTwoTextLayout layoutlixi;
    protected EditTwoTextLayout layoutstarttime;
    protected EditTwoTextLayout layoutendtime;
    protected EditTwoTextBeizhuLayout layoutbeizhu;
    protected Button btnBottom;

    /**
     * This is the current record. It is replaced on each edit event and read by the delete, edit
     * and due-date code, so those paths need initView to have run.
     */
    FinanceDetailList financeDetailList;


    Context mContext;

    public AssetsCommonDetailPresenter(ZichanShowDetailFragmentView view) {
        super(view);
        // The view is cast to BaseFragment, so only fragment-backed views can be passed in.
        mContext = ((BaseFragment) view).getContext();
    }

    @Override
    public void initView(FinanceDetailList financeDetailList) {
        this.financeDetailList = financeDetailList;
        layoutname = getActiveView().getView(R.id.layout_yinhang_qixian);
        layoutlixi = getActiveView().getView(R.id.layout_yinhang_lixi);
        layoutstarttime = getActiveView().getView(R.id.layout_yinhang_start_time);
        layoutendtime = getActiveView().getView(R.id.layout_yinhang_daoqi);
        layoutbeizhu = getActiveView().getView(R.id.layout_yinhang_beizhu);
        btnBottom = getActiveView().getView(R.id.tv_hold_shouhui);

        // The remark row is hidden only when the remark is empty at first load. A later edit event
        // that adds a remark does not make the row visible again, because indata only sets text.
        if (StringUtil.isEmpty(financeDetailList.getRemark())) {
            layoutbeizhu.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean registerEventBus() {
        // This opts the presenter into event bus delivery, which onEventMainThread relies on.
        return true;
    }

    /**
     * This hook is empty here. Subclasses fill their rows in it, and it runs at their initView and
     * again on every edit event.
     */
    protected void indata(FinanceDetailList financeDetailList) {
    }

    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case Cons.EB_ASSETS_ADD_OR_ALTER://修改
                FinanceDetailList financeDetailListAlter = (FinanceDetailList) eventCenter.getData();
                // The stored record is replaced before indata runs, so later delete, edit and
                // due-date calls use the edited data.
                financeDetailList = financeDetailListAlter;
                indata(financeDetailListAlter);
                // The top amount is refreshed only when the new record has a balance.
                if (financeDetailList != null && financeDetailList.getBalance() != null) {
                    getActiveView().getTopViewGold().setText("" + financeDetailList.getFriendNumberShow());
                }
                break;
            case Cons.EB_ZICHAN_ASSETS_DELETE_VIEW_FINISH:
                ((BaseActivity) mContext).finish();
                break;
        }
    }
    /**
     * This is the open confirmation dialog. It is set to null again when the dialog is dismissed.
     */
    private CustomPositionDialog mDialog;

    protected void apiDeleteFinance() {
        mDialog = new CustomPositionDialog(mContext,
                R.string.warning, R.string.really_wang_to_shouhui, R.string.cancle, R.string.sure, new CustomPositionDialog.OnPositiveClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        // Only the positive button sends the delete request; the negative button
                        // and any other value do nothing.
                        requestDelete();

                        break;
                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                    default:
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
        mDialog.setCanCancelByOut(true);
        mDialog.show();

    }

    private void requestDelete() {
        // The id comes from the record stored at initView or from the latest edit event.
        long id = financeDetailList.getId();
        ApiClientV1Async.finance_delete(id, new TaskFinish<RespBase>() {
            @Override
            public void finish(RespBase respBase) {
                // Only a status of "0000" posts events. The finish event carrying the id is posted
                // first, then the refresh event.
                if ("0000".equals(respBase.getStatus())) {
                    //通知详情页面消失finish
                    EventBus.getDefault().post(new EventCenter(Cons.EB_ZICHAN_ASSETS_DELETE_VIEW_FINISH, id));
                    EventBus.getDefault().post(new EventCenter(Cons.EB_ZICHAN_REFRESH_ASSETS));
                }
                // The server message is shown whenever it is non-empty, whatever the status.
                if (StringUtil.isNotEmpty(respBase.getMessage())) {
                    Toast.showToast(mContext, respBase.getMessage());
                }
            }
        });
    }

    @Override
    public void right_edit()
    {
        // No edit page opens when the second-level category is null or below 1.
        Long code = financeDetailList.getCategory2();
        if (code != null && code >= 1) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Each listed category code maps to a fixed fragment_type; for example, 403 puts 73 in
            // the map. An unlisted code adds no fragment_type, but the activity still opens with
            // the record and flags.
            int whick = (int) code.longValue();
            //按二级分类选择编辑页面
            switch (whick) {
                case 202:
                    map.put("fragment_type", 53);
                    break;
                case 403:
                    map.put("fragment_type", 73);
                    break;
                case 404:
                    map.put("fragment_type", 58);
                    break;
                case 405:
                    map.put("fragment_type", 59);
                    break;
                case 406:
                    map.put("fragment_type", 60);
                    break;
                case 501:
                    map.put("fragment_type", 62);
                    break;
                case 502:
                    map.put("fragment_type", 63);
                    break;
                case 601:
                    map.put("fragment_type", 64);
                    break;
                case 602:
                    map.put("fragment_type", 65);
                    break;
                case 603:
                    map.put("fragment_type", 66);
                    break;
                case 704:
                    map.put("fragment_type", 71);
                    break;
                case 705:
                    map.put("fragment_type", 72);
                    break;
            }
            map.put("financeDetailList", financeDetailList);
            map.put("istiaozheng", true);

            map.put("isHistory", false);

            IntentUtil.redirectActivity(mContext, AssetsAddActivity.class, map);

        }

    }

    public void setDeadTimeStr(EditTwoTextLayout mlayoutendtime) {
        // alert_time is compared with currentTimeMillis()/1000, so it is in seconds. A null or
        // non-positive value shows an empty value.
        if (financeDetailList.getAlert_time() != null && financeDetailList.getAlert_time() > 0) {
            String topTxt = DateHelper.getInstance().formatDate(financeDetailList.getAlert_time(), "yyyy-M-d");
            // A value of zero or more means the due time is now or has passed.
            long time = System.currentTimeMillis() / 1000 - financeDetailList.getAlert_time();
            String bottomTxt;

            if (time >= 0)//已经逾期
            {
                bottomTxt = "已到期";
                // The date and the "已到期" note share one TextView with two styles, and the note
                // uses the red small style.
                mlayoutendtime.getTvRight().setText(TextViewUtil.setStrStyle(mContext, topTxt, R.style.txt_big_number_style666, bottomTxt, R.style.txt_small_red_number_style));
            } else//即将逾期
            {
                // Days left are rounded down and then 1 is added. A due time 129600 s (1.5 days)
                // ahead gives 1+1 = 2, shown as "2天后到期". Exactly 30 days ahead gives 31, which
                // falls to the plain-date branch.
                long timetixing = (-time / 86400) + 1;
                if (timetixing >= 31) {
                    mlayoutendtime.setTextViewMid(topTxt);
                } else {
                    bottomTxt = timetixing + "天后到期";
                    mlayoutendtime.getTvRight().setText(TextViewUtil.setStrStyle(mContext, topTxt, R.style.txt_big_number_style666, bottomTxt, R.style.txt_small_number_style));
                }

            }

        } else {
            mlayoutendtime.setTextViewMid("");
        }
    }
}
