/*
 * Maps an int page type to a new fragment instance. Callers pass one of the constants below to
 * create(), which builds a fresh BaseFragment on each call; types without a case give null.
 */
package com.selravo.cgj.common;

import com.selravo.cgj.fragment.AccountFragment;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.fragment.WebFragment;
import com.selravo.cgj.fragment.assets.Zichan_Showdetail_Fragment;
import com.selravo.cgj.fragment.assets.Zichan_list_Fragment;
import com.selravo.cgj.fragment.assets.Zichan_second_list_Fragment;
import com.selravo.cgj.fragment.mine.AccountVerifyFragment;
import com.selravo.cgj.fragment.mine.FeedBackFragment;
import com.selravo.cgj.fragment.mine.ItemFragment;
import com.selravo.cgj.fragment.mine.TwoTabsFragment;

/**
 * 创建Fragment工厂
 */

public class FragmentFactory {
    /**
     * 1 to 6 cover general pages. All values in this class are distinct (the largest hex value,
     * 0x4a, is 74, below the plain 80, 99 and 100), so a type maps back to one constant.
     */
    public static final int FRAGMENT_LOGIN = 0x01;
    public static final int FRAGMENT_TWO_TABS = 0x02;
    public static final int FRAGMENT_ITEM = 0x03;
    public static final int FRAGMENT_ACCOUNT = 0x04; //账单明细
    public static final int FRAGMENT_WEB = 0x05;
    public static final int FRAGMENT_FEEDBACK = 0x06;

    // 渐变菜单页面
    public static final int FRAGMENT_ASSETS_XJQB = 0x1f;//现金钱包
    public static final int FRAGMENT_ASSETS_YHCK = 0x20;//银行存款
    public static final int FRAGMENT_ASSETS_DSFZF = 0x21;//第三方支付
    public static final int FRAGMENT_ASSETS_GP = 0x22;//股票
    public static final int FRAGMENT_ASSETS_JJ = 0x23;//基金
    public static final int FRAGMENT_ASSETS_YHLC = 0x24;//银行理财
    public static final int FRAGMENT_ASSETS_WLLC = 0x25;//网络理财
    public static final int FRAGMENT_ASSETS_XTLC = 0x26;//信托理财
    public static final int FRAGMENT_ASSETS_QTTZ = 0x27;//其它投资
    public static final int FRAGMENT_ASSETS_ZQ = 0x28;//债权
    public static final int FRAGMENT_ASSETS_GDZC = 0x29;//固定资产
    public static final int FRAGMENT_ASSETS_ZW = 0x2a;

    // 渐变菜单二级页面
    public static final int FRAGMENT_ASSETS_QITAZHIFU = 0x37;//其它支付

    /**
     * Together with 0x37 above, these run from 0x37 to 0x4a (55 to 74), with 0x43 and 0x44 taken
     * by the entry pages below; none of them has a case in create().
     */
    public static final int FRAGMENT_ASSETS_GUPIAO_ZHANGHU = 0x38;//股票账户
    public static final int FRAGMENT_ASSETS_JIJIN_ZHANGHU = 0x39;//基金账户
    public static final int FRAGMENT_ASSETS_WANGLUO_LICAI = 0x3a;//网络理财
    public static final int FRAGMENT_ASSETS_XINTUO_LICAI = 0x3b;//信托理财
    public static final int FRAGMENT_ASSETS_QITA_TOUZI = 0x3c;//其它投资
    public static final int FRAGMENT_ASSETS_TOUZI_XINXI = 0x3d;//投资信息
    public static final int FRAGMENT_ASSETS_JIECHUKUAN = 0x3e;//借出欠款
    public static final int FRAGMENT_ASSETS_QITA_YINGSHOUKUAN = 0x3f;//应收款项
    public static final int FRAGMENT_ASSETS_FANGCHAN_INFO = 0x40;//房产
    public static final int FRAGMENT_ASSETS_CHELIANG_INFO = 0x41;//车辆

