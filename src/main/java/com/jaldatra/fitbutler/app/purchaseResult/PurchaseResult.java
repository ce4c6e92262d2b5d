package com.jaldatra.fitbutler.app.purchaseResult;

/**
 * The outcome of a trade.
 */
public class PurchaseResult {
    public String tradeNo;
    public boolean paid;
}
