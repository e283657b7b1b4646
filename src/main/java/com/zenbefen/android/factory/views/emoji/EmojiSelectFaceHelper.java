/*
 * Fills toolView with an 8-column grid of the 80 faces from U+1F600 to U+1F64F, followed by one
 * delete cell. Clicks go to the listener: the last cell calls onFaceDeleted and any other cell
 * passes its emoji string to onFaceSelected. The listener can be set after construction; until
 * then clicks are ignored.
 */
package com.zenbefen.android.factory.views.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：在 toolView 中放一格格 emoji，最后一格为删除
 */
public class EmojiSelectFaceHelper {

    private static final int COLUMNS = 8;
    /**
     * 笑脸表情 U+1F600 到 U+1F64F
     */
    private static final int FIRST_FACE = 0x1F600;
    private static final int LAST_FACE = 0x1F64F;
    /**
     * Label of the final cell, which the click handler treats as delete.
     */
    private static final String DELETE = "\u232B";

    private OnFaceOprateListener mOnFaceOprateListener;

    public EmojiSelectFaceHelper(Context context, View toolView) {
        final List<String> faces = new ArrayList<>();
        for (int codePoint = FIRST_FACE; codePoint <= LAST_FACE; codePoint++) {
            // These code points lie above U+FFFF, so toChars gives the two-char surrogate pair
            // each one needs.
            faces.add(new String(Character.toChars(codePoint)));
        }
        faces.add(DELETE);

        GridView gridView = new GridView(context);
        gridView.setNumColumns(COLUMNS);
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, faces) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(24);
                return textView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnFaceOprateListener == null) {
                    return;
                }
                // With 80 faces, indices 0 to 79 are emoji and index 80 is delete.
                if (position == faces.size() - 1) {
                    mOnFaceOprateListener.onFaceDeleted();
                } else {
                    mOnFaceOprateListener.onFaceSelected(faces.get(position));
                }
            }
        });
        // If toolView is not a ViewGroup, the grid is never attached and nothing shows.
        if (toolView instanceof ViewGroup) {
            ((ViewGroup) toolView).addView(gridView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setFaceOpreateListener(OnFaceOprateListener listener) {
        mOnFaceOprateListener = listener;
    }

    public interface OnFaceOprateListener {
        void onFaceSelected(String spanEmojiStr);

        void onFaceDeleted();
    }
}
