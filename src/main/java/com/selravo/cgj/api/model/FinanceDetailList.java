/*
 * Carries one finance record, an asset or a debt, as private fields with accessors, plus five
 * display helpers that turn balance, cost or interest into text. Every number and code is a boxed
 * type or a String, so a value that was never set stays null instead of looking like zero. The
 * helpers turn null into 0 before formatting, so they never hand null to StringUtil. The plain
 * getters return the fields as they are, so their callers must check for null.
 */
package com.selravo.cgj.api.model;

import com.selravo.cgj.utils.StringUtil;

/**
 * One finance record (an asset or a debt) as the server returns it.
 */
public class FinanceDetailList extends BaseModel {

    private Long id;
    private String platform;
    /**
     * Double, not double: getBalance can return null, and unboxing that into a double throws
     * NullPointerException; the display helpers below guard against it.
     */
    private Double balance;
    private Double interest;
    /**
     * Top level category 1..7 (4 investments).
     */
    private Long category;
    private String category_name;
    /**
     * Leaf category code, see Cons.CatalogId.
     */
    private Long category2;
    private String category2_name;
    private String category2_code;
    /**
     * Markets of a stock account as "0,1,2".
     */
    private String open_account;
    /**
     * Seconds.
     */
    private Long use_time;
    private String card_number;
    private String card_name;
    /**
     * The record holds both a nested BankCard and a bare bankcard_id as separate fields; neither
     * setter touches the other, so setting one leaves the other as it was.
     */
    private BankCard bank_card;
    private Long bankcard_id;
    private String remark;
    private String fname;
    private Double cost;
    /**
     * Seconds.
     */
    private Long alert_time;
    private Integer alert_time_setting;
    private Integer alert_loop;
    private Double old_rate;
    private Integer cun_time;
    private Integer loan_type;
    private Double free_money;
    /**
     * Day of the month.
     */
    private Integer dead_day;
    /**
     * Seconds.
     */
    private Long repay_time;
    /**
     * The loan and repayment fields are stored values only; nothing in this class computes repay,
     * corpus, minterest or month_of_left from loan, rate or term, so changing one leaves the
     * others unchanged.
     */
    private Double repay;
    private Double loan;
    private Double loan_fund;
    private Integer loan_time;
    /**
     * Integer, unlike the Double rate fields old_rate, deposit_rate and first_pay_rate, so this
     * field and loan_rate hold whole numbers only; a rate with a fraction cannot be stored here.
     */
    private Integer loan_fund_rate;
    private Integer loan_rate;
    private Integer repay_type;
    /**
     * No setter is declared for this field, so code outside this class can only read it.
     */
    private Double deposit_rate;
    private Double first_pay_rate;
    private Double corpus;
    private Double minterest;
    private Double debitor;
    private Integer month_of_left;
    /**
     * Seconds.
     */
    private Long created;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getInterest() {
        return interest;
    }

    public void setInterest(Double interest) {
        this.interest = interest;
    }

    public Long getCategory() {
        return category;
    }

