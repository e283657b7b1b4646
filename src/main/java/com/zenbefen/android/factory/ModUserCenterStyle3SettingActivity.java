/*
 * Adds nothing to SettingForCZActivity; this screen inherits all of its behavior.
 */
package com.zenbefen.android.factory;

public class ModUserCenterStyle3SettingActivity extends SettingForCZActivity {
}
