/* SKELETON */
package cn.beecloud.async;

public class BCResult {

}
