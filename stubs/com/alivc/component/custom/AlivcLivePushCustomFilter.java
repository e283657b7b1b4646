/* SKELETON */
package com.alivc.component.custom;

public interface AlivcLivePushCustomFilter {

}
