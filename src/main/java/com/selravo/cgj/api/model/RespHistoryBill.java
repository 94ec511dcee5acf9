/*
 * Carries a Bill in data, whose only content is a list of HistoryBill entries under balance_list.
 */
package com.selravo.cgj.api.model;

import java.util.List;

public class RespHistoryBill extends RespBase {

	Bill data;

	public Bill getData() {
		return data;
	}

	public void setData(Bill data) {
		this.data = data;
	}

	/**
	 * Bill is a non-static inner class, so it is tied to an enclosing RespHistoryBill instance.
	 */
	public class Bill {
		List<HistoryBill> balance_list; 

		public List<HistoryBill> getBalance_list() {
			return balance_list;
		}

		public void setBalance_list(List<HistoryBill> balance_list) {
			this.balance_list = balance_list;
		}

	}
}
