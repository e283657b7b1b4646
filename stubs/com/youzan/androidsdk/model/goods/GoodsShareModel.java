/* SKELETON */
package com.youzan.androidsdk.model.goods;

public class GoodsShareModel {

}
