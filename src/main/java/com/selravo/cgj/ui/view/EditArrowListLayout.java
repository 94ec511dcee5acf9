/*
 * Provides a row with a title and a middle text; tapping the middle text opens a dialog listing
 * the strings given to setListData. Picking an item stores its index in curPos, shows the string,
 * calls both ChangeItemList methods (first with chooseType, then index only) and hides the dialog.
 * The title and bottom-line visibility come from EditItemAttrs. setListData must run before the
 * first tap, since Arrays.asList throws on a null array.
 */
package com.selravo.cgj.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.ui.CustomPositionDialog;
import com.selravo.cgj.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示listview，可以编辑中间的位置
 */
public class EditArrowListLayout extends LinearLayout {
    private Context mContext;
    private String txtLeft;
    private TextView  tvLeft,tvMid;
    private 	View lineView;
    private boolean isBottomLineGone;
    private String[] arrstring;
    private ChangeItemList changeItemList;
    private int curPos;//当前所选的item标志
    LinearLayout linearLayoutMain;
    public interface ChangeItemList{
        /**
         * Both overloads are called on every pick, the two-argument one first, so an
         * implementation receives each choice twice.
         */
        void onchangeItem(int i);
        void onchangeItem(int i,int chooseType);
    }
    
    public EditArrowListLayout(Context context) {
        this(context, null);
    }
    
    public EditArrowListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public EditArrowListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.EditItemAttrs);
        txtLeft = typedArray.getString(R.styleable.EditItemAttrs_ei_title);
        isBottomLineGone = typedArray.getBoolean(R.styleable.EditItemAttrs_ei_line_gone, false);
        typedArray.recycle();
        initView(context);
    }
    
    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ed_info_arrow_list_layout, this);
        afterView(view);
    }
    
    private void afterView(View view){
        tvLeft = (TextView) view.findViewById(R.id.tv_ed_info_item_title);
        tvMid = (TextView) view.findViewById(R.id.tv_layout_info_textmidid);
        lineView = view.findViewById(R.id.lineview_ed_info_lineid);
        // The title is set only when the attribute is non-empty; otherwise the layout's own text
        // stays.
        if (!StringUtil.isEmpty(txtLeft)) {
            tvLeft.setText(txtLeft);
        }
        if (isBottomLineGone) {
            lineView.setVisibility(View.GONE);
        }else {
            lineView.setVisibility(View.VISIBLE);
        }
        
        
        tvMid.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showListDialog(); 
            }
        });
    }
    
    
    private int chooseType;//选择回调时一并传出的类型
    /**
     * Replaced by a new ListView on every tap.
     */
    ListView listView;
    
    
    private void showListDialog() {
            // A fresh list, adapter and dialog are built on every tap, so the dialog reflects the
            // array at tap time.
            listView = new ListView(mContext);
            listView.setFadingEdgeLength(0);//取消listview的上下渐变线条
            List<Map<String, String>> nameList = new ArrayList<Map<String, String>>();
            List<String> initData = Arrays.asList(arrstring);
            for (int m = 0; m < initData.size(); m++) {
                Map<String, String> nameMap = new HashMap<String, String>();
                // Each string goes under key "name", which the adapter binds to
                // tv_simpleadapter_item.
                nameMap.put("name", initData.get(m).toString());
                nameList.add(nameMap);
            }
            SimpleAdapter adapter = new SimpleAdapter(mContext, nameList,
                    R.layout.item_arrow_listview_simpleadapter, new String[] { "name" },
                    new int[] { R.id.tv_simpleadapter_item });
            listView.setAdapter(adapter);
            final CustomPositionDialog dialog = new CustomPositionDialog(mContext, listView, CustomPositionDialog.POSITION_MIDDLE,false);
            dialog.show();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    curPos = position;//先记录当前位置，再刷新界面
                    String item = arrstring[position];
                    // An empty item still updates curPos and fires the callbacks but leaves the
                    // middle text unchanged.
                    if (StringUtil.isNotEmpty(item)) {
                        tvMid.setText(item);
                    }
                    if (changeItemList!=null) {
                        changeItemList.onchangeItem(position,chooseType);
                    }
                    if (changeItemList!=null) {
                        changeItemList.onchangeItem(position);
                    }
                    dialog.hide();
                }
            });
        }
        
        
        /**
         * 列表显示的数据
         * @param mListData
         */
        public void setListData(String[] mListData) {
            arrstring = mListData;
        }
        
        
        
        /**
         * 设置传递的类型
         * @param chooseType
         */
        public void setChooseType(int chooseType) {
            this.chooseType = chooseType;
        }
        
        public void setChangeItemList( ChangeItemList changeItemList ){
            this.changeItemList = changeItemList;
        }
        
        public void setEditAnable(boolean isAnable) {
           // A disabled TextView does not call its click listener, so this also stops the dialog
           // from opening.
           tvMid.setEnabled(isAnable);
        }
        
        public int getlistPosition() {
           
            return curPos;
        }
        
        /**
         * 设置中间选中的文字
         * @param pos
         */
        public void setPostionAndTXT(int pos) {
            try {
                // curPos is set before indexing, so an out-of-range pos still changes curPos; the
                // exception is printed and the text stays as it was.
                curPos = pos;
                tvMid.setText(arrstring[pos]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        
           
        }
        
        
        public void setTvMid(String midString) {
            // Null or empty input is ignored, so this cannot blank the middle text.
            if (StringUtil.isNotEmpty(midString)) {
                tvMid.setText(midString);
            }
        }
}
