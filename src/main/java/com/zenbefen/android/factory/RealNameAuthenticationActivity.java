/*
 * Defines an activity whose behaviour all comes from ModUserCenterAuthenticationActivity.
 */
package com.zenbefen.android.factory;

public class RealNameAuthenticationActivity extends ModUserCenterAuthenticationActivity {
}
