/* Stand-in for the Youzan shop SDK (not served): something the shop page can ask the app for. */
package com.youzan.androidsdk.event;

public abstract class Event {
}
