/*
 * Base for account presenters that keep a typed handle on the child presenter the superclass
 * receives.
 */
package com.selravo.cgj.presenter.presenter.mine;

import com.selravo.cgj.presenter.IView;
import com.selravo.cgj.presenter.model.GeneralModel;

public abstract class AccountCommonPresenter<T extends IView,U extends GeneralModel> extends CommonChildPresenter<T,U> {
    
    public AccountCommonPresenter mPresenter;

    public AccountCommonPresenter(T view) {
        super(view);
    }

    /**
     * 为视图设置子presenter
     * 采用装饰器模式
     */
    @Override
    public void setChildPresenter(CommonChildPresenter presenter) {
        super.setChildPresenter(presenter);
        // The cast fails with a ClassCastException unless the child extends
        // AccountCommonPresenter; subclasses such as AccountVerifyFragmentPresenter delegate
        // through this field.
        this.mPresenter = (AccountCommonPresenter) presenter;
    }
}
