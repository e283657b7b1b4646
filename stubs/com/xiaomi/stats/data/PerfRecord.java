/* SKELETON */
package com.xiaomi.stats.data;

public class PerfRecord {

}
