/*
 * Names the column tab styles and maps either a style name or an index onto them. Any name or
 * index that is unknown falls back to Default, and an index of -1 means the name is used instead.
 */
package com.zenbefen.android.factory.views.tab;

import android.text.TextUtils;

/**
 * 枚举栏目样式，新添加
 * 1.请增补enum，
 * 2.修改parseEnum(int styleIndex)，
 * 3.将增补的样式补充到isDropStyle(ColumnStyleEnum columnStyle)
 */
public enum ColumnStyleEnum {
	Default, drop, drop_nopop, around, drop_fullpop, StyleInActionBar;

	public static ColumnStyleEnum parseEnum(String styleName) {
		ColumnStyleEnum cse = null;

		// valueOf is case-sensitive and the constant is Default, so the lowercase name is handled
		// here. Any other name must match exactly; a null or unknown name makes valueOf throw,
		// which gives Default.
		if (TextUtils.equals("default", styleName)) {
			cse = ColumnStyleEnum.Default;
		} else {
			try {
				cse = ColumnStyleEnum.valueOf(styleName);
			} catch (Exception e) {
				cse = ColumnStyleEnum.Default;
			}
		}

		return cse;
	}

	public static ColumnStyleEnum parseEnum(String style, int styleIndex) {
		ColumnStyleEnum cse = null;

		// -1 is the marker for "no index given".
		if (styleIndex != -1) {
			cse = parseEnum(styleIndex);
		} else {
			cse = parseEnum(style);
		}

		return cse;
	}

	public static ColumnStyleEnum parseEnum(int styleIndex) {
		ColumnStyleEnum cse = null;

		// Indexes follow the declaration order 0 to 5, so adding a constant needs a new case here.
		switch (styleIndex) {
			case 0:
				cse = ColumnStyleEnum.Default;
				break;
			case 1:
				cse = ColumnStyleEnum.drop;
				break;
			case 2:
				cse = ColumnStyleEnum.drop_nopop;
				break;
			case 3:
				cse = ColumnStyleEnum.around;
				break;
			case 4:
				cse = ColumnStyleEnum.drop_fullpop;
				break;
			case 5:
				cse = ColumnStyleEnum.StyleInActionBar;
				break;
			default:
				cse = ColumnStyleEnum.Default;
				break;
		}

		return cse;
	}

	/**
	 * 下拉样式是否
	 *
	 * @param columnStyle
	 * @return
	 */
	public boolean isDropStyle(ColumnStyleEnum columnStyle) {
		// The result depends only on the argument, not on the constant it is called on.
		boolean isDropStyle = false;

		switch (columnStyle) {//请将持有下拉的样式名称填在条目上
			case drop:
			case drop_nopop:
			case drop_fullpop:
				isDropStyle = true;
				break;
		}

		return isDropStyle;
	}

}
