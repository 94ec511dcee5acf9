/*
 * Shows a single bottom-sheet list built from a names array; picking one hands that name to
 * UtilZichanRedirect and dismisses the dialog. The constructor inflates the layout, positions the
 * dialog and sizes the list to fit every row. show() then attaches the layout and fills the list.
 */
package com.selravo.cgj.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.selravo.cgj.R;
import com.selravo.cgj.adapter.ViewHolder;
import com.selravo.cgj.adapter.recyclerview.CommonAdapter;
import com.selravo.cgj.adapter.recyclerview.OnItemClickListener;
import com.selravo.cgj.utils.HardwareUtil;
import com.selravo.cgj.utils.UtilZichanRedirect;

import java.util.Arrays;
import java.util.List;

/**
 * 添加资产
 */
public class AddBottomSecondView implements View.OnClickListener {



    private View mBottomview;//Dialog视图
    private Dialog mDialog;//会话窗口
    private Context mContext;
    private AlertDialog.Builder mBuilder;
    private RecyclerView recyclerView;
    /**
     * Navigation bar height in pixels, or 0 when the device has none.
     */
    private int marginBottom;
    private int itemHeight=55;
    private String[] arrStr;



    /**
     * arrStr must be non-null because its length sets the list height. The context must be an
     * Activity on devices with a navigation bar, because initView() casts it.
     */
    public AddBottomSecondView(Context mContext,String title,String[] arrStr) {
        this.mContext = mContext;
        this.arrStr=arrStr;
        initView();
    }

    public void initView() {
        mBottomview = LayoutInflater.from(mContext).inflate(R.layout.layout_assets_add_second_bottomview, null);
        mBuilder = new AlertDialog.Builder(mContext,R.style.AlertDialogStyle);

        mDialog = mBuilder.create();
        mDialog.setCanceledOnTouchOutside(true);
        setDialogPosition();

        recyclerView=(RecyclerView)mBottomview.findViewById(R.id.recyclerview_bottomview);


        if(HardwareUtil.checkDeviceHasNavigationBar(mContext)){
            marginBottom = HardwareUtil.getNavigationBarHeight((Activity) mContext);
        }

        int singleItem = mContext.getResources().getDimensionPixelSize(R.dimen.item_height_55);
        // The cast requires the RecyclerView's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // The height fits every row plus the bar. For example, 4 names with a 165 px row and a 144
        // px bar give 4*165+144 = 804 px, while an empty array leaves only the bar height.
        linearParams.height=arrStr.length*singleItem+marginBottom;
        recyclerView.setLayoutParams(linearParams);

    }


    //设置弹出框的位置
    public void setDialogPosition() {


        // Width is set to the screen width and height to wrap content, and then bottom gravity and
        // the slide animation are applied to the same window attributes.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = new HardwareUtil(mContext).getScreenWidth();
        window.setAttributes(layoutParams);

        //获得dialog的window窗口
        Window win = mDialog.getWindow();
        //获得window窗口的属性
        WindowManager.LayoutParams wl = win.getAttributes();
        //设置窗口动画
        win.setWindowAnimations(R.style.anim_dialog_bottom);
        //设置窗口位置
        wl.gravity = Gravity.BOTTOM;
        //将属性设置给窗体
        win.setAttributes(wl);
    }

    public void show() {
        mDialog.show();

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
         // Attached after show() so it replaces the content the AlertDialog installs when it is
         // first shown.
         mDialog.setContentView(mBottomview,params);


        initData();
    }

    private List<String> list;
    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.getItemAnimator().setAddDuration(100);
        recyclerView.getItemAnimator().setRemoveDuration(100);
        recyclerView.getItemAnimator().setMoveDuration(200);
        recyclerView.getItemAnimator().setChangeDuration(100);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage));

        // Fixed-size list backed by arrStr; the click listener reads the picked name from it by
        // position.
        list= Arrays.asList(arrStr);
        BottomAdapter adapter=new BottomAdapter(mContext,R.layout.adapter_item_add_bottom_second,list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The picked name alone decides the target screen, and the dialog closes
                // afterwards.
                UtilZichanRedirect.switchUtilToFragmentForTypeName(mContext,list.get(position));
                hide();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

    }

    private class BottomAdapter extends CommonAdapter<String> {


        public BottomAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, String s) {
            holder.setText(R.id.tv_name,s);
        }
    }




    /**
     * 隐藏会话窗口
     */
    public void hide() {
        mDialog.dismiss();
    }


    @Override
    public void onClick(View view) {
        // Any click routed to this listener closes the dialog without a choice.
        hide();
    }

}
