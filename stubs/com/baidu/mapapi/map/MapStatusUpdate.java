/* Stand-in for the Baidu map SDK (not served): a change of where the map looks. */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
