package com.jaldatra.fitbutler.app.choosePayment;

/**
 * How the club asks for invoice details at checkout; the package screens keep it for the payment
 * step, which reads no field of it yet.
 */
public class InvoiceWriteSetting {
}
