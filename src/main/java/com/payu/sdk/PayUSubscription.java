package com.payu.sdk;

import com.payu.sdk.constants.Resources;
import com.payu.sdk.exceptions.ConnectionException;
import com.payu.sdk.exceptions.InvalidParametersException;
import com.payu.sdk.exceptions.PayUException;
import com.payu.sdk.helper.HttpClientHelper;
import com.payu.sdk.paymentplan.model.Subscription;
import com.payu.sdk.payments.model.SubscriptionListResponse;
import com.payu.sdk.utils.CollectionsUtil;
import com.payu.sdk.utils.PaymentPlanRequestUtil;

import java.util.List;
import java.util.Map;

/**
 * PayU Subscription Handler.
 */
public final class PayUSubscription extends PayU {

    /**
     * Prevents instantiation.
     */
    private PayUSubscription() {
    }

    /**
     * This operation creates a new subscription for a plan.
     *
     * @param parameters Subscription parameters
     * @return Subscription response object
     * @throws PayUException
     * @throws InvalidParametersException
     * @throws ConnectionException
     */
    public static Subscription create(Map<String, String> parameters) throws PayUException,
            InvalidParametersException, ConnectionException {

        // Plan definition fields; these are accepted only when no planId references an existing
        // plan.
        String[] params1 = {"planInterval", "planCode", "planIntervalCount", "planCurrency",
                "planValue", "paymentAttemptsDelay", "planDescription", "maxPaymentsAllowed"};

        // Inline customer fields; a customerId excludes them.
        String[] params2 = {"customerEmail", "customerName"};

        // Raw card and payer fields; a tokenId excludes them.
        String[] params3 = {"creditCardNumber", "creditCardExpirationDate", "paymentMethod",
                "payerName", "payerStreet", "payerStreet2", "payerStreet3", "payerCity",
                "payerState", "payerCountry", "payerPostalCode", "payerPhone"};

        // The method is set only after every check passes; any validation failure throws before a
        // request is sent.
        Resources.RequestMethod method;
        // With planId an existing plan is referenced, so the plan definition fields are rejected.
        // With neither planId nor planCode, the full plan definition plus accountId is required.
        // With planCode alone, no plan check runs here.
        if (parameters.containsKey("planId")) {
            // If planId is provided the following params can't be sent.
            PaymentPlanRequestUtil.validateNotAllowedParameters(parameters.keySet(), params1);

        } else if (!parameters.containsKey("planCode")) {
            // Without planCode, all the plan params are required.
            String[] validateParamsPlan = {"planInterval", "planCode", "planIntervalCount",
                    "planCurrency", "planValue", "paymentAttemptsDelay", "planDescription",
                    "maxPaymentsAllowed", "accountId"};

            PaymentPlanRequestUtil.validateParameters(parameters, validateParamsPlan);
        }

        // An extra charge needs its item value and currency alongside the description.
        if (parameters.containsKey("subscriptionExtraChargesDescription")) {
            String[] validateParamsItem = {"subscriptionExtraChargesDescription", "itemValue",
                    "currency"};

            PaymentPlanRequestUtil.validateParameters(parameters, validateParamsItem);
        }

        // A customerId refers to a stored customer, so name and email are rejected. Otherwise at
        // least one of them must be present; a key mapped to null counts as absent.
        if (parameters.containsKey("customerId")) {
            // If customerId is provided the following params can't be sent.
            PaymentPlanRequestUtil.validateNotAllowedParameters(parameters.keySet(), params2);

        } else {
            // If there is no customerId, at least name or email is required.
            if ((parameters.get("customerName") == null) && (parameters.get("customerEmail") == null)) {
                throw new InvalidParametersException("You must register the [customerName]"
                        + " or [customerEmail]");
            }
        }


        // A tokenId stands for a stored card, so raw card and payer fields are rejected. When any
        // of those fields is sent without a token, the four core card fields become required; if
        // none is sent, no card check runs.
        if (parameters.containsKey("tokenId")) {
            // If tokenId is provided the following params can't be sent.
            PaymentPlanRequestUtil.validateNotAllowedParameters(parameters.keySet(), params3);

        } else if (CollectionsUtil.interceptMaps(parameters.keySet(), params3)) {
            // If credit card params are sent without tokenId, the following params are required.
            String[] validateParamsCreditCard = {"creditCardNumber", "creditCardExpirationDate",
                    "paymentMethod", "payerName"};

            PaymentPlanRequestUtil.validateParameters(parameters, validateParamsCreditCard);
        }

        // A bankAccountId replaces the inline bank account fields, so those are rejected.
        if (parameters.containsKey("bankAccountId")) {
            // If bankAccountId is provided the following params can't be sent.
            String[] validateParamsCustomer = {"documentNumber", "documentNumberType", "name",
                    "agencyDigit", "agencyNumber", "accountDigit", "accountNumber",
                    "bank", "type", "accountState"};

            PaymentPlanRequestUtil.validateNotAllowedParameters(parameters.keySet(),
                    validateParamsCustomer);
        }

        method = Resources.RequestMethod.POST;

        String res = HttpClientHelper.sendRequest(PaymentPlanRequestUtil
                .buildSubscriptionRequest(parameters), method);

        return Subscription.fromXml(res);
    }

