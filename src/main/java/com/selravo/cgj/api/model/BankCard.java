/*
 * Holds one bank card as seven private fields with accessors; id alone has a getter but no setter.
 * BankCard declares no static or synthetic fields, so BaseModel.declaredFields returns exactly
 * these seven for it.
 */
package com.selravo.cgj.api.model;

/**
 * A bank card of the user. Sent as form fields by addbankCard, so unset fields stay null
 * and are not sent.
 */
public class BankCard extends BaseModel {

    private Long id;
    private String card_name;
    private String name;
    private String bank_issuing;
    private String card_number;
    private String bank_icon;
    /**
     * 0 savings card, 1 credit card.
     */
    private Long card_type;

    public Long getId() {
        return id;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBank_issuing() {
        return bank_issuing;
    }

    public void setBank_issuing(String bank_issuing) {
        this.bank_issuing = bank_issuing;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getBank_icon() {
        return bank_icon;
    }

    public void setBank_icon(String bank_icon) {
        this.bank_icon = bank_icon;
    }

    /**
     * Boxed Long, so a card whose type was never set returns null rather than 0, which would read
     * as a savings card.
     */
    public Long getCard_type() {
        return card_type;
    }

    public void setCard_type(Long card_type) {
        this.card_type = card_type;
    }
}
