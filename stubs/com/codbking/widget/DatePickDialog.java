/* SKELETON */
package com.codbking.widget;

public class DatePickDialog {

}
