/*
 * Common model base bound by BasePresenter's U; adds nothing to BaseControllerModel.
 */
package com.selravo.cgj.presenter.model;

public class GeneralModel extends BaseControllerModel{

}
