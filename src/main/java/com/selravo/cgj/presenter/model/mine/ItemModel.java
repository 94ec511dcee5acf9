/*
 * Model with no state beyond the inherited login and lock flags.
 */
package com.selravo.cgj.presenter.model.mine;

import com.selravo.cgj.presenter.model.GeneralModel;

public class ItemModel extends GeneralModel {
    public ItemModel() {
    }
}