    /**
     * This operation cancel an existing subscription for a plan.
     *
     * @param parameters Subscription parameters
     * @return True if the subscription was canceled
     * @throws InvalidParametersException
     * @throws ConnectionException
     * @throws PayUException
     */
    public static boolean cancel(Map<String, String> parameters) throws InvalidParametersException,
            ConnectionException, PayUException {

        // The response body is ignored. The method returns true whenever sendRequest does not
        // throw, so failures surface as exceptions and never as false.
        String[] params = {"subscriptionId"};
        PaymentPlanRequestUtil.validateParameters(parameters, params);

        Resources.RequestMethod method = Resources.RequestMethod.DELETE;

        HttpClientHelper.sendRequest(PaymentPlanRequestUtil
                .buildSubscriptionRequest(parameters), method);

        return true;
    }

    /**
     * This operation update an existing subscription for a plan.
     *
     * @param parameters Subscription parameters
     * @return Subscription object response
     * @throws InvalidParametersException
     * @throws ConnectionException
     * @throws PayUException
     */
    public static Subscription update(Map<String, String> parameters) throws
            InvalidParametersException, ConnectionException, PayUException {

        // Update requires the same id as cancel and find, but it uses a separate request builder
        // from them.
        String[] params = {"subscriptionId"};
        PaymentPlanRequestUtil.validateParameters(parameters, params);

        Resources.RequestMethod method = Resources.RequestMethod.PUT;

        String res = HttpClientHelper.sendRequest(
                PaymentPlanRequestUtil.buildSubscriptionUpdateRequest(parameters), method);

        return Subscription.fromXml(res);
    }

    /**
     * This operation is used to retrieve an existing subscription.
     *
     * @param parameters Subscription parameters
     * @return Subscription object response
     * @throws PayUException
     * @throws InvalidParametersException
     * @throws ConnectionException
     */
    public static Subscription find(Map<String, String> parameters) throws PayUException,
            InvalidParametersException, ConnectionException {

        String[] required = {"subscriptionId"};
        PaymentPlanRequestUtil.validateParameters(parameters, required);

        Resources.RequestMethod method = Resources.RequestMethod.GET;

        String res = HttpClientHelper.sendRequest(PaymentPlanRequestUtil
                        .buildSubscriptionRequest(parameters),
                method);

        return Subscription.fromXml(res);
    }

    /**
     * Nothing is validated here; the map goes to the list request builder unchecked.
     */
    public static List<Subscription> findList(Map<String, String> parameters)
            throws PayUException, InvalidParametersException, ConnectionException {

        Resources.RequestMethod method = Resources.RequestMethod.GET;

        String res = HttpClientHelper.sendRequest(PaymentPlanRequestUtil
                        .buildSubscriptionListRequest(parameters),
                method);

        // The XML response is unwrapped to its list of subscriptions.
        SubscriptionListResponse subscriptionsWrapper = SubscriptionListResponse.fromXml(res);
        return subscriptionsWrapper.getSubscriptionList();
    }


}
