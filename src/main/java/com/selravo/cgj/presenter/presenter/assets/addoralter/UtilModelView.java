/*
 * Maps an integer fragment type code to a new ModelViewTast subclass instance, built with the
 * given active view and context. Each call creates a fresh object and nothing is cached. Codes
 * with no case fall through the switch, so the method returns null for them.
 */
package com.selravo.cgj.presenter.presenter.assets.addoralter;

import android.content.Context;

import com.selravo.cgj.presenter.view.zichan.ZichanFragmentView;

public class UtilModelView {


    /**
     * The case labels are not in numeric order, with 74 among the 60s and 80 before 71; order does
     * not matter in a switch.
     */
    public static ModelViewTast getWhichModelView(ZichanFragmentView activeView, Context mContext, int fragmentType) {
        ModelViewTast tast = null;
        switch (fragmentType) {
            case 51:
                tast = new Xianjin_qianbao_view(activeView, mContext);
                break;
            case 52:
                tast = new Yinhang_cunkuan_view(activeView, mContext);
                break;
            case 53:
                tast = new Yinhang_cunkuan_dingqi_view(activeView, mContext);
                break;
            case 54:
                tast = new Zhifubao_view(activeView, mContext);
                break;
            case 55:
                tast = new Qitazhifu_zhanghu_view(activeView, mContext);
                break;
            case 56:
                tast = new Gupiao_view(activeView, mContext);
                break;
            case 57:
                tast = new Jijin_view(activeView, mContext);
                break;
            case 58:
                tast = new Wangluolicai_view(activeView, mContext);
                break;
            case 59:
                tast = new Xintuolicai_view(activeView, mContext);
                break;
            case 60:
            // Case 60 has no statements of its own, so it falls through to 61, and both codes get
            // Qitatuozi_view.
            case 61:
                tast = new Qitatuozi_view(activeView, mContext);
                break;
            case 62:
                tast = new Jiechukuan_view(activeView, mContext);
                break;
            case 63:
                tast = new Qitayingshou_kuan_view(activeView, mContext);
                break;
            case 64:
                tast = new Fangchan_view(activeView, mContext);
                break;
            case 65:
                tast = new Qiche_view(activeView, mContext);
                break;
            case 66:
                tast = new Qitaguding_zichan_view(activeView, mContext);
                break;
            case 67:
                tast = new Fangdai_view(activeView, mContext);
                break;
            case 68:
                tast = new Fangdai2_view(activeView, mContext);
                break;
            case 69:
                tast = new Chedai_view(activeView, mContext);
                break;
            case 74:
                tast = new Chedai2_view(activeView, mContext);
                break;
            case 70:
                tast = new Xingyongka_view(activeView, mContext);
                break;
            case 80:
                tast = new Yinhangka_view(activeView, mContext);
                break;
            case 71:
                tast = new Geren_jiekuan_view(activeView, mContext);
                break;
            case 72:
                tast = new Qita_zhaiwu_view(activeView, mContext);
                break;
            case 73:
                tast = new Yinhang_licai_view(activeView, mContext);
                break;

        }

        // Example: fragmentType 63 returns a Qitayingshou_kuan_view, while 75 matches no case and
        // returns null.
        return tast;
    }
}
