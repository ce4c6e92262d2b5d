/*
 * Holds the settings of one group. Which fields matter depends on group: the two cycling sizes for
 * INDOOR_CYCLING and the four invoice fields for INVOICE. The invoice getters turn a missing value
 * into "" so callers can show or compare text without null checks. The cycling getters return the
 * fields as stored.
 */
package com.jaldatra.fitbutler.ViewModel;

/**
 * A member's settings of one group: indoor-cycling sizes, or the invoice details.
 */
public class MemberSetting {
    public enum Group { INDOOR_CYCLING, INVOICE }

    public Group group;
    public String indoorCyclingClothSize;
    /**
     * This is an int, so a shoe size that was never set reads as 0, not null.
     */
    public int indoorCyclingShoeSize;
    public String invoiceEmail;
    public String invoiceCarrier;
    public String invoiceTaxId;
    public String invoiceTaxTitle;

    public Group getGroup() {
        return group;
    }

    public String getIndoorCyclingClothSize() {
        return indoorCyclingClothSize;
    }

    public int getIndoorCyclingShoeSize() {
        return indoorCyclingShoeSize;
    }

    public String getInvoiceEmail() {
        return orEmpty(invoiceEmail);
    }

    public String getInvoiceCarrier() {
        return orEmpty(invoiceCarrier);
    }

    public String getInvoiceTaxId() {
        return orEmpty(invoiceTaxId);
    }

    public String getInvoiceTaxTitle() {
        return orEmpty(invoiceTaxTitle);
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
