package com.calvelio.marathatarun.Home;

/**
 * Outcomes of an about-us request. Both implementations dismiss a non-cancellable dialog in
 * each method, so every request must end in exactly one of these.
 */
public interface AboutUsListner {

    void onSuccessAboutUs();
    void onFailureAboutUs();
    void onNetworkAboutUs();
}
