package com.selravo.cgj.api.model;

/**
 * A reminder in the message list: a finance record with its label and colour.
 */
public class Message extends FinanceDetailList {

    /**
     * 1 marks a year header row, set locally.
     */
    private int tag;
    private String label2;
    /**
     * "#rrggbb".
     */
    private String color;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getLabel2() {
        return label2;
    }

    public String getColor() {
        return color;
    }
}
