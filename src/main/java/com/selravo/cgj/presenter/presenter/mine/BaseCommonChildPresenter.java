/*
 * Contract for the child presenters: initView builds the screen, and action receives the clicks
 * the view forwards to it. The constants are the ids each presenter is known by.
 */
package com.selravo.cgj.presenter.presenter.mine;

import android.view.View;

public interface BaseCommonChildPresenter {

    /**
     * Child presenter ids, passed as the "presenter" extra.
     */
    int PRESENTER_LOGIN = 1;
    int PRESENTER_REGISTER = 2;
    int PRESENTER_FORGET_PASSWORD = 3;
    int PRESENTER_BANK_CARD_DETAIL = 5;
    int PRESENTER_EDIT_BANK_CARD = 6;
    int PRESENTER_MINE = 7;
    int PRESENTER_ACCOUNT_SETTING = 8;
    int PRESENTER_BANK_CARD_LIST = 9;
    int PRESENTER_MSG_PROMPT = 10;
    int PRESNETER_PASSWORD_LOCK = 11;
    int PRESENTER_FORGET_GESTURE = 12;

    void initView();

    void action(View view);

}
