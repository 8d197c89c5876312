package com.calvelio.marathatarun;

import android.util.Patterns;

/**
 * Form checks shared by the profile and advertisement forms. Callers create an instance and skip
 * the check themselves when the field is empty, because email is optional there.
 */
public class ValidationClass {

    /**
     * True when the text as a whole looks like an email address (Android's EMAIL_ADDRESS
     * pattern). Null or empty text is not valid; surrounding spaces make it invalid too.
     */
    public boolean isEmailValid(String email) {
        if (email == null || email.length() == 0) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
