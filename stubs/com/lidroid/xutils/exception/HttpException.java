/* SKELETON */
package com.lidroid.xutils.exception;

public class HttpException {

}
