/*
 * Wraps a RespFinanceDetailList in data, so the entries are reached through
 * getData().getBalance_list() and RespBase members exist at both levels.
 */
package com.selravo.cgj.api.model;

public class RespFinanceDetailListData extends RespBase{
	private RespFinanceDetailList data;

	public RespFinanceDetailList getData() {
		return data;
	}

	public void setData(RespFinanceDetailList data) {
		this.data = data;
	}
	
	

}
