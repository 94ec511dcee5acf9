/*
 * Turns an asset record, a type label or a category code into a fragment-type constant from
 * FragmentFactory. It puts that constant and any extras into a HashMap under keys such as
 * fragment_type and opens GeneralActivity or AssetsAddActivity through
 * IntentUtil.redirectActivity. switchUtilToFragmentForTypeName and reditectWhereFragment work in
 * two steps: they first map the input to fragmentType, leaving it at 0 when nothing matches, and
 * then copy it into the map only for the constants they list. getWhichXmlViewForType maps these
 * constants to add-form layouts. redictLoginOrRegist chooses login or registration from the
 * HAVE_ACCOUNT flag that UserInfoUtils.setUser stores.
 */
package com.selravo.cgj.utils;

import android.app.Activity;
import android.content.Context;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.AssetsAddActivity;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.api.model.BalanceClass;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.FragmentFactory;
import com.selravo.cgj.presenter.presenter.mine.BaseCommonChildPresenter;
import com.selravo.cgj.ui.AddAssetsBottomView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class UtilZichanRedirect {

    /**
     * 根据资产类别跳转相应的页面
     */
    public static void redictWhickFragment(Activity activity ,BalanceClass zichanClass ,BalanceClass firstBalance)
    {
        // There are three routes by category. Category 0 opens the add-asset bottom sheet built
        // from firstBalance and passes nothing to another activity. Category 1 opens the
        // second-level list in GeneralActivity. Any other code opens GeneralActivity with the
        // whole zichanClass and a fragment type chosen by the chain below.
        int fragmentType = 0;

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
                // This is the same list fragment that reditectSecondListFragment opens, but no
                // view_type is added here, so the list gets only the fragment type and the record.
                map.put("fragment_type", FragmentFactory.FRAGMENT_ASSETS_SECOND_LIST_FRAGMENT);
                // The list screen receives fname, category and balance copied into a fresh
                // FinanceDetailList, rather than zichanClass itself.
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
                // Codes 2, 3, 5, 6 and 7 and 401 to 406 each select one fragment type; for example
                // 402 gives FRAGMENT_ASSETS_JJ. Any other code, such as 4, adds no fragment_type,
                // but zichanClass is still put and GeneralActivity is still opened.
                if (zichanClass.getCategory() == 2) {
                    fragmentType = FragmentFactory.FRAGMENT_ASSETS_YHCK;
                    map.put("fragment_type", fragmentType);
                }
                else if (zichanClass.getCategory() == 3) {
                    fragmentType = FragmentFactory.FRAGMENT_ASSETS_DSFZF;
                    map.put("fragment_type", fragmentType);
                }
                else if (zichanClass.getCategory() == 5) {
                    fragmentType = FragmentFactory.FRAGMENT_ASSETS_ZQ;
                    map.put("fragment_type", fragmentType);
                } else if (zichanClass.getCategory() == 6) {
                    fragmentType = FragmentFactory.FRAGMENT_ASSETS_GDZC;
                    map.put("fragment_type", fragmentType);
                } else if (zichanClass.getCategory() == 7) {
                    fragmentType = FragmentFactory.FRAGMENT_ASSETS_ZW;
                    map.put("fragment_type", fragmentType);
                } else if (zichanClass.getCategory() == 401) {
                    fragmentType = FragmentFactory.FRAGMENT_ASSETS_GP;
                    map.put("fragment_type", fragmentType);
                } else if (zichanClass.getCategory() == 402) {
                    fragmentType = FragmentFactory.FRAGMENT_ASSETS_JJ;
                    map.put("fragment_type", fragmentType);
                } else if (zichanClass.getCategory() == 403) {
                    fragmentType = FragmentFactory.FRAGMENT_ASSETS_YHLC;
                    map.put("fragment_type", fragmentType);
                } else if (zichanClass.getCategory() == 404) {
                    fragmentType = FragmentFactory.FRAGMENT_ASSETS_WLLC;
                    map.put("fragment_type", fragmentType);
                } else if (zichanClass.getCategory() == 405) {
                    fragmentType = FragmentFactory.FRAGMENT_ASSETS_XTLC;
                    map.put("fragment_type", fragmentType);
                } else if (zichanClass.getCategory() == 406) {
                    fragmentType = FragmentFactory.FRAGMENT_ASSETS_QTTZ;
                    map.put("fragment_type", fragmentType);
                }
                // zichanClass is passed for every code on this branch, so the target fragment
                // receives the full BalanceClass and not the trimmed FinanceDetailList used for
                // category 1.
                map.put("zichanClass", zichanClass);
                IntentUtil.redirectActivity(activity, GeneralActivity.class, map);
            }
        }
    }



    /**
     * Opens AssetsAddActivity for a type label and passes only fragment_type, never a record,
     * unlike reditectAddViewFragment, which also passes the record and two flags.
     */
    public static void switchUtilToFragmentForTypeName(Context mContext,String typeName)
    {
        // In step one, the twenty labels below each map to a fragment type, and any other label
        // leaves 0. In step two, the value is copied into fragment_type. Each constant produced in
        // step one has its own case in step two, so every matched label reaches the map.
        int fragmentType = 0;
        HashMap<String, Object> map = new HashMap<String, Object>();
        Logger.d(typeName);
        // Labels are compared with String.equals, so they must match exactly. For example, '股票'
        // selects FRAGMENT_ASSETS_GUPIAO_ZHANGHU and '银行定期' selects
        // FRAGMENT_ASSETS_YINHANG_CUNKUAN_DINGQI. A null typeName throws NullPointerException at
        // this switch.
        switch (typeName)
        {
            case "银行定期":
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_YINHANG_CUNKUAN_DINGQI;
                break;
            case "银行活期":
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_YINHANG_CUNKUAN;
                break;
            case "支付宝":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_ZHIFUBAO;
                break;
            case "其他支付账户":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_QITAZHIFU;
                break;
            case "股票":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_GUPIAO_ZHANGHU;
                break;
            case "基金":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_JIJIN_ZHANGHU;
                break;
            case "银行理财":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_YINHANG_LICAI;
                break;
            case "网络理财":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_WANGLUO_LICAI;
                break;
            case "信托理财":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_XINTUO_LICAI;
                break;
            case "其他投资":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_QITA_TOUZI;
                break;
            case "其他应收款项":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_QITA_YINGSHOUKUAN;
                break;
            case "借出款项":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_JIECHUKUAN;
                break;
            case "房产":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_FANGCHAN_INFO;
                break;
            case "汽车":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_CHELIANG_INFO;
                break;
            case "其他固定资产":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_QITA_GUDING_ZICHAN;
                break;
            case "房贷":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_FANGDAI_INFO;
                break;
            case "车贷":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_CHEDAI;
                break;
            case "信用卡":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_XINGYONGKA;
                break;
            case "个人借贷":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_GERENJIEDAI;
                break;
            case "其他债务":

                fragmentType = FragmentFactory.FRAGMENT_ASSETS_QITAZHAIWU;
                break;

        }
        // Java requires case labels to be distinct compile-time constants, so the FragmentFactory
        // values listed here are all different ints. A fragmentType outside this list leaves the
        // map empty.
        switch (fragmentType)
        {
            case FragmentFactory.FRAGMENT_ASSETS_YINHANG_CUNKUAN:
                map.put("fragment_type", fragmentType);

                break;
            case FragmentFactory.FRAGMENT_ASSETS_YINHANG_CUNKUAN_DINGQI:
                map.put("fragment_type", fragmentType);

                break;
            case FragmentFactory.FRAGMENT_ASSETS_ZHIFUBAO:
                map.put("fragment_type", fragmentType);

                break;
            case FragmentFactory.FRAGMENT_ASSETS_QITAZHIFU:
                map.put("fragment_type", fragmentType);

                break;
            case FragmentFactory.FRAGMENT_ASSETS_GUPIAO_ZHANGHU:
                map.put("fragment_type", fragmentType);

                break;
            case FragmentFactory.FRAGMENT_ASSETS_JIJIN_ZHANGHU:
                map.put("fragment_type", fragmentType);


                break;
            case FragmentFactory.FRAGMENT_ASSETS_WANGLUO_LICAI:
                map.put("fragment_type", fragmentType);

                break;
            case FragmentFactory.FRAGMENT_ASSETS_XINTUO_LICAI:
                map.put("fragment_type", fragmentType);
                break;
            case FragmentFactory.FRAGMENT_ASSETS_QITA_TOUZI:
                map.put("fragment_type", fragmentType);
                break;
            case FragmentFactory.FRAGMENT_ASSETS_QITA_YINGSHOUKUAN:
                map.put("fragment_type", fragmentType);
                break;
            case FragmentFactory.FRAGMENT_ASSETS_JIECHUKUAN:
                map.put("fragment_type", fragmentType);
                break;
            case FragmentFactory.FRAGMENT_ASSETS_FANGCHAN_INFO:
                map.put("fragment_type", fragmentType);
                break;
            case FragmentFactory.FRAGMENT_ASSETS_CHELIANG_INFO:
                map.put("fragment_type", fragmentType);
                break;
            case FragmentFactory.FRAGMENT_ASSETS_QITA_GUDING_ZICHAN:
                map.put("fragment_type", fragmentType);

                break;
            case FragmentFactory.FRAGMENT_ASSETS_FANGDAI_INFO:
                map.put("fragment_type", fragmentType);
                break;
            case FragmentFactory.FRAGMENT_ASSETS_CHEDAI:
                map.put("fragment_type", fragmentType);
                break;
            case FragmentFactory.FRAGMENT_ASSETS_XINGYONGKA:
                map.put("fragment_type", fragmentType);
                break;
            case FragmentFactory.FRAGMENT_ASSETS_GERENJIEDAI:
                map.put("fragment_type", fragmentType);
                break;
            case FragmentFactory.FRAGMENT_ASSETS_QITAZHAIWU:
                map.put("fragment_type", fragmentType);
                break;
            case FragmentFactory.FRAGMENT_ASSETS_YINHANG_LICAI:
                map.put("fragment_type", fragmentType);
                break;
        }
        // The activity is opened in every case, so a label that matched nothing still starts
        // AssetsAddActivity.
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
        // An empty fname only logs and opens nothing. Every other name navigates, and only
        // fragment_type is passed on, not zichanClass.
        if (StringUtil.isEmpty(fname)) {
            Logger.d("添加资产");
        } else {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // The mapping differs from switchUtilToFragmentForTypeName. '其他投资' gives
            // FRAGMENT_ASSETS_TOUZI_XINXI instead of FRAGMENT_ASSETS_QITA_TOUZI. '债权类', '债务类',
            // '固定资产' and '现金钱包' all share FRAGMENT_ASSETS_XIANJIN_QIANBAO. A name not listed keeps
            // fragmentType at 0.
            switch (fname) {
                case "银行存款":
                    fragmentType=FragmentFactory.FRAGMENT_ASSETS_YINHANG_CUNKUAN;
                    break;
                case "股票":
                    fragmentType=FragmentFactory.FRAGMENT_ASSETS_GUPIAO_ZHANGHU;
                    break;
                case "基金":
                    fragmentType=FragmentFactory.FRAGMENT_ASSETS_JIJIN_ZHANGHU;
                    break;
                case "网络理财":
                    fragmentType=FragmentFactory.FRAGMENT_ASSETS_WANGLUO_LICAI;
                    break;
                case "信托理财":
                    fragmentType=FragmentFactory.FRAGMENT_ASSETS_XINTUO_LICAI;
                    break;
                case "其他投资":
                    fragmentType=FragmentFactory.FRAGMENT_ASSETS_TOUZI_XINXI;

                    break;
                case "债权类":
                    fragmentType=FragmentFactory.FRAGMENT_ASSETS_XIANJIN_QIANBAO;
                    break;
                case "债务类":
                    fragmentType=FragmentFactory.FRAGMENT_ASSETS_XIANJIN_QIANBAO;
                    break;
                case "固定资产":
                    fragmentType=FragmentFactory.FRAGMENT_ASSETS_XIANJIN_QIANBAO;
                    break;
                case "现金钱包":
                    fragmentType=FragmentFactory.FRAGMENT_ASSETS_XIANJIN_QIANBAO;
                    break;
                case "第三方支付公司":
                    fragmentType=FragmentFactory.FRAGMENT_ASSETS_ZHIFUBAO;
                    break;

            }
            // All eight types produced above have a case here, so every listed name puts
            // fragment_type into the map before AssetsAddActivity opens.
            switch (fragmentType)
            {
                case FragmentFactory.FRAGMENT_ASSETS_XIANJIN_QIANBAO:
                    map.put("fragment_type", fragmentType);
                    break;
                case FragmentFactory.FRAGMENT_ASSETS_GUPIAO_ZHANGHU:
                    map.put("fragment_type", fragmentType);
                    break;
                case FragmentFactory.FRAGMENT_ASSETS_YINHANG_CUNKUAN:
                    map.put("fragment_type", fragmentType);
                    break;
                case FragmentFactory.FRAGMENT_ASSETS_TOUZI_XINXI:
                    map.put("fragment_type", fragmentType);
                    break;
                case FragmentFactory.FRAGMENT_ASSETS_ZHIFUBAO:
                    map.put("fragment_type", fragmentType);
                    break;
                case FragmentFactory.FRAGMENT_ASSETS_JIJIN_ZHANGHU:
                    map.put("fragment_type", fragmentType);
                    break;
                case FragmentFactory.FRAGMENT_ASSETS_XINTUO_LICAI:
                    map.put("fragment_type", fragmentType);
                    break;
                case FragmentFactory.FRAGMENT_ASSETS_WANGLUO_LICAI:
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
        // Returns the add-form layout resource for a fragment type, or 0 when the type is not
        // listed. Some types share a layout: WANGLUO_LICAI and XINTUO_LICAI both use
        // addwangluo_licai_view, and QITA_TOUZI and TOUZI_XINXI both use addtouzi_info_view.
        int whichView = 0;
        switch (viewType)
        {
            case FragmentFactory.FRAGMENT_ASSETS_XIANJIN_QIANBAO:
                whichView = R.layout.addtiaozheng_yu_e_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_YINHANG_CUNKUAN:
                whichView = R.layout.add_yinghang_cunkuan_view;
                break;
            // The switch also covers FRAGMENT_MINE_YINHANGKA, FRAGMENT_ASSETS_FANGDAI_INFO2 and
            // FRAGMENT_ASSETS_CHEDAI2, which none of the redirect methods in this class put into a
            // map.
            case FragmentFactory.FRAGMENT_MINE_YINHANGKA:
                whichView = R.layout.add_yinhangka_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_YINHANG_CUNKUAN_DINGQI:
                whichView = R.layout.add_yinhang_cunkuan_dingqi_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_ZHIFUBAO:
                whichView = R.layout.addzhifubao_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_QITAZHIFU:
                whichView = R.layout.adddisanfang_zhanghu_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_GUPIAO_ZHANGHU:
                whichView = R.layout.addgupiao_zhanghu_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_JIJIN_ZHANGHU:
                whichView = R.layout.addjijin_zhanghu_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_WANGLUO_LICAI:
                whichView = R.layout.addwangluo_licai_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_XINTUO_LICAI:
                whichView = R.layout.addwangluo_licai_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_QITA_TOUZI:
                whichView = R.layout.addtouzi_info_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_TOUZI_XINXI:
                whichView = R.layout.addtouzi_info_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_JIECHUKUAN:
                whichView = R.layout.addjiekuan_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_QITA_YINGSHOUKUAN:
                whichView = R.layout.addshoukuan_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_FANGCHAN_INFO:
                whichView = R.layout.addfangchan_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_CHELIANG_INFO:
                whichView = R.layout.addcheliang_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_QITA_GUDING_ZICHAN:
                whichView = R.layout.addzichaninfo_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_FANGDAI_INFO:
                whichView = R.layout.addfangdai_info_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_FANGDAI_INFO2:
                whichView = R.layout.addfangdai_info2_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_CHEDAI:
                whichView = R.layout.addchedai_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_XINGYONGKA:
                whichView = R.layout.addxingyongka_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_GERENJIEDAI:
                whichView = R.layout.addgerenjiedai_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_QITAZHAIWU:
                whichView = R.layout.addqitazhaiwu_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_YINHANG_LICAI:
                whichView = R.layout.addyinhang_licai_view;
                break;
            case FragmentFactory.FRAGMENT_ASSETS_CHEDAI2:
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

        // Because the test is on category itself, a record with category 1 always lands in case 1,
        // whatever category2 holds; every other record is routed by category2. Example: category 7
        // with category2 702 gives FRAGMENT_ASSETS_CHEDAI.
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

        // The long code is cast to int for the switch. Codes not listed, including 0, add no
        // fragment_type, but the three extras below are still added and the activity still opens.
        switch ((int) categoryType)
        {
            // Case 1 puts FRAGMENT_ASSETS_XIANJIN_QIANBAO straight into the map without going
            // through fragmentType.
            case 1:
                map.put("fragment_type", FragmentFactory.FRAGMENT_ASSETS_XIANJIN_QIANBAO);
                break;
            case 201:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_YINHANG_CUNKUAN;
                map.put("fragment_type", fragmentType);
                break;
            case 403:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_YINHANG_LICAI;
                map.put("fragment_type", fragmentType);
                break;
            case 202:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_YINHANG_CUNKUAN_DINGQI;
                map.put("fragment_type", fragmentType);
                break;
            case 301:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_ZHIFUBAO;
                map.put("fragment_type", fragmentType);
                break;
            case 302:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_QITAZHIFU;
                map.put("fragment_type", fragmentType);
                break;
            case 401:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_GUPIAO_ZHANGHU;
                map.put("fragment_type", fragmentType);
                break;
            case 402:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_JIJIN_ZHANGHU;
                map.put("fragment_type", fragmentType);
                break;
            case 404:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_WANGLUO_LICAI;
                map.put("fragment_type", fragmentType);
                break;
            case 405:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_XINTUO_LICAI;
                map.put("fragment_type", fragmentType);
                break;
            case 406:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_QITA_TOUZI;
                map.put("fragment_type", fragmentType);
                break;
            case 501:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_JIECHUKUAN;
                map.put("fragment_type", fragmentType);
                break;
            case 502:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_QITA_YINGSHOUKUAN;
                map.put("fragment_type", fragmentType);
                break;
            case 601:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_FANGCHAN_INFO;
                map.put("fragment_type", fragmentType);
                break;
            case 602:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_CHELIANG_INFO;
                map.put("fragment_type", fragmentType);
                break;
            case 603:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_QITA_GUDING_ZICHAN;
                map.put("fragment_type", fragmentType);
                break;
            case 701:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_FANGDAI_INFO;
                map.put("fragment_type", fragmentType);
                // Only the loan codes 701 and 702 add daikuan_fang_che, and only when isHistory is
                // true; otherwise the key is absent rather than false.
                if (isHistory)
                {
                    map.put("daikuan_fang_che", true);
                }

                break;
            case 702:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_CHEDAI;
                map.put("fragment_type", fragmentType);
                if (isHistory)
                {
                    map.put("daikuan_fang_che", true);
                }
                break;
            case 703:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_XINGYONGKA;
                map.put("fragment_type", fragmentType);
                break;
            case 704:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_GERENJIEDAI;
                map.put("fragment_type", fragmentType);
                break;
            case 705:
                fragmentType = FragmentFactory.FRAGMENT_ASSETS_QITAZHAIWU;
                map.put("fragment_type", fragmentType);
                break;
        }

        // These three extras are added for every code, so the add screen always receives the
        // record and both flags.
        map.put("financeDetailList", financeDetailList);
        map.put("istiaozheng", istiaozheng);
        map.put("isHistory", isHistory);
        IntentUtil.redirectActivity(mContext, AssetsAddActivity.class, map);

    }

    public static void reditectSecondListFragment(Context mContext, FinanceDetailList financeDetailList)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();

        long categotyType ;
        // Uses the same category-or-category2 choice as reditectAddViewFragment, so category 1
        // always gives code 1.
        if (financeDetailList.getCategory() == 1)
        {
            categotyType = financeDetailList.getCategory();
        }
        else
        {
            categotyType = financeDetailList.getCategory2();
        }

        // fragment_type is fixed to the second-level list; the record's code only picks view_type.
        // view_type is set for 1, 201 and 202 and left out for any other code, for example 401.
        map.put("fragment_type", FragmentFactory.FRAGMENT_ASSETS_SECOND_LIST_FRAGMENT);
        switch ((int) categotyType)
        {
            case 1:
                map.put("view_type", FragmentFactory.FRAGMENT_ASSETS_XIANJIN_QIANBAO);
                break;
            case 201:
                map.put("view_type", FragmentFactory.FRAGMENT_ASSETS_YINHANG_CUNKUAN);
                break;
            case 202:
                map.put("view_type", FragmentFactory.FRAGMENT_ASSETS_YINHANG_CUNKUAN_DINGQI);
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
        // HAVE_ACCOUNT defaults to false and is set true by UserInfoUtils.setUser once a user is
        // set, so a device that has never logged in goes to registration. Both branches open
        // FRAGMENT_LOGIN; only the presenter constant differs.
        SPUtils spUtils = new SPUtils(mContext);
        boolean isHaveAccount = spUtils.getValue(Cons.Sp.HAVE_ACCOUNT, false);
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (isHaveAccount)
        {
            map.put("fragment_type", FragmentFactory.FRAGMENT_LOGIN);
            map.put("presenter", BaseCommonChildPresenter.PRESENTER_LOGIN);
        }
        else
        {
            map.put("fragment_type", FragmentFactory.FRAGMENT_LOGIN);
            map.put("presenter", BaseCommonChildPresenter.PRESENTER_REGISTER);
        }
        IntentUtil.redirectActivity(mContext, GeneralActivity.class, map);
    }
}
