/*
 * Holds one row of the bill history: an id, a creation time, two labels, an fname, a colour and a
 * total balance. Only created and tag have setters, so they are the only fields the app can change
 * after the object is filled; the rest can only be read.
 */
package com.selravo.cgj.api.model;

/**
 * One adjustment in the bill history.
 */
public class HistoryBill {

    private long id;
    /**
     * Seconds.
     */
    private long created;
    /**
     * 1 marks a year header row, set locally.
     */
    private int tag;
    private String label;
    private String label2;
    private String fname;
    /**
     * "#rrggbb".
     */
    private String color;
    private double total_balance;

    public long getId() {
        return id;
    }

    public long getCreated() {
        return created;
    }

    /**
     * The new value must also be in seconds, since getCreated is read with that unit.
     */
    public void setCreated(long created) {
        this.created = created;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getLabel() {
        return label;
    }

    public String getLabel2() {
        return label2;
    }

    public String getFname() {
        return fname;
    }

    public String getColor() {
        return color;
    }

    public double getTotal_balance() {
        return total_balance;
    }
}
