/*
 * Callbacks for a notification fetch: success, failure or network error.
 */
package com.calvelio.marathatarun.Home;

public interface NotificationListner {
    void onSuccessNotificationListner();
    void onFailureNotificationListner();
    void onNetworkNotificationListner();
}
