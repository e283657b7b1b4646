/*
 * Maps a list position to both a group view and a group name.
 */
package com.zenbefen.android.factory.views.recyclerview.sticky.listener;

import android.view.View;

public interface PowerGroupListener {

    View getGroupView(int position);

    String getGroupName(int position);
}
