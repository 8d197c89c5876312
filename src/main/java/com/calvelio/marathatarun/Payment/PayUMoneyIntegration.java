/*
 * Activity type with no members of its own, inheriting only AppCompatActivity behaviour.
 */
package com.calvelio.marathatarun.Payment;

import android.support.v7.app.AppCompatActivity;

public class PayUMoneyIntegration extends AppCompatActivity {
}
