/*
 * Pairs a nullable Long deadline with a primitive int tag, which reads as 0 when never set.
 */
package com.selravo.cgj.api.model;

public class Time extends BaseModel {

	private Long deadline;
	private int tag;

	public Long getDeadline() {
		return deadline;
	}

	public void setDeadline(Long deadline) {
		this.deadline = deadline;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

}
