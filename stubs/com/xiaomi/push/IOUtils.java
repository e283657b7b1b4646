/* SKELETON */
package com.xiaomi.push;

public class IOUtils {

}
