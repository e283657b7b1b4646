/* SKELETON */
package com.codbking.widget.bean;

public enum DateType {
X;
}
