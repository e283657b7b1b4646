/* SKELETON */
package cn.beecloud.entity;

public class BCPayResult {

}
