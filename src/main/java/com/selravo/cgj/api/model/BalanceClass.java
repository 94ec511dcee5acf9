package com.selravo.cgj.api.model;

import com.selravo.cgj.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Total of one asset category in /finance/list; category 4 holds its sub categories.
 */
public class BalanceClass implements Serializable {

    private Long id;
    /**
     * Primitive, so that two categories compare by value.
     */
    private long category;
    private String fname;
    private double balance;
    /**
     * Local icon resource of the row.
     */
    private int client_selfuse_Icon;
    private List<BalanceClass> child_balance_list;

    public Long getId() {
        return id;
    }

    public long getCategory() {
        return category;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getClient_selfuse_Icon() {
        return client_selfuse_Icon;
    }

    public void setClient_selfuse_Icon(int client_selfuse_Icon) {
        this.client_selfuse_Icon = client_selfuse_Icon;
    }

    public List<BalanceClass> getChild_balance_list() {
        return child_balance_list;
    }

    /**
     * Balance for display, in 万/亿 units above ten thousand.
     */
    public String getFriendNumberShow() {
        return StringUtil.getFriendNumberWanAndYi(balance);
    }
}
