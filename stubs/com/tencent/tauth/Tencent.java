/* SKELETON */
package com.tencent.tauth;

public class Tencent {

}