    public void setCategory(Long category) {
        this.category = category;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public Long getCategory2() {
        return category2;
    }

    public void setCategory2(Long category2) {
        this.category2 = category2;
    }

    public String getCategory2_name() {
        return category2_name;
    }

    public void setCategory2_name(String category2_name) {
        this.category2_name = category2_name;
    }

    public String getCategory2_code() {
        return category2_code;
    }

    public void setCategory2_code(String category2_code) {
        this.category2_code = category2_code;
    }

    /**
     * Returns the raw comma-separated string; splitting it into market codes is left to the
     * caller, and null means none were set.
     */
    public String getOpen_account() {
        return open_account;
    }

    public void setOpen_account(String open_account) {
        this.open_account = open_account;
    }

    /**
     * Returns seconds; multiply by 1000 before building a java.util.Date, which counts
     * milliseconds.
     */
    public Long getUse_time() {
        return use_time;
    }

    public void setUse_time(Long use_time) {
        this.use_time = use_time;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    /**
     * Returns the nested object itself, so changes made through it also change the card held by
     * this record.
     */
    public BankCard getBank_card() {
        return bank_card;
    }

    public void setBank_card(BankCard bank_card) {
        this.bank_card = bank_card;
    }

    public Long getBankcard_id() {
        return bankcard_id;
    }

    public void setBankcard_id(Long bankcard_id) {
        this.bankcard_id = bankcard_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public Long getAlert_time() {
        return alert_time;
    }

    public void setAlert_time(Long alert_time) {
        this.alert_time = alert_time;
    }

    public Integer getAlert_time_setting() {
        return alert_time_setting;
    }

    public void setAlert_time_setting(Integer alert_time_setting) {
        this.alert_time_setting = alert_time_setting;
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

    public Integer getCun_time() {
        return cun_time;
    }

    public void setCun_time(Integer cun_time) {
        this.cun_time = cun_time;
    }

    public Integer getLoan_type() {
        return loan_type;
    }

    public void setLoan_type(Integer loan_type) {
        this.loan_type = loan_type;
    }

    public Double getFree_money() {
        return free_money;
    }

    public void setFree_money(Double free_money) {
        this.free_money = free_money;
    }

    public Integer getDead_day() {
        return dead_day;
    }

    public void setDead_day(Integer dead_day) {
        this.dead_day = dead_day;
    }

    public Long getRepay_time() {
        return repay_time;
    }

    public void setRepay_time(Long repay_time) {
        this.repay_time = repay_time;
    }

    public Double getRepay() {
        return repay;
    }

    public void setRepay(Double repay) {
        this.repay = repay;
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

    public Double getDeposit_rate() {
        return deposit_rate;
    }

    public Double getFirst_pay_rate() {
        return first_pay_rate;
    }

    public void setFirst_pay_rate(Double first_pay_rate) {
        this.first_pay_rate = first_pay_rate;
    }

    public Double getCorpus() {
        return corpus;
    }

    public void setCorpus(Double corpus) {
        this.corpus = corpus;
    }

    public Double getMinterest() {
        return minterest;
    }

    public void setMinterest(Double minterest) {
        this.minterest = minterest;
    }

    public Double getDebitor() {
        return debitor;
    }

    public void setDebitor(Double debitor) {
        this.debitor = debitor;
    }

    public Integer getMonth_of_left() {
        return month_of_left;
    }

    public void setMonth_of_left(Integer month_of_left) {
        this.month_of_left = month_of_left;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    /**
     * Balance for display, in 万/亿 units above ten thousand.
     */
    public String getFriendNumberShow() {
        // The conditional has type double, so balance is unboxed only in the branch where it is
        // known to be non-null; passing balance directly would unbox null and throw. A missing
        // balance therefore shows as formatted zero.
        return StringUtil.getFriendNumberWanAndYi(balance == null ? 0 : balance);
    }

    /**
     * Cost for display, in 万/亿 units above ten thousand.
     */
    public String getFriendNumberShowCost() {
        // Same null-to-0 rule for cost, so a record without a cost still gets text instead of an
        // exception.
        return StringUtil.getFriendNumberWanAndYi(cost == null ? 0 : cost);
    }

    /**
     * Interest for display, in 万/亿 units above ten thousand.
     */
    public String getFriendNumberShowInterest() {
        // Same null-to-0 rule for interest; a missing interest formats like a zero interest.
        return StringUtil.getFriendNumberWanAndYi(interest == null ? 0 : interest);
    }

    /**
     * Balance with two decimals, as typed in the forms.
     */
    public String getDecimalTwoPoint() {
        // Uses the same null-to-0 rule as the display helpers, so a missing balance yields the
        // two-decimal form of zero rather than an exception.
        return StringUtil.getdecimal2point(balance == null ? 0 : balance);
    }

    /**
     * Interest with two decimals, as typed in the forms.
     */
    public String getDecimalTwoPointInterest() {
        // Interest takes the same path: null becomes 0 before it is formatted to two decimals.
        return StringUtil.getdecimal2point(interest == null ? 0 : interest);
    }
}
