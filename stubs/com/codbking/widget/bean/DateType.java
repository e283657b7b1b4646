/* Replacement for the codbking date picker's DateType (not served): which wheels the picker shows. */
package com.codbking.widget.bean;

public enum DateType {
    /** Year, month, day, hour, minute. */
    TYPE_YMDHM
}
