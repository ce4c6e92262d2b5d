package com.jaldatra.fitbutler.app.purchaseResult;

/**
 * The outcome of a trade.
 */
public class PurchaseResult {
    public boolean paid;
}
