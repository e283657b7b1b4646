/* SKELETON */
package com.lidroid.xutils.http;

public class HttpHandler<T> {

}
