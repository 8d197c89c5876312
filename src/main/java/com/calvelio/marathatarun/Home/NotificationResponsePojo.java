/*
 * Wraps the notification reply as one array; PresenterHome fills it with Gson and the notification
 * screen reads only its first element.
 */
package com.calvelio.marathatarun.Home;

public class NotificationResponsePojo {
    private Notificationlist[] notificationlist;

    public Notificationlist[] getNotificationlist() {
        return notificationlist;
    }

    public void setNotificationlist(Notificationlist[] notificationlist) {
        this.notificationlist = notificationlist;
    }

    @Override
    public String toString() {
        // Prints the array reference, not its contents.
        return "ClassPojo [notificationlist = " + notificationlist + "]";
    }
}
