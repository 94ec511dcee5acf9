/*
 * Shared base for the asset-list screens: initView binds the add button and the RecyclerView,
 * refreshView keeps the server's balance list, and each subclass then wraps that data in its own
 * adapter and click handlers. EventBus add, edit and delete events patch the kept list in place
 * with per-item notifications, and every patch recomputes the summed balance shown in the top
 * view. Deleting goes from a confirmation dialog to an async API call whose success posts the
 * delete event back here. initView must run before refreshView, and refreshView before any event,
 * because those paths use recyclerView and the kept list.
 */
package com.selravo.cgj.presenter.presenter.assets;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.selravo.cgj.R;
import com.selravo.cgj.adapter.recyclerview.CommonAdapter;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.RespBase;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.common.Toast;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.fragment.assets.Zichan_list_Fragment;
import com.selravo.cgj.presenter.BasePresenter;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.presenter.view.zichan.ZichanListFragmentView;
import com.selravo.cgj.ui.CustomPositionDialog;
import com.selravo.cgj.ui.RecycleViewDivider;
import com.selravo.cgj.utils.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public  abstract class AssetsBaseCommonListPresenter extends BasePresenter<ZichanListFragmentView,GeneralModel> implements AssetsListPresenter{
    /**
     * List that event handling edits in place and sums for the top total; null until refreshView
     * runs.
     */
    protected List<FinanceDetailList> financeDetailListList;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    Context mContext;
    /**
     * Assigned by subclasses in refreshView; while it is null the per-item notifications below are
     * skipped.
     */
    protected CommonAdapter adapter;

    public AssetsBaseCommonListPresenter(ZichanListFragmentView activeView) {
        super(activeView);
        // The view must be a BaseFragment, otherwise this cast throws ClassCastException.
        mContext=((BaseFragment)activeView).getContext();
    }


    @Override
    public void initView() {
             // The view must also be a Zichan_list_Fragment, which becomes the click listener of
             // the add button.
             getActiveView().getView(R.id.btn_add).setOnClickListener((Zichan_list_Fragment)getActiveView());
             recyclerView= getActiveView().getView(R.id.recyclerview_comon);
             // init uses recyclerView, so it can only run after the lookup above.
             init();
    }

    void setButtonBottomTxt(String content){
        Button btn= getActiveView().getView(R.id.btn_add);
        btn.setText(content);
    }


    @Override
    public void refreshView(RespFinanceDetailList data) {
        // Only stores the list; subclasses call this first and then build their adapter on the
        // same data.
        financeDetailListList=data.getBalance_list();


    }

    @Override
    protected boolean registerEventBus(){
        return true;
    }
    @Override
    public void onEventMainThread(EventCenter eventCenter){
        switch (eventCenter.getCode()) {
            case Cons.EB_ASSETS_ADD_OR_ALTER:
            Logger.d("添加或者修改");
                // The event payload must be a FinanceDetailList; passing 0 as the id selects the
                // add-or-update branch.
                FinanceDetailList financeDetailList=(FinanceDetailList)eventCenter.getData();
                swipeRefreshListView(financeDetailList,0);
                break;
            case Cons.EB_ZICHAN_ASSETS_DELETE_VIEW_FINISH:
                Logger.d("删除记录");
                // The payload is the Long posted by HttpRequestDeleteRecord, unboxed here.
                long idDel=(long)eventCenter.getData();
                swipeRefreshListView(null,idDel);
                break;

        }

    }

    /**
     * A positive delId deletes; anything else upserts the item by id. Example: ids [5,7,9] with
     * delId 7 remove index 1, notify position 1 and recompute the total; an id not in the list
     * changes nothing.
     */
    private void swipeRefreshListView(FinanceDetailList financeDetailList,long delId){
        //delId大于0则是删除
        if(delId>0){
           for(int i=0;i<financeDetailListList.size();i++){
               if(delId==financeDetailListList.get(i).getId()){
                   financeDetailListList.remove(i);
                   if(adapter!=null){
                       adapter.notifyItemRemoved(i);

                   }
                   judgeFinanceBalanceAll();
                   return;
               }
           }
            return;
        }
        //添加或者更新
           boolean needAlter=false;
           for(int i=0;i<financeDetailListList.size();i++) {
              // Compares long values rather than Long references, which can differ for equal ids.
              if(financeDetailList.getId().longValue()==financeDetailListList.get(i).getId().longValue()){
                  needAlter=true;
                  if(adapter!=null) {
                      financeDetailListList.set(i,financeDetailList);
                      adapter.notifyItemChanged(i);
                      judgeFinanceBalanceAll();
                  }
                  break;
              }
           }
        // No id matched, so the item goes to the top: ids [5,7] plus a new id 3 give [3,5,7], with
        // an insertion notified at position 0.
        if(!needAlter){
            financeDetailListList.add(0,financeDetailList);
            if(adapter!=null) {
                adapter.notifyItemInserted(0);
            }
            judgeFinanceBalanceAll();
        }
    }

    /**
     * Sums every balance, e.g. 100.5 and 200 give 300.5, and shows the result formatted by
     * StringUtil; with a null list the top view keeps its old text.
     */
    private void judgeFinanceBalanceAll(){
        double topBalanceAll=0;
        if(financeDetailListList!=null) {
            for (int i = 0; i < financeDetailListList.size(); i++) {
                topBalanceAll += financeDetailListList.get(i).getBalance();
            }
            getActiveView().getTopViewGold().setText(StringUtil.getFriendNumberWanAndYi(topBalanceAll));
        }
    }


    @Override
    public void action(View v) {
        // Only the add button is handled, and it defers to the subclass's clickBottomAdd.
        switch (v.getId()){
            case R.id.btn_add:{
                clickBottomAdd();
                break;
            }

        }
    }
    /**
     * Each subclass decides what pressing the add button opens.
     */
    abstract void clickBottomAdd();
    /**
     * Sets a vertical linear layout, item animation durations in milliseconds for the per-item
     * notifications used by the event handlers, and a divider drawn with divider_mileage.
     */
    protected void init() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // notifyDataSetChanged是无法显示删除、添加的动画效果的
        // 如果想要使用动画效果，请使用特定的方法：notifyItemRemoved(int position)等
        recyclerView.getItemAnimator().setAddDuration(100);
        recyclerView.getItemAnimator().setRemoveDuration(100);
        recyclerView.getItemAnimator().setMoveDuration(200);

        recyclerView.getItemAnimator().setChangeDuration(100);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage));
    }

    //=========可直接调用删除基金或者股票========
    public void DeleteFinance(final Long id) {
        showDialog(id);
    }

    /**
     * Non-null only while a confirmation dialog exists; the dismiss listener clears it.
     */
    private CustomPositionDialog mDialog;

    public void showDialog(final Long id) {
        // While a dialog is open, further calls are ignored, so the id from the first call is the
        // one deleted; after dismissal the next call builds a new dialog for its own id.
        if (mDialog == null) {
            mDialog = new CustomPositionDialog(mContext, R.string.delete_record, R.string.sure_delete_record_tip, R.string.cancle, R.string.sure, new CustomPositionDialog.OnPositiveClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        // Only the positive button sends the delete request; the other choice just
                        // closes the dialog.
                        case DialogInterface.BUTTON_POSITIVE:
                            HttpRequestDeleteRecord(id);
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

    }


    public void HttpRequestDeleteRecord(final Long id) {
        ApiClientV1Async.finance_delete(id, new TaskFinish<RespBase>() {
            @Override
            public void finish(RespBase respBase) {
                // When the status matches this code, the delete event removes the row here and a
                // separate refresh event is also posted.
                if (respBase.getStatus().equals("0000")) {
                    EventBus.getDefault().post(new EventCenter<Long>(Cons.EB_ZICHAN_ASSETS_DELETE_VIEW_FINISH, id));
                    EventBus.getDefault().post(new EventCenter<>(Cons.EB_ZICHAN_REFRESH_ASSETS));
                }
                // Any non-empty server message is shown as a toast, whether or not the delete
                // succeeded.
                if (StringUtil.isNotEmpty(respBase.getMessage())) {
                    Toast.showToast(mContext, respBase.getMessage());
                }
            }
        });
    }

}
