/*
 * Holds the values of one finance entry to be sent in a request, as a flat set of private fields.
 * Each field has a plain getter and setter that neither checks nor converts the value. Every field
 * is a boxed type, so it starts as null and stays null until its setter is called, which lets a
 * caller leave any value unset. Nothing here links one field to another, so any rule about which
 * combinations are required is applied by other code.
 */
package com.selravo.cgj.api.model;

public class ReqFinanceAdd extends BaseModel {

	/**
	 * Field names are kept in snake_case and the accessors repeat them after get and set, so
	 * card_number gives getCard_number and setCard_number.
	 */
	private String platform;
	/**
	 * Amounts such as balance, interest, cost and the loan values are Double and carry binary
	 * floating-point rounding, so 0.1 + 0.2 stored this way reads back as 0.30000000000000004.
	 */
	private Double balance;
	private Double interest;
	/**
	 * category and category2 are independent Integer fields, so setting one leaves the other
	 * untouched.
	 */
	private Integer category;
	private Integer category2;
	private String open_account;
	/**
	 * id, use_time, alert_time and repay_time are Long, while dead_day below is a String, so that
	 * value is passed along as text and not parsed here.
	 */
	private Long id;
	private Long use_time;
	private String card_number;
	private String remark;
	private String fname;
	private Double cost;
	private Long alert_time;
	private Integer alert_time_setting;
	

	/**
	 * old_rate and deposit_rate are Double, but loan_fund_rate and loan_rate below are Integer, so
	 * those two cannot hold a fraction such as 4.9.
	 */
	private Double old_rate;
	private Integer cun_time;
    private Integer loan_type;
    private Integer is_bankcard;
    
    private Double free_money;
    private String dead_day;
    private Integer alert_loop;
	private Long repay_time;
	private Double loan;
	private Double loan_fund;
	private Integer loan_time;
	private Integer loan_fund_rate;
	private Integer loan_rate;
	private Integer repay_type;

	private Integer card_type;
	private String card_name;
	private Double deposit_rate;



	/**
	 * Getters return the wrapper as stored, so assigning the result to a primitive, as in double d
	 * = getDeposit_rate(), throws NullPointerException while the field is still unset.
	 */
	public Double getDeposit_rate() {
		return deposit_rate;
	}

	public void setDeposit_rate(Double deposit_rate) {
		this.deposit_rate = deposit_rate;
	}

	public Integer getIs_bankcard() {
		return is_bankcard;
	}

	public void setIs_bankcard(Integer is_bankcard) {
		this.is_bankcard = is_bankcard;
	}

	public Double getFree_money() {
		return free_money;
	}

	public void setFree_money(Double free_money) {
		this.free_money = free_money;
	}

	public Long getRepay_time() {
		return repay_time;
	}

	public void setRepay_time(Long repay_time) {
		this.repay_time = repay_time;
	}

	public Double getLoan() {
		return loan;
	}

	public void setLoan(Double loan) {
		this.loan = loan;
	}

	public Double getLoan_fund() {
		return loan_fund;
	}

	public void setLoan_fund(Double loan_fund) {
		this.loan_fund = loan_fund;
	}

	public Integer getLoan_type() {
		return loan_type;
	}

	public void setLoan_type(Integer loan_type) {
		this.loan_type = loan_type;
	}

	public Integer getLoan_time() {
		return loan_time;
	}

	public void setLoan_time(Integer loan_time) {
		this.loan_time = loan_time;
	}

	public Integer getLoan_fund_rate() {
		return loan_fund_rate;
	}

	public void setLoan_fund_rate(Integer loan_fund_rate) {
		this.loan_fund_rate = loan_fund_rate;
	}

	public Integer getLoan_rate() {
		return loan_rate;
	}

	public void setLoan_rate(Integer loan_rate) {
		this.loan_rate = loan_rate;
	}

	public Integer getRepay_type() {
		return repay_type;
	}

	public void setRepay_type(Integer repay_type) {
		this.repay_type = repay_type;
	}

	public Integer getCun_time() {
		return cun_time;
	}

	public void setCun_time(Integer cun_time) {
		this.cun_time = cun_time;
	}

	public String getCard_name() {
		return card_name;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}

	public Integer getCard_type() {
		return card_type;
	}

	public void setCard_type(Integer card_type) {
		this.card_type = card_type;
	}

	public String getDead_day() {
		return dead_day;
	}

	public void setDead_day(String dead_day) {
		this.dead_day = dead_day;
	}

	public Integer getAlert_loop() {
		return alert_loop;
	}

	public void setAlert_loop(Integer alert_loop) {
		this.alert_loop = alert_loop;
	}

	public Double getOld_rate() {
		return old_rate;
	}

	public void setOld_rate(Double old_rate) {
		this.old_rate = old_rate;
	}

	public Long getUse_time() {
		return use_time;
	}

	public void setUse_time(Long use_time) {
		this.use_time = use_time;
	}

	public Integer getAlert_time_setting() {
		return alert_time_setting;
	}

	public Double getCost() {
		return cost;
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	public void setAlert_time_setting(Integer alert_time_setting) {
		this.alert_time_setting = alert_time_setting;
	}

	public Long getAlert_time() {
		return alert_time;
	}

	public void setAlert_time(Long alert_time) {
		this.alert_time = alert_time;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public Double getInterest() {
		return interest;
	}

	public void setInterest(Double interest) {
		this.interest = interest;
	}

	public String getOpen_account() {
		return open_account;
	}

	public void setOpen_account(String open_account) {
		this.open_account = open_account;
	}

	public String getCard_number() {
		return card_number;
	}

	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Double getBalance() {
		return balance;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getCategory() {
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public Integer getCategory2() {
		return category2;
	}

	public void setCategory2(Integer category2) {
		this.category2 = category2;
	}

}
