/*
 * Three outcome callbacks for a home fetch: success, failure or network problem.
 */
package com.calvelio.marathatarun.Home;

public interface HomeFetchListner  {
    void onSuccessHomeFetch();
    void onFailureHomeFetch();
    void onNetworkHomeFetch();
}
