/*
 * Carries one RespCardToBank object in data, alongside the members inherited from RespBase.
 */
package com.selravo.cgj.api.model;

public class RespCardToBankClass extends RespBase {

	private RespCardToBank data;

	public RespCardToBank getData() {
		return data;
	}

	public void setData(RespCardToBank data) {
		this.data = data;
	}
}
