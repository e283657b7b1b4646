/* SKELETON */
package com.ant.liao;

public class GifView extends android.view.View {
public GifView(android.content.Context c){super(c);}
}
