/* Stand-in for the Baidu map SDK (not served): a marker the user tapped. */
package com.baidu.mapapi.map;

public class Marker {
}
