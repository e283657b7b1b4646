/* SKELETON */
package com.lzf.easyfloat;

public class EasyFloat {

}
