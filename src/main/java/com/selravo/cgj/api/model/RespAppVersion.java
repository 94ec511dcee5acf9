/*
 * Carries one AppVersion object in data, on top of the members inherited from RespBase.
 */
package com.selravo.cgj.api.model;

public class RespAppVersion extends RespBase {
	AppVersion data;

	public AppVersion getData() {
		return data;
	}

	public void setData(AppVersion data) {
		this.data = data;
	}

	
}
