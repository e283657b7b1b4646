/* SKELETON */
package cn.beecloud.async;

public interface BCCallback {

}
