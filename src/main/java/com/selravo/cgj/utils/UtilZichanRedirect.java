package com.selravo.cgj.utils;

import android.app.Activity;
import android.content.Context;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.AssetsAddActivity;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.api.model.BalanceClass;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.ui.AddAssetsBottomView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

/**
 * Maps asset categories, type labels and sub-category codes to the fragment_type extra read by the
 * add and general screens, and maps fragment types to their layouts.
 */
public class UtilZichanRedirect {

    /**
     * 根据资产类别跳转相应的页面
     */
    public static void redictWhickFragment(Activity activity ,BalanceClass zichanClass ,BalanceClass firstBalance)
    {
        int fragmentType = 0;

        // Category 0 opens a bottom picker built from firstBalance instead of a new screen.
        // Category 1 opens the general list (fragment_type 100). Other categories open it with a
        // mapped fragment type.
        if ((zichanClass.getCategory() == 0)){
            AddAssetsBottomView addAssetsBottomView=new AddAssetsBottomView(activity,firstBalance);
            addAssetsBottomView.show();
            addAssetsBottomView.addRecyceview();
        }
        else
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (zichanClass.getCategory() == 1)
            {
                map.put("fragment_type", 100);
                // Only name, category and balance are copied, so the target screen gets no other
                // fields of zichanClass.
                FinanceDetailList financeDetailList = new FinanceDetailList();
                financeDetailList.setFname(zichanClass.getFname());
                //只设置了部分字段
                financeDetailList.setCategory(zichanClass.getCategory());
                financeDetailList.setBalance(zichanClass.getBalance());
                map.put("financeDetailList", financeDetailList);
                IntentUtil.redirectActivity(activity, GeneralActivity.class, map);
            }
            else
            {
                // The mapping is 2→32, 3→33, 5..7→40..42 and 401..406→34..39. Any other category,
                // including 4, adds no fragment_type but still launches with zichanClass.
                if (zichanClass.getCategory() == 2) {
                    fragmentType = 32;
                    map.put("fragment_type", fragmentType);
                }
                else if (zichanClass.getCategory() == 3) {
                    fragmentType = 33;
                    map.put("fragment_type", fragmentType);
                }
                else if (zichanClass.getCategory() == 5) {
                    fragmentType = 40;
                    map.put("fragment_type", fragmentType);
                } else if (zichanClass.getCategory() == 6) {
                    fragmentType = 41;
                    map.put("fragment_type", fragmentType);
                } else if (zichanClass.getCategory() == 7) {
                    fragmentType = 42;
                    map.put("fragment_type", fragmentType);
                } else if (zichanClass.getCategory() == 401) {
                    fragmentType = 34;
                    map.put("fragment_type", fragmentType);
                } else if (zichanClass.getCategory() == 402) {
                    fragmentType = 35;
                    map.put("fragment_type", fragmentType);
                } else if (zichanClass.getCategory() == 403) {
                    fragmentType = 36;
                    map.put("fragment_type", fragmentType);
                } else if (zichanClass.getCategory() == 404) {
                    fragmentType = 37;
                    map.put("fragment_type", fragmentType);
                } else if (zichanClass.getCategory() == 405) {
                    fragmentType = 38;
                    map.put("fragment_type", fragmentType);
                } else if (zichanClass.getCategory() == 406) {
                    fragmentType = 39;
                    map.put("fragment_type", fragmentType);
                }
                map.put("zichanClass", zichanClass);
                IntentUtil.redirectActivity(activity, GeneralActivity.class, map);
            }
        }
    }



    /**
     * Labels must match exactly. A null typeName throws NullPointerException from the string
     * switch. An unknown label leaves fragmentType at 0, so AssetsAddActivity starts with an empty
     * map.
     */
    public static void switchUtilToFragmentForTypeName(Context mContext,String typeName)
    {
        int fragmentType = 0;
        HashMap<String, Object> map = new HashMap<String, Object>();
        Logger.d(typeName);
        switch (typeName)
        {
            case "银行定期":
                fragmentType = 53;
                break;
            case "银行活期":
                fragmentType = 52;
                break;
            case "支付宝":

                fragmentType = 54;
                break;
            case "其他支付账户":

                fragmentType = 55;
                break;
            case "股票":

                fragmentType = 56;
                break;
            case "基金":

                fragmentType = 57;
                break;
            case "银行理财":

                fragmentType = 73;
                break;
            case "网络理财":

                fragmentType = 58;
                break;
            case "信托理财":

                fragmentType = 59;
                break;
            case "其他投资":

                fragmentType = 60;
                break;
            case "其他应收款项":

                fragmentType = 63;
                break;
            case "借出款项":

                fragmentType = 62;
                break;
            case "房产":

                fragmentType = 64;
                break;
            case "汽车":

                fragmentType = 65;
                break;
            case "其他固定资产":

                fragmentType = 66;
                break;
            case "房贷":

                fragmentType = 67;
                break;
            case "车贷":

                fragmentType = 69;
                break;
            case "信用卡":

                fragmentType = 70;
                break;
            case "个人借贷":

                fragmentType = 71;
                break;
            case "其他债务":

                fragmentType = 72;
                break;

        }
        // This switch covers exactly the values the switch above can produce, so it amounts to
        // adding fragment_type whenever it is non-zero. A new label needs a case in both switches.
        switch (fragmentType)
        {
            case 52:
                map.put("fragment_type", fragmentType);

                break;
            case 53:
                map.put("fragment_type", fragmentType);

                break;
            case 54:
                map.put("fragment_type", fragmentType);

                break;
            case 55:
                map.put("fragment_type", fragmentType);

                break;
            case 56:
                map.put("fragment_type", fragmentType);

                break;
            case 57:
                map.put("fragment_type", fragmentType);


                break;
            case 58:
                map.put("fragment_type", fragmentType);

                break;
            case 59:
                map.put("fragment_type", fragmentType);
                break;
            case 60:
                map.put("fragment_type", fragmentType);
                break;
            case 63:
                map.put("fragment_type", fragmentType);
                break;
            case 62:
                map.put("fragment_type", fragmentType);
                break;
            case 64:
                map.put("fragment_type", fragmentType);
                break;
            case 65:
                map.put("fragment_type", fragmentType);
                break;
            case 66:
                map.put("fragment_type", fragmentType);

                break;
            case 67:
                map.put("fragment_type", fragmentType);
                break;
            case 69:
                map.put("fragment_type", fragmentType);
                break;
            case 70:
                map.put("fragment_type", fragmentType);
                break;
            case 71:
                map.put("fragment_type", fragmentType);
                break;
            case 72:
                map.put("fragment_type", fragmentType);
                break;
            case 73:
                map.put("fragment_type", fragmentType);
                break;
        }
        IntentUtil.redirectActivity(mContext, AssetsAddActivity.class, map);

    }


    /**
     * 根据name跳转相应的FRAGMENT
     */
    public static void reditectWhereFragment(Activity activity ,BalanceClass zichanClass )
    {
        int fragmentType = 0;
        //小类型的name
        String fname = zichanClass.getFname();
        // An empty or null name only logs and opens nothing.
        if (StringUtil.isEmpty(fname)) {
            Logger.d("添加资产");
        } else {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Four group names share type 51. The other-investment name maps to 61 here but to 60
            // in switchUtilToFragmentForTypeName; both types use the same layout.
            switch (fname) {
                case "银行存款":
                    fragmentType=52;
                    break;
                case "股票":
                    fragmentType=56;
                    break;
                case "基金":
                    fragmentType=57;
                    break;
                case "网络理财":
                    fragmentType=58;
                    break;
                case "信托理财":
                    fragmentType=59;
                    break;
                case "其他投资":
                    fragmentType=61;

                    break;
                case "债权类":
                    fragmentType=51;
                    break;
                case "债务类":
                    fragmentType=51;
                    break;
                case "固定资产":
                    fragmentType=51;
                    break;
                case "现金钱包":
                    fragmentType=51;
                    break;
                case "第三方支付公司":
                    fragmentType=54;
                    break;

            }
            // Every value above has a case here. An unmatched name still opens AssetsAddActivity,
            // but without fragment_type.
            switch (fragmentType)
            {
                case 51:
                    map.put("fragment_type", fragmentType);
                    break;
                case 56:
                    map.put("fragment_type", fragmentType);
                    break;
                case 52:
                    map.put("fragment_type", fragmentType);
                    break;
                case 61:
                    map.put("fragment_type", fragmentType);
                    break;
                case 54:
                    map.put("fragment_type", fragmentType);
                    break;
                case 57:
                    map.put("fragment_type", fragmentType);
                    break;
                case 59:
                    map.put("fragment_type", fragmentType);
                    break;
                case 58:
                    map.put("fragment_type", fragmentType);
                    break;
            }
            IntentUtil.redirectActivity(activity, AssetsAddActivity.class, map);

        }
    }

    /**
     * 根据fragment类型获取相应的layout布局
     */
    public static int getWhichXmlViewForType(int viewType)
    {
        // Returns 0 for any type not listed, and 0 is not a usable layout id.
        int whichView = 0;
        switch (viewType)
        {
            case 51:
                whichView = R.layout.addtiaozheng_yu_e_view;
                break;
            case 52:
                whichView = R.layout.add_yinghang_cunkuan_view;
                break;
            // Types 68, 74 and 80 have layouts, but no method in this class produces them.
            case 80:
                whichView = R.layout.add_yinhangka_view;
                break;
            case 53:
                whichView = R.layout.add_yinhang_cunkuan_dingqi_view;
                break;
            case 54:
                whichView = R.layout.addzhifubao_view;
                break;
            case 55:
                whichView = R.layout.adddisanfang_zhanghu_view;
                break;
            case 56:
                whichView = R.layout.addgupiao_zhanghu_view;
                break;
            case 57:
                whichView = R.layout.addjijin_zhanghu_view;
                break;
            // Types 58 and 59 share a layout, as do 60 and 61.
            case 58:
                whichView = R.layout.addwangluo_licai_view;
                break;
            case 59:
                whichView = R.layout.addwangluo_licai_view;
                break;
            case 60:
                whichView = R.layout.addtouzi_info_view;
                break;
            case 61:
                whichView = R.layout.addtouzi_info_view;
                break;
            case 62:
                whichView = R.layout.addjiekuan_view;
                break;
            case 63:
                whichView = R.layout.addshoukuan_view;
                break;
            case 64:
                whichView = R.layout.addfangchan_view;
                break;
            case 65:
                whichView = R.layout.addcheliang_view;
                break;
            case 66:
                whichView = R.layout.addzichaninfo_view;
                break;
            case 67:
                whichView = R.layout.addfangdai_info_view;
                break;
            case 68:
                whichView = R.layout.addfangdai_info2_view;
                break;
            case 69:
                whichView = R.layout.addchedai_view;
                break;
            case 70:
                whichView = R.layout.addxingyongka_view;
                break;
            case 71:
                whichView = R.layout.addgerenjiedai_view;
                break;
            case 72:
                whichView = R.layout.addqitazhaiwu_view;
                break;
            case 73:
                whichView = R.layout.addyinhang_licai_view;
                break;
            case 74:
                whichView = R.layout.addchedai2_view;
                break;
        }

        return whichView;
    }

    /**
     * 根据最小的小类跳转到添加页面
     *
     * @param mContext
     */
    public static void reditectAddViewFragment(Context mContext, FinanceDetailList financeDetailList, boolean istiaozheng, boolean isHistory)
    {
        int fragmentType = 0;
        HashMap<String, Object> map = new HashMap<String, Object>();

        // Top-level category 1 is matched by itself; every other entry is matched by its
        // sub-category code in category2.
        long categoryType ;
        //类别为1时用category，其余用category2
        if (financeDetailList.getCategory() == 1)
        {
            categoryType = financeDetailList.getCategory();
        }
        else
        {
            categoryType = financeDetailList.getCategory2();
        }

        // The long is narrowed to int, and all listed codes fit. The mapping is 1→51, 201→52,
        // 202→53, 301→54, 302→55, 401→56, 402→57, 403→73, 404..406→58..60, 501→62, 502→63,
        // 601..603→64..66, 701→67, 702→69 and 703..705→70..72. Unlisted codes add no
        // fragment_type.
        switch ((int) categoryType)
        {
            case 1:
                map.put("fragment_type", 51);
                break;
            case 201:
                fragmentType = 52;
                map.put("fragment_type", fragmentType);
                break;
            case 403:
                fragmentType = 73;
                map.put("fragment_type", fragmentType);
                break;
            case 202:
                fragmentType = 53;
                map.put("fragment_type", fragmentType);
                break;
            case 301:
                fragmentType = 54;
                map.put("fragment_type", fragmentType);
                break;
            case 302:
                fragmentType = 55;
                map.put("fragment_type", fragmentType);
                break;
            case 401:
                fragmentType = 56;
                map.put("fragment_type", fragmentType);
                break;
            case 402:
                fragmentType = 57;
                map.put("fragment_type", fragmentType);
                break;
            case 404:
                fragmentType = 58;
                map.put("fragment_type", fragmentType);
                break;
            case 405:
                fragmentType = 59;
                map.put("fragment_type", fragmentType);
                break;
            case 406:
                fragmentType = 60;
                map.put("fragment_type", fragmentType);
                break;
            case 501:
                fragmentType = 62;
                map.put("fragment_type", fragmentType);
                break;
            case 502:
                fragmentType = 63;
                map.put("fragment_type", fragmentType);
                break;
            case 601:
                fragmentType = 64;
                map.put("fragment_type", fragmentType);
                break;
            case 602:
                fragmentType = 65;
                map.put("fragment_type", fragmentType);
                break;
            case 603:
                fragmentType = 66;
                map.put("fragment_type", fragmentType);
                break;
            case 701:
                fragmentType = 67;
                map.put("fragment_type", fragmentType);
                // Only codes 701 and 702 set daikuan_fang_che, and only for history entries.
                if (isHistory)
                {
                    map.put("daikuan_fang_che", true);
                }

                break;
            case 702:
                fragmentType = 69;
                map.put("fragment_type", fragmentType);
                if (isHistory)
                {
                    map.put("daikuan_fang_che", true);
                }
                break;
            case 703:
                fragmentType = 70;
                map.put("fragment_type", fragmentType);
                break;
            case 704:
                fragmentType = 71;
                map.put("fragment_type", fragmentType);
                break;
            case 705:
                fragmentType = 72;
                map.put("fragment_type", fragmentType);
                break;
        }

        // These three extras are added for every code, including unmatched ones.
        map.put("financeDetailList", financeDetailList);
        map.put("istiaozheng", istiaozheng);
        map.put("isHistory", isHistory);
        IntentUtil.redirectActivity(mContext, AssetsAddActivity.class, map);

    }

    public static void reditectSecondListFragment(Context mContext, FinanceDetailList financeDetailList)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();

        long categotyType ;
        if (financeDetailList.getCategory() == 1)
        {
            categotyType = financeDetailList.getCategory();
        }
        else
        {
            categotyType = financeDetailList.getCategory2();
        }

        // fragment_type is always the list fragment. view_type is set only for codes 1, 201 and
        // 202 and left out otherwise.
        map.put("fragment_type", 100);
        switch ((int) categotyType)
        {
            case 1:
                map.put("view_type", 51);
                break;
            case 201:
                map.put("view_type", 52);
                break;
            case 202:
                map.put("view_type", 53);
                break;
        }
        map.put("financeDetailList", financeDetailList);
        IntentUtil.redirectActivity(mContext, GeneralActivity.class, map);

    }

    /**
     * 登录或注册
     *
     * @param mContext
     */
    public static void redictLoginOrRegist(Context mContext)
    {
        SPUtils spUtils = new SPUtils(mContext);
        // Defaults to false until UserInfoUtils.setUser stores a user. Presenter 1 is used once
        // that has happened, presenter 2 before; fragment_type is 1 either way.
        boolean isHaveAccount = spUtils.getValue("have_account", false);
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (isHaveAccount)
        {
            map.put("fragment_type", 1);
            map.put("presenter", 1);
        }
        else
        {
            map.put("fragment_type", 1);
            map.put("presenter", 2);
        }
        IntentUtil.redirectActivity(mContext, GeneralActivity.class, map);
    }
}
