/* SKELETON */
package com.youzan.androidsdkx5;

public class YouZanSDKX5Adapter {

}
