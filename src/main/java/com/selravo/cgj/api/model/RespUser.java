/*
 * Carries a nested User in data that groups a UserInfo, a UserPassPort and a list of UserOauth
 * entries.
 */
package com.selravo.cgj.api.model;

import java.util.List;

public class RespUser extends RespBase {
	User data;

	public User getData() {
		return data;
	}

	public void setData(User data) {
		this.data = data;
	}

	public class User extends BaseModel {
		UserInfo user;
		UserPassPort userPassport;
		List<UserOauth> userOauth;

		public UserInfo getUser() {
			return user;
		}

		public void setUser(UserInfo user) {
			this.user = user;
		}

		/**
		 * The accessor pair spells the property userPassPort while the field is userPassport, so
		 * tools that read fields and tools that read bean properties see different names.
		 */
		public UserPassPort getUserPassPort() {
			return userPassport;
		}

		public void setUserPassPort(UserPassPort userPassPort) {
			this.userPassport = userPassPort;
		}

		public List<UserOauth> getUserOauth() {
			return userOauth;
		}

		public void setUserOauth(List<UserOauth> userOauth) {
			this.userOauth = userOauth;
		}

	}
}
