/* SKELETON */
package com.youzan.androidsdk;

public class YouzanSDK {

}
