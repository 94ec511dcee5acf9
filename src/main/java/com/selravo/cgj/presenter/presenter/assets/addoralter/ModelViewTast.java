/*
 * Drives the add, view and adjust forms for one asset or debt record, and sends the changes to the
 * server. A subclass binds its layouts in initView, which first calls initTypeView to pick the
 * mode. Its onclickHold checks input with judge, builds reqFinanceAdd, and calls apiReq, which in
 * the subclasses shown calls apiServer. apiServer either sends a remark-only history edit or posts
 * reqFinanceAdd to finance_add, and announces success through EventBus events. Deleting is a
 * chain: setrightMenu adds the delete menu in adjust mode, rightMenuClick asks for confirmation,
 * and requestDelete calls finance_delete.
 */
package com.selravo.cgj.presenter.presenter.assets.addoralter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.selravo.cgj.R;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.ReqFinanceAdd;
import com.selravo.cgj.api.model.RespBase;
import com.selravo.cgj.api.model.RespFinanceAdd;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.common.Toast;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.presenter.view.zichan.ZichanFragmentView;
import com.selravo.cgj.ui.CustomPositionDialog;
import com.selravo.cgj.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class ModelViewTast {
    /**
     * Context used for every toast and for the delete dialog.
     */
    Context mActivity;
    ZichanFragmentView activeView;
    /**
     * Request built by the subclass in onclickHold; apiServer's add branch sends nothing while
     * this is still null.
     */
    ReqFinanceAdd reqFinanceAdd;
    public static final int TYPE_VIEW_NEW_ADD=1;//新建添加
    public static final int TYPE_VIEW_EDIT_OLNY_REMARK=2;//查看历史
    public static final int TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK=3;//调整

    /**
     * Mode chosen by initTypeView, one of the three TYPE_VIEW_ constants; it stays 0 until
     * initTypeView runs, so no switch on it matches before then.
     */
    public int type_view;
    /**
     * Record being viewed or adjusted; null when a new record is being added.
     */
    public FinanceDetailList financeDetailClass;
    protected int bank_tocard_num=15;
    public abstract void onclickHold();
    public void onclickHoldonNext(){};
    public abstract boolean judge();
    public abstract void initView(FinanceDetailList assetsDataClass);
    public abstract void apiReq(Object o);
    public abstract String getTitleName();
    /**
     * Remark text that apiServer's history branch stores in financeDetailClass and sends to the
     * server.
     */
    abstract String getRemarkString();

    public ModelViewTast(ZichanFragmentView activeView, Context mActivity) {
        this.mActivity=mActivity;
        this.activeView = activeView;
    }

    public ZichanFragmentView getActiveView() {
        return activeView;
    }
    void showToast(String content){
        Toast.showToast(mActivity,content);
    }
    /**
     * Returns true and shows content as a toast only when the field's text is empty; a null
     * EditText counts as not empty, so the caller's check passes.
     */
    public boolean edit_is_empty(EditText editText, String content) {
        boolean flags = false;
        if (editText != null) {
            if (StringUtil.isEmpty(editText.getText().toString())) {
                flags = true;
                showToast(content);
            }
        }
        return flags;
    }
    /**
     * The history branch runs only when a record with an id above 0 exists and the view reports
     * isHistory; any other case, including a new add, takes the finance_add branch.
     */
    public void apiServer(int Ebcode){
        if (financeDetailClass != null && getActiveView().isHistory()) {
            if (financeDetailClass != null && financeDetailClass.getId() != null &&
                    financeDetailClass.getId() > 0) {
                final long id = financeDetailClass.getId();
                final String remark = getRemarkString();
                // The remark is written into the local record before the request, so the event
                // posted on success carries the new remark.
                financeDetailClass.setRemark(remark);
                ApiClientV1Async.finance_edithistory(remark, id, new TaskFinish<RespBase>() {
                    @Override
                    public void finish(RespBase respBase) {
                        // Success means status equals "0000"; putting the constant first means a
                        // null status does not throw. The server's message is toasted whatever the
                        // status.
                        if ("0000".equals(respBase.getStatus())) {
                            EventBus.getDefault().post(new EventCenter<FinanceDetailList>(Cons.EB_ASSETS_EDIT_HISTORY,financeDetailClass));
                            getActiveView().getThisActivity().finish();
                        }
                        if(StringUtil.isNotEmpty(respBase.getMessage())){
                            showToast(respBase.getMessage());
                        }
                    }
                });
            }
        }else {
            if (reqFinanceAdd != null) {
                // For an existing record, its id goes into the request, so finance_add carries it
                // with the new values.
                if(financeDetailClass!=null && financeDetailClass.getId()!=null && financeDetailClass.getId()>0){
                    reqFinanceAdd.setId(financeDetailClass.getId());
                }
                ApiClientV1Async.finance_add(reqFinanceAdd, new TaskFinish<RespFinanceAdd>() {
                    @Override
                    public void finish(RespFinanceAdd respFinanceAddRespBase) {
                        if ("0000".equals(respFinanceAddRespBase.getStatus())) {
                            // On success, four events are posted in this order, three of them with
                            // the saved record from getData(). The form itself is not closed here,
                            // unlike the history branch.
                            EventBus.getDefault().post(new EventCenter<RespFinanceAdd>(Cons.EB_ASSETS_HISTORY,respFinanceAddRespBase));
                            EventBus.getDefault().post(new EventCenter<FinanceDetailList>(Cons.EB_ASSETS_ADD_OR_ALTER,respFinanceAddRespBase.getData()));
                            EventBus.getDefault().post(new EventCenter<Object>(Cons.EB_ZICHAN_REFRESH_ASSETS,respFinanceAddRespBase.getData()));
                            EventBus.getDefault().post(new EventCenter<Object>(Cons.EB_ZICHAN_ADD_FINISH,respFinanceAddRespBase.getData()));
                        }
                        if(StringUtil.isNotEmpty(respFinanceAddRespBase.getMessage())){
                            showToast(respFinanceAddRespBase.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Example: null gives mode 1 (new add); a record with getIsTiaozheng() true gives 3 (adjust);
     * any other record gives 2.
     */
    void initTypeView(FinanceDetailList financeDetailList){
        this.financeDetailClass= financeDetailList;
        if(financeDetailList == null){
            type_view = TYPE_VIEW_NEW_ADD;
        }else{
            if(getActiveView().getIsTiaozheng()){
                type_view = TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK;
            }else{
                type_view=TYPE_VIEW_EDIT_OLNY_REMARK;
            }
        }
    }
    /**
     * Acts only in adjust mode. The delete menu is added when the record has an id and is neither
     * category 1 nor category2 equal to Cons.CatalogId.xyk.
     */
    public void setrightMenu(){
        switch (type_view){
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:

                if((financeDetailClass!=null &&financeDetailClass.getCategory()==1)
                        || financeDetailClass.getCategory2()!=null &&financeDetailClass.getCategory2()==Cons.CatalogId.xyk){
                }else{
                    if(financeDetailClass!=null && financeDetailClass.getId()!=null){
                        getActiveView().getThisActivity().mNavBar.setRightMenu(R.menu.menu_delete);
                    }
                }
                break;
        }
    }
    /**
     * Dialog kept only while it is showing; the dismiss listener sets it back to null.
     */
    private CustomPositionDialog mDialog;
    public void rightMenuClick(){
        mDialog=new CustomPositionDialog(mActivity, R.string.warning, R.string.really_wang_to_delete, R.string.cancle,
                R.string.sure, new CustomPositionDialog.OnPositiveClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    // Only the positive button starts the delete; any other button does nothing
                    // here.
                    case Dialog.BUTTON_POSITIVE:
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
        mDialog.setCanCancelByOut(true);
        mDialog.show();
    }
    private void requestDelete(){
        // Unboxes the id, so it needs a non-null id; setrightMenu offers the menu only when
        // getId() is non-null.
        final long id=financeDetailClass.getId();
        ApiClientV1Async.finance_delete(id, new TaskFinish<RespBase>() {
            @Override
            public void finish(RespBase respBase) {
                if ("0000".equals(respBase.getStatus())) {
                    EventBus.getDefault().post(new EventCenter<Object>(Cons.EB_ZICHAN_ADD_FINISH));
                    // The deleted id goes with this event so receivers can tell which record was
                    // removed.
                    EventBus.getDefault().post(new EventCenter<Object>(Cons.EB_ZICHAN_ASSETS_DELETE_VIEW_FINISH,id));
                    EventBus.getDefault().post(new EventCenter<Object>(Cons.EB_ZICHAN_REFRESH_ASSETS));
                }
                if(StringUtil.isNotEmpty(respBase.getMessage())){
                    showToast(respBase.getMessage());
                }
            }
        });
    }
}
