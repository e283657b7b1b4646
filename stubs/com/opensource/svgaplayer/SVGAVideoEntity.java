/* Stand-in for the SVGA player (not served): a parsed animation; none is parsed here. */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
