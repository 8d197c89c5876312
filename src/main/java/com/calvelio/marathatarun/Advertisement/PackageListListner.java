/*
 * Receives the outcome of an advertisement package list request.
 */
package com.calvelio.marathatarun.Advertisement;

public interface PackageListListner
{
    void onSuccessPackageList();
    void onFailurePackageList();
    void onNetworkPackageList();
}
