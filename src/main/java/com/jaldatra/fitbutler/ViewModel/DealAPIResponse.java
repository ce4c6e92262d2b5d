package com.jaldatra.fitbutler.ViewModel;

import java.util.List;

/**
 * A package answer: the package, the payment types it can be paid with and the members it is
 * shared with.
 */
public class DealAPIResponse<T> extends APIResult<T> {
    public List<String> paymentTypeList;
    public List<String> shareMembers;

    public List<String> getPaymentTypeList() {
        return paymentTypeList;
    }

    public List<String> getShareMembers() {
        return shareMembers;
    }
}
