/* SKELETON */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

}
