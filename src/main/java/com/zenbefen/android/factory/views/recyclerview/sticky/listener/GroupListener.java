/*
 * Maps a list position to the name of its group.
 */
package com.zenbefen.android.factory.views.recyclerview.sticky.listener;

public interface GroupListener {

    String getGroupName(int position);

}
