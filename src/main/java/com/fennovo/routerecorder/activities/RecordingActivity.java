/*
 * Activity that hosts the recording fragments.
 */
package com.fennovo.routerecorder.activities;

import com.fennovo.activities.GenericActivity;

public class RecordingActivity extends GenericActivity {
}
