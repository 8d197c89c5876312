/*
 * Callbacks for the three outcomes of a daily news home request: success, failure or a network
 * problem.
 */
package com.calvelio.marathatarun.DailyNews;

public interface DailyNewsDescListner {
    void onSuccessDailyNewsHome();

    void onFailureDailyNewsHome();

    void onNetworkDailyNewsHome();

}
