/*
 * Carries a single BankCard in data, alongside the members inherited from RespBase.
 */
package com.selravo.cgj.api.model;

public class RespBankCard extends RespBase {
	BankCard data;

	public BankCard getData() {
		return data;
	}

	public void setData(BankCard data) {
		this.data = data;
	}


}
