/*
 * Carries a list of BootPic entries and one GfNoticeClass object next to the RespBase members. It
 * has no data field, so this payload sits directly on the response.
 */
package com.selravo.cgj.api.model;

import java.util.List;

public class RespBootPic extends RespBase{
	
	private List<BootPic> boot_pic;
	private GfNoticeClass ad_pop_once_one_start;
	
	public List<BootPic> getBoot_pic() {
		return boot_pic;
	}

	public void setBoot_pic(List<BootPic> boot_pic) {
		this.boot_pic = boot_pic;
	}

	public GfNoticeClass getAd_pop_once_one_start() {
		return ad_pop_once_one_start;
	}

	public void setAd_pop_once_one_start(GfNoticeClass ad_pop_once_one_start) {
		this.ad_pop_once_one_start = ad_pop_once_one_start;
	}





	/**
	 * BootPic is a non-static inner class, so creating one directly needs an enclosing
	 * RespBootPic, as in resp.new BootPic().
	 */
	public class BootPic{
		
		/**
		 * The numeric fields are primitives, so an unset seconds, startdate or enddate reads as 0
		 * rather than null.
		 */
		private String android;
		private long enddate;
		private String holiday;
		private int seconds;
		private long startdate;
		
		public int getSeconds() {
			return seconds;
		}
		public void setSeconds(int seconds) {
			this.seconds = seconds;
		}
		public String getAndroid() {
			return android;
		}
		public void setAndroid(String android) {
			this.android = android;
		}
		public long getEnddate() {
			return enddate;
		}
		public void setEnddate(long enddate) {
			this.enddate = enddate;
		}
		public String getHoliday() {
			return holiday;
		}
		public void setHoliday(String holiday) {
			this.holiday = holiday;
		}
		public long getStartdate() {
			return startdate;
		}
		public void setStartdate(long startdate) {
			this.startdate = startdate;
		}

		
	}
	
	
}
