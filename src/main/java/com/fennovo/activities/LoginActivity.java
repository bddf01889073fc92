/*
 * Uses the same fragment hosting as GenericActivity, then removes the window background drawable.
 */
package com.fennovo.activities;

import android.os.Bundle;

public class LoginActivity extends GenericActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
    }
}
