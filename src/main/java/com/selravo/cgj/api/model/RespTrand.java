/*
 * Carries a list of Trend points directly in data, with no wrapping object.
 */
package com.selravo.cgj.api.model;

import java.util.List;

public class RespTrand extends RespBase {

	List<Trend> data;

	public List<Trend> getData() {
		return data;
	}

	public void setData(List<Trend> data) {
		this.data = data;
	}

}
