/*
 * Sorts VodBeans newest first by content_update_time. Beans whose time fails to parse or is not
 * positive go after those with a valid time and compare equal to each other.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.VodBean;

import java.util.Comparator;

public class VodComparator implements Comparator<VodBean> {

	@Override
	public int compare(VodBean o1, VodBean o2) {
		long l1 = -1;
		try {
			l1 = Long.parseLong(o1.getContent_update_time());
		} catch (Exception e) {
		}

		long l2 = -1;
		try {
			l2 = Long.parseLong(o2.getContent_update_time());
		} catch (Exception e) {
		}

		long temp;
		int i;
		// E.g. 200 against 100 gives -1, so the first bean sorts first.
		if (l1 > 0 && l2 > 0) {
			temp = l1 - l2;
			if (temp > 0) {
				i = -1;
			} else if (temp < 0) {
				i = 1;
			} else {
				i = 0;
			}
		} else if (l1 > 0) {
			i = -1;
		} else if (l2 > 0) {
			i = 1;
		} else {
			i = 0;
		}
		return i;
	}
}
