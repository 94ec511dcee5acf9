/*
 * Holds one point of a series, a Double balance with a Long snapshot_time, and RespTrand carries a
 * list of these. Both are wrappers, so either may be null.
 */
package com.selravo.cgj.api.model;

public class Trend extends BaseModel {

	private Double balance;
	private Long snapshot_time;

	public Double getBalance() {
		return balance;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public Long getSnapshot_time() {
		return snapshot_time;
	}

	public void setSnapshot_time(Long snapshot_time) {
		this.snapshot_time = snapshot_time;
	}

}
