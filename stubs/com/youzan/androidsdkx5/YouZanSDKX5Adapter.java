/* Stand-in for the Youzan shop SDK's X5 adapter (not served): tells the SDK its pages show in X5 web views. */
package com.youzan.androidsdkx5;

public class YouZanSDKX5Adapter {
}
