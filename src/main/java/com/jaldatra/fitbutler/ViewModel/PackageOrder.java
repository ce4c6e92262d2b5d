package com.jaldatra.fitbutler.ViewModel;

/**
 * The order made by a package checkout.
 */
public class PackageOrder extends Order {
}
