package com.selravo.cgj.api.model;

/**
 * Bank found for a card number by /finance/card_tobank.
 */
public class RespCardToBank {

    private String bank_icon;
    private String bank_name;
    /**
     * 0 savings card, 1 credit card.
     */
    private Integer is_credit;

    public String getBank_icon() {
        return bank_icon;
    }

    public String getBank_name() {
        return bank_name;
    }

    public Integer getIs_credit() {
        return is_credit;
    }
}
