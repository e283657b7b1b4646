/* SKELETON */
package com.baidu.mapapi.map;

public interface OverlayOptions {

}
