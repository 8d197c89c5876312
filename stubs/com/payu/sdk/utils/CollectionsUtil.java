// Stand-in for the PayU SDK, which no registry serves here: collection helpers used by the
// parameter checks.
package com.payu.sdk.utils;

import java.util.Set;

public final class CollectionsUtil {

    private CollectionsUtil() {
    }

    /** True when at least one of the given names is among the keys. */
    public static boolean interceptMaps(Set<String> keys, String[] names) {
        if (keys == null || names == null) {
            return false;
        }
        for (String name : names) {
            if (keys.contains(name)) {
                return true;
            }
        }
        return false;
    }
}
