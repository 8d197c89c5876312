/*
 * Request body for the package list, serialised by Gson.
 */
package com.calvelio.marathatarun.Advertisement;

public class PackageRequestPojo
{
    private String type;

    public PackageRequestPojo(String type)
    {
        this.type = type;
    }


}
