// Stand-in for the PayU SDK, which no registry serves here: the base class of the SDK's handlers
// (PayUSubscription); it only has to be extendable.
package com.payu.sdk;

public abstract class PayU {

    protected PayU() {
    }
}
