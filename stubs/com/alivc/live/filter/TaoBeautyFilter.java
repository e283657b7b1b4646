/* SKELETON */
package com.alivc.live.filter;

public class TaoBeautyFilter {

}
