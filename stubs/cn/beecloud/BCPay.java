/* SKELETON */
package cn.beecloud;

public class BCPay {

}
