/* SKELETON */
package com.baidu.mapapi.search.district;

public class DistrictResult {

}
