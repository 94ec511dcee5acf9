/*
 * Builds a bottom-sheet dialog for adding an asset, with two levels of choices shown in one
 * RecyclerView. The constructor inflates the layout and prepares the dialog; show() sizes the
 * window, attaches the layout and configures the list; addRecyceview() fills the first level.
 * Picking the cash-wallet row opens the add screen at once, carrying the istiaozheng flag and the
 * current balance data. Any other row swaps in a second-level adapter whose pick goes through
 * UtilZichanRedirect, and both paths dismiss the dialog. The arrow click rebuilds the first level,
 * so it serves as the way back.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.AssetsAddActivity;
import com.selravo.cgj.adapter.ViewHolder;
import com.selravo.cgj.adapter.recyclerview.CommonAdapter;
import com.selravo.cgj.adapter.recyclerview.OnItemClickListener;
import com.selravo.cgj.api.model.BalanceClass;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.common.FragmentFactory;
import com.selravo.cgj.utils.HardwareUtil;
import com.selravo.cgj.utils.IntentUtil;
import com.selravo.cgj.utils.UtilZichanRedirect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 添加资产
 */
public class AddAssetsBottomView implements View.OnClickListener {



    private View mBottomview;//Dialog视图
    private Dialog mDialog;//会话窗口
    private Context mContext;
    private AlertDialog.Builder mBuilder;
    private RecyclerView recyclerView;
    /**
     * Navigation bar height in pixels, or 0 when the device has none; show() adds it to the window
     * height so the bar does not cover the list.
     */
    private int marginBottom;
    private ImageView iv_arrows;
    private TextView tv_top;
    private RelativeLayout liLayTop;
    /**
     * Existing cash-wallet balance, id, name and category; read only when the first row is picked,
     * to set istiaozheng and fill the FinanceDetailList.
     */
    private BalanceClass zichanClass;



    /**
     * The context must be an Activity on devices with a navigation bar, because initView() casts
     * it to read the bar height.
     */
    public AddAssetsBottomView(Context mContext, BalanceClass zichanClass) {
        this.mContext = mContext;
        this.zichanClass=zichanClass;
        initView();
    }

    /**
     * Runs once from the constructor. The dialog is created and positioned before the view
     * lookups, and the arrow listener registered here is what later returns the list to the first
     * level.
     */
    public void initView() {
        mBottomview = LayoutInflater.from(mContext).inflate(R.layout.layout_assets_add_bottomview, null);
        mBuilder = new AlertDialog.Builder(mContext,R.style.AlertDialogStyle);

        mDialog = mBuilder.create();
        // Lets a touch outside the sheet close it without any choice being made.
        mDialog.setCanceledOnTouchOutside(true);
        setDialogPosition();


        iv_arrows = (ImageView) mBottomview.findViewById(R.id.iv_arrow);
        tv_top = (TextView) mBottomview.findViewById(R.id.text_top_id);
        recyclerView=(RecyclerView)mBottomview.findViewById(R.id.recyclerview_bottomview);
        liLayTop=(RelativeLayout)mBottomview.findViewById(R.id.lilay_top);



        iv_arrows.setOnClickListener(this);

        if(HardwareUtil.checkDeviceHasNavigationBar(mContext)){
            marginBottom = HardwareUtil.getNavigationBarHeight((Activity) mContext);
        }

    }


    //设置弹出框的位置
    public void setDialogPosition() {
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

    /**
     * The dialog is shown first and its window reconfigured afterwards. The list stays empty until
     * addRecyceview() or an arrow click supplies an adapter, because initData() sets none.
     */
    public void show() {
        mDialog.show();

        Window window = mDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        // Set after show() so the inflated layout replaces the content the AlertDialog installs
        // when it is first shown; set any earlier, it would be overwritten.
        window.setContentView(mBottomview);

        // 获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度

        lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.item_height_385) + marginBottom;
        // 将属性设置给窗口
        window.setAttributes(lp);
        initData();
    }

