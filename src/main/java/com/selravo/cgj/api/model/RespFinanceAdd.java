/*
 * Carries two FinanceDetailList objects next to the RespBase members. data and data_history are
 * set independently, so either may be null while the other holds a value.
 */
package com.selravo.cgj.api.model;

public class RespFinanceAdd extends RespBase{

	FinanceDetailList data;

	FinanceDetailList data_history;



    public FinanceDetailList getData_history() {
        return data_history;
    }

    public void setData_history(FinanceDetailList data_history) {
        this.data_history = data_history;
    }

	public FinanceDetailList getData() {
		return data;
	}

	public void setData(FinanceDetailList data) {
		this.data = data;
	}
	
	
}
