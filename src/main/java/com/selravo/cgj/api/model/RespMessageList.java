/*
 * Carries a nested Message object in data that pairs an Integer overline with a list of model
 * Message entries.
 */
package com.selravo.cgj.api.model;

import java.util.List;

public class RespMessageList extends RespBase {

	private Message data;

	public Message getData() {
		return data;
	}

	public void setData(Message data) {
		this.data = data;
	}

	public class Message {
		Integer overline;
		/**
		 * The full package name is needed here because, inside this class, the inner class named
		 * Message hides the top-level com.selravo.cgj.api.model.Message.
		 */
		List<com.selravo.cgj.api.model.Message> message_list;

		public Integer getOverline() {
			return overline;
		}

		public void setOverline(Integer overline) {
			this.overline = overline;
		}

		public List<com.selravo.cgj.api.model.Message> getMessage_list() {
			return message_list;
		}

		public void setMessage_list(List<com.selravo.cgj.api.model.Message> message_list) {
			this.message_list = message_list;
		}
	}

}
