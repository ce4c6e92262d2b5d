package com.jaldatra.fitbutler.app.reconfirmContract.data;

/**
 * The member's answer to a contract that may need reconfirming, as a code from the server.
 */
public class ContractAnswerStatus {
    public int code;
}
