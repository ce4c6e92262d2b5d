package com.jaldatra.fitbutler.app.contractProfile;

/**
 * The member's contract profile as checked before a package is bought; the checkout goes on once
 * the check answers, reading no field of it.
 */
public class ContractProfile {
}