    /**
     * Configures the layout manager, short item animations and a horizontal divider; the adapter
     * comes from addRecyceview().
     */
    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.getItemAnimator().setAddDuration(100);
        recyclerView.getItemAnimator().setRemoveDuration(100);
        recyclerView.getItemAnimator().setMoveDuration(200);
        recyclerView.getItemAnimator().setChangeDuration(100);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage));


    }

    /**
     * First-level rows built by addRecyceview(); the click listener reads a row's name from here
     * to title the second level.
     */
    private List<AddModel> listyiji;
    /**
     * 添加第一集
     */
    public void addRecyceview(){
        // Resets the sheet to the first level by hiding the title bar, so this call also works as
        // the way back once a second-level list is showing.
        liLayTop.setVisibility(View.GONE);
        listyiji=new ArrayList<>();
        String[] yiji=mContext.getResources().getStringArray(R.array.items_zichan_strings);
        for(int i=0;i<yiji.length;i++){
            AddModel model=new AddModel();
            model.setName(yiji[i]);
            // Icons are found by name from the row position: index 0 uses drawable assets1 and
            // index 6 uses assets7. getIdentifier returns 0 when no such drawable exists, so each
            // array entry needs a matching drawable.
            int resId = mContext.getResources().getIdentifier("assets" + (i+1), "drawable", mContext.getPackageName());
            model.setIcon(resId);
            listyiji.add(model);
        }
        AddBottomAdapter firstLevelAdapter = new AddBottomAdapter(mContext, R.layout.adapter_item_add_bottom, listyiji);
        recyclerView.setAdapter(firstLevelAdapter);
        firstLevelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                //点击item跳转到下一级页面
                List<String> listSecond=new ArrayList<>();
                // Stays an empty array for positions the switch does not name, which would show
                // the title bar over an empty second level.
                String[] strSecond=new String[0];
                // Set only by the cash-wallet branch, which leaves the dialog directly instead of
                // opening a second level.
                boolean isFirst=false;
                switch (position){
                    case 0://现金钱包

                        HashMap<String,Object> map=new HashMap<>();
                        map.put("fragment_type",FragmentFactory.FRAGMENT_ASSETS_XIANJIN_QIANBAO);
                        // istiaozheng is true when a balance or a saved id exists. For example,
                        // balance 0 with id null gives false, while balance 0 with id 12 gives
                        // true. The null test comes first because getId() is unboxed in the
                        // comparison.
                        if(zichanClass.getBalance()>0||(zichanClass.getId()!=null&&zichanClass.getId()>0)){
                            map.put("istiaozheng",true);
                            FinanceDetailList financeDetailList=new FinanceDetailList();
                            financeDetailList.setBalance(zichanClass.getBalance());
                            financeDetailList.setId(zichanClass.getId());
                            financeDetailList.setFname(zichanClass.getFname());
                            financeDetailList.setCategory(zichanClass.getCategory());
                            map.put("financeDetailList",financeDetailList);
                        }else{
                            map.put("istiaozheng",false);
                        }
                        map.put("isHistory",false);
                        IntentUtil.redirectActivity(mContext, AssetsAddActivity.class,map);
                        isFirst=true;
                        // The dialog is closed once the add screen has been started.
                        hide();
                        break;
                    case 1://银行账户
                        strSecond=mContext.getResources().getStringArray(R.array.items_yinhang_strings);
                        break;
                    case 2://第三方
                        strSecond=mContext.getResources().getStringArray(R.array.items_disanfang_zhifu_strings);
                        break;
                    case 3://理财
                        strSecond=mContext.getResources().getStringArray(R.array.items_touzi_strings);
                        break;
                    case 4://债券
                        strSecond=mContext.getResources().getStringArray(R.array.items_zhaiquan_strings);
                        break;
                    case 5://固定资产
                        strSecond=mContext.getResources().getStringArray(R.array.items_guding_zichan_strings);
                        break;
                    case 6://债务

                        strSecond=mContext.getResources().getStringArray(R.array.items_zhaiwu_strings);
                        break;
                    default:
                        break;
                }
                // Every other position reuses the same RecyclerView with a second-level adapter
                // and shows the title bar holding the picked first-level name; the arrow in that
                // bar leads back through addRecyceview().
                if(!isFirst){
                    liLayTop.setVisibility(View.VISIBLE);
                    tv_top.setText(""+listyiji.get(position).getName());
                    listSecond= Arrays.asList(strSecond);
                    AddBottomSecondAdapter adapter=new AddBottomSecondAdapter(mContext,R.layout.adapter_item_add_bottom_second,listSecond);
                    recyclerView.setAdapter(adapter);
                    // Copied into a final local because the inner listener can only capture final
                    // or effectively final variables.
                    final List<String> finalListSecond=listSecond;
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                            // The chosen second-level name alone decides the target screen, and
                            // the dialog closes after the redirect.
                            UtilZichanRedirect.switchUtilToFragmentForTypeName(mContext,finalListSecond.get(position));
                            hide();
                        }

                        @Override
                        public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                            return false;
                        }
                    });

                }

            }
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /**
     * Binds first-level rows: the name text and the icon resource held in each AddModel.
     */
    private class AddBottomAdapter  extends CommonAdapter<AddModel> {


        public AddBottomAdapter(Context context, int layoutId, List<AddModel> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, AddModel model) {
            holder.setText(R.id.tv_bottom_name,model.getName());
            // The forward arrow is hidden only on the row whose name equals the cash-wallet
            // literal, since that row opens a screen rather than a second level.
            if("现金钱包".equals(model.getName())){
                holder.setVisible(R.id.iv_arrow,false);
            }else{
                holder.setVisible(R.id.iv_arrow,true);
            }
            holder.setImageResource(R.id.iv_icon,model.getIcon());

        }
    }

    /**
     * Binds second-level rows, setting only the name text.
     */
    private class AddBottomSecondAdapter  extends CommonAdapter<String> {


        public AddBottomSecondAdapter(Context context, int layoutId, List<String> datas) {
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
        // Only the title-bar arrow registers this listener; its click returns the list to the
        // first level.
        switch (view.getId()){
            case R.id.iv_arrow:
                addRecyceview();
                break;

        }
    }



    /**
     * Row data for the first level: icon holds a drawable resource id, which is 0 when the name
     * lookup found none, and name holds the array entry.
     */
    private class AddModel {
        private int icon;
        private String name;

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
