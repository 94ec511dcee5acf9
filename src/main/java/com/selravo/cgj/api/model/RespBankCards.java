/*
 * Carries bank cards split into two lists, credit and debit, both held inside a nested Bulider
 * object that is itself the data field.
 */
package com.selravo.cgj.api.model;

import java.util.List;

public class RespBankCards extends RespBase {

	Bulider data;


	public Bulider getData() {
		return data;
	}

	public void setData(Bulider data) {
		this.data = data;
	}

	/**
	 * Because Bulider is static, it can be created without an enclosing RespBankCards instance.
	 */
	public static class Bulider { 

		List<BankCard> bankcard_list_credit;

		List<BankCard> bankcard_list_debit;

		public List<BankCard> getBankcard_list_credit() {
			return bankcard_list_credit;
		}

		public void setBankcard_list_credit(List<BankCard> bankcard_list_credit) {
			this.bankcard_list_credit = bankcard_list_credit;
		}

		public List<BankCard> getBankcard_list_debit() {
			return bankcard_list_debit;
		}

		public void setBankcard_list_debit(List<BankCard> bankcard_list_debit) {
			this.bankcard_list_debit = bankcard_list_debit;
		}

	}

}
