/*
 * Callbacks for a tag news list request: failure, no network, or success.
 */
package com.calvelio.marathatarun.Home;

public interface TagNewsListListner {

    void onFailureTagNewsList();

    void onNetworkTagNewsList();

    void onSuccessTagNewsList();
}
