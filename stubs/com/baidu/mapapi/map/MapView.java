/* SKELETON */
package com.baidu.mapapi.map;

public class MapView extends android.widget.FrameLayout {
public MapView(android.content.Context c){super(c);}
}
