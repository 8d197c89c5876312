/*
 * Checks PayUSubscription's five operations. Bad parameter sets end in InvalidParametersException,
 * and accepted ones end in a ConnectionException whose message, in the form
 * HttpClientHelper.sendRequest builds, names the method and path that were not sent. outcome turns
 * either exception into a short string, so each assertion reads as the request the call would have
 * made or as the word invalid.
 */
package com.payu.sdk;

import com.payu.sdk.exceptions.ConnectionException;
import com.payu.sdk.exceptions.InvalidParametersException;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** PayU subscription calls check their parameters, then the gateway stand-in refuses them. */
public class PayUSubscriptionTest {

    /**
     * Arguments alternate key and value. HashMap keeps a null value, which the tests use for a
     * subscriptionId that is present but empty. An odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> map(String... keyValues) {
        Map<String, String> m = new HashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) m.put(keyValues[i], keyValues[i + 1]);
        return m;
    }

    /** Runs the call; returns the refusal message, or "invalid" when the parameters were rejected. */
    private static String outcome(Callable<?> call) throws Exception {
        try {
            call.call();
        } catch (ConnectionException e) {
            // Keeps only the method and path: "No payment gateway can be reached here: POST
            // subscriptions was not sent" becomes POST subscriptions. A message that does not
            // match, such as one with an empty path, is returned whole, so the failed assertion
            // shows it.
            return e.getMessage().replaceFirst(".*: (\\w+ \\S+) was not sent", "$1");
        } catch (InvalidParametersException e) {
            return "invalid";
        }
        // Reached only when the call returned normally. fail throws, and the return after it
        // exists only to satisfy the compiler.
        fail("neither rejected nor refused");
        return null;
    }

    private static String create(String... keyValues) throws Exception {
        return outcome(() -> PayUSubscription.create(map(keyValues)));
    }

    @Test
    public void everyOperationReachesTheGatewayWhichRefuses() throws Exception {
        // A plan code plus a customer email is the smallest valid create here.
        assertEquals("POST subscriptions", create("planCode", "GOLD", "customerEmail", "a@b.example"));
        assertEquals("DELETE subscriptions/7", outcome(() -> PayUSubscription.cancel(map("subscriptionId", "7"))));
        assertEquals("PUT subscriptions/7", outcome(() -> PayUSubscription.update(map("subscriptionId", "7", "quantity", "2"))));
        assertEquals("GET subscriptions/7", outcome(() -> PayUSubscription.find(map("subscriptionId", "7"))));
        assertEquals("GET subscriptions", outcome(() -> PayUSubscription.findList(map())));
    }

    @Test
    public void createParameterRules() throws Exception {
        String ok = "POST subscriptions";
        // plan: planId forbids the plan fields; without planId, planCode is required
        assertEquals(ok, create("planId", "9", "customerId", "c1"));
        // planValue is one of the plan fields that a planId forbids.
        assertEquals("invalid", create("planId", "9", "planValue", "100", "customerId", "c1"));
        // There is neither a planId nor a planCode, so the required planCode is missing.
        assertEquals("invalid", create("planValue", "100", "accountId", "1", "customerId", "c1"));
        // extra charges need item value and currency
        assertEquals("invalid", create("planCode", "G", "customerId", "c1", "subscriptionExtraChargesDescription", "x", "itemValue", "5"));
        assertEquals(ok, create("planCode", "G", "customerId", "c1", "subscriptionExtraChargesDescription", "x", "itemValue", "5", "currency", "INR"));
        // customer: customerId forbids name and email; otherwise one of them is required
        assertEquals("invalid", create("planCode", "G", "customerId", "c1", "customerName", "A"));
        // There is neither a customerId nor a name or email.
        assertEquals("invalid", create("planCode", "G"));
        // A name without an email is enough.
        assertEquals(ok, create("planCode", "G", "customerName", "A"));
        // card: tokenId forbids card fields; card fields without a token need the four core ones
        assertEquals("invalid", create("planCode", "G", "customerId", "c1", "tokenId", "t", "payerCity", "Pune"));
        // Card fields without a token, but lacking the expiration date, payment method and payer
        // name.
        assertEquals("invalid", create("planCode", "G", "customerId", "c1", "payerCity", "Pune", "creditCardNumber", "4111"));
        assertEquals(ok, create("planCode", "G", "customerId", "c1", "payerCity", "Pune", "creditCardNumber", "4111",
                "creditCardExpirationDate", "2030/01", "paymentMethod", "VISA", "payerName", "A"));
        // bank account: bankAccountId forbids the inline account fields
        assertEquals("invalid", create("planCode", "G", "customerId", "c1", "bankAccountId", "b", "accountNumber", "1"));
        // A token and a bank account id together are accepted.
        assertEquals(ok, create("planCode", "G", "customerId", "c1", "tokenId", "t", "bankAccountId", "b"));
    }

    @Test
    public void cancelUpdateFindNeedSubscriptionId() throws Exception {
        Map<String, String> noId = map("subscriptionId", null, "quantity", "2");
        // A key present with a null value is refused like a missing one; find is also checked with
        // an empty map.
        assertEquals("invalid", outcome(() -> PayUSubscription.cancel(noId)));
        assertEquals("invalid", outcome(() -> PayUSubscription.update(noId)));
        assertEquals("invalid", outcome(() -> PayUSubscription.find(map())));
    }
}
