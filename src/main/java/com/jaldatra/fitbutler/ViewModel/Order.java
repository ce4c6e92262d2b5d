package com.jaldatra.fitbutler.ViewModel;

/**
 * A purchase order: its trade number and whether it has been paid.
 */
public class Order {
    public String tradeNo;
    public boolean paid;
}