    public static final int FRAGMENT_ASSETS_QITA_GUDING_ZICHAN = 0x42;//其它固定资产
    public static final int FRAGMENT_ASSETS_CHEDAI = 0x45;//车贷
    public static final int FRAGMENT_ASSETS_CHEDAI2 = 0x4a;//车贷
    public static final int FRAGMENT_ASSETS_YINHANG_LICAI = 0x49;   //银行理财

    public static final int FRAGMENT_ASSETS_GERENJIEDAI = 0x47;//个人借贷
    public static final int FRAGMENT_ASSETS_XINGYONGKA = 0x46;//信用卡欠款
    public static final int FRAGMENT_ASSETS_QITAZHAIWU = 0x48;//其他债务

    // 入账页面
    public static final int FRAGMENT_ASSETS_XIANJIN_QIANBAO = 0x33;//现金钱包
    /**
     * With 0x33 above, entry pages run from 0x33 to 0x36 (51 to 54), plus 0x43 and 0x44 (67, 68);
     * create() has no case for them, so it returns null.
     */
    public static final int FRAGMENT_ASSETS_YINHANG_CUNKUAN = 0x34;//银行存款(入账)
    public static final int FRAGMENT_ASSETS_YINHANG_CUNKUAN_DINGQI = 0x35;//银行存款(入账)
    public static final int FRAGMENT_ASSETS_ZHIFUBAO = 0x36;//支付宝
    public static final int FRAGMENT_ASSETS_FANGDAI_INFO = 0x43;//房贷信息
    public static final int FRAGMENT_ASSETS_FANGDAI_INFO2 = 0x44;//房贷信息


    // 二级列表
    public static final int FRAGMENT_ASSETS_SHOW_DETAIL_FRAGMENT = 99;
    /**
     * 80, 99 and 100 are written in decimal; only 99 and 100 have cases in create().
     */
    public static final int FRAGMENT_MINE_YINHANGKA = 80;
    public static final int FRAGMENT_ASSETS_SECOND_LIST_FRAGMENT = 100;

    public BaseFragment create(int fragmentType) {
        BaseFragment fragment = null;
        // create(0x25) falls into the shared asset case and returns a Zichan_list_Fragment, while
        // create(0x1f) or create(80) matches nothing and returns null, so callers must check for
        // null.
        switch (fragmentType) {
            case FRAGMENT_LOGIN:
                fragment = new AccountVerifyFragment();
                break;
            case FRAGMENT_TWO_TABS:
                fragment = new TwoTabsFragment();
                break;
            case FRAGMENT_ITEM:
                fragment = new ItemFragment();
                break;
            case FRAGMENT_ACCOUNT:
                fragment = new AccountFragment();
                break;
            case FRAGMENT_WEB:
                fragment = new WebFragment();
                break;
            case FRAGMENT_FEEDBACK:
                fragment = new FeedBackFragment();
                break;
            // These eleven labels stack without breaks, so any of them reaches the single
            // Zichan_list_Fragment line.
            case FRAGMENT_ASSETS_YHCK:

            case FRAGMENT_ASSETS_DSFZF:

            case FRAGMENT_ASSETS_GP:

            case FRAGMENT_ASSETS_JJ:

            case FRAGMENT_ASSETS_YHLC:

            case FRAGMENT_ASSETS_WLLC:

            case FRAGMENT_ASSETS_XTLC:

            case FRAGMENT_ASSETS_QTTZ:

            case FRAGMENT_ASSETS_ZQ:

            case FRAGMENT_ASSETS_GDZC:

            case FRAGMENT_ASSETS_ZW:
                fragment = new Zichan_list_Fragment();
                break;
            case FRAGMENT_ASSETS_SECOND_LIST_FRAGMENT:
                fragment = new Zichan_second_list_Fragment();
                break;
            case FRAGMENT_ASSETS_SHOW_DETAIL_FRAGMENT:
                // No break follows, but control falls into default, which only breaks, so the
                // detail fragment is still returned.
                fragment = new Zichan_Showdetail_Fragment();

            default:
                break;
        }
        return fragment;
    }
}
