/*
 * Reuses UserMessageActivity unchanged under its own activity class, adding no members.
 */
package com.zenbefen.android.factory;

public class UserCenterMessageForSelfActivity extends UserMessageActivity {

}
