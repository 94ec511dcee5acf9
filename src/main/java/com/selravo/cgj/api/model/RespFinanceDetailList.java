/*
 * Carries a list of FinanceDetailList entries under balance_list. As a RespBase subclass, it also
 * serves as the nested data of RespFinanceDetailListData.
 */
package com.selravo.cgj.api.model;

import java.util.List;

public class RespFinanceDetailList extends RespBase {
	private List<FinanceDetailList> balance_list;

	public List<FinanceDetailList> getBalance_list() {
		return balance_list;
	}

	public void setBalance_list(List<FinanceDetailList> balance_list) {
		this.balance_list = balance_list;
	}
	
}
