/* SKELETON */
package com.unionpay.uppay;

public class PayActivity {

}
