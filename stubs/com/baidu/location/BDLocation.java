/* SKELETON */
package com.baidu.location;

public class BDLocation {

}
