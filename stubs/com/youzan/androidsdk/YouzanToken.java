/* SKELETON */
package com.youzan.androidsdk;

public class YouzanToken {

}
