/* SKELETON */
package com.tencent.tauth;

public interface IUiListener {

}
