/* SKELETON */
package com.youzan.androidsdkx5;

public class YouzanBrowser extends com.tencent.smtt.sdk.WebView {
public YouzanBrowser(android.content.Context c){super(c);} public YouzanBrowser(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}
