/*
 * Callback that receives the result code of the contract reconfirmation check.
 */
package com.jaldatra.fitbutler.app.main

interface ReconfirmContractListener {

    fun onComplete(responseCode: Int)
}
