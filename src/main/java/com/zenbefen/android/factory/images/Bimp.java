package com.zenbefen.android.factory.images;

import android.graphics.Bitmap;

import com.zenbefen.android.util.bitmap.BitmapCompressUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of the picture pickers, kept in static fields across the album, grid and camera
 * screens until the edit screen that started them clears it.
 */
public class Bimp {

    /**
     * Selections still allowed in the album grid; set from max_count when the album opens.
     */
    public static int max = 0;

    /**
     * Paths of the pictures confirmed for the edit screen.
     */
    public static List<String> drr = new ArrayList<String>();

    /**
     * Paths of the photos taken with the in-app camera and not yet confirmed.
     */
    public static List<String> cameradrr = new ArrayList<String>();

    /**
     * Album items ticked on the current grid screen.
     */
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

    /**
     * Copy of tempSelectBitmap kept while the user previews or leaves the grid.
     */
    public static ArrayList<ImageItem> selectBitmap = new ArrayList<ImageItem>();

    /**
     * Event action with which the picker posts the picked ImageItems back (the list is the event's
     * object).
     */
    public static final String imageSelectedItemAction = "image_selected_item_action";

    /**
     * A copy of the picture at path scaled down for a thumbnail.
     */
    public static Bitmap getSmallBitmap(String path) {
        return BitmapCompressUtil.getSmallBitmap(path);
    }

    /**
     * Forgets every picked and taken picture, e.g. after a post is sent or dropped.
     */
    public static void clearContainer() {
        max = 0;
        drr.clear();
        cameradrr.clear();
        tempSelectBitmap.clear();
        selectBitmap.clear();
    }
}
