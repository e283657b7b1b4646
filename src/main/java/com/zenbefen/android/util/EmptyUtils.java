/*
 * Tests whether a value is null or an empty string, array, collection, map or Android sparse
 * array.
 */
package com.zenbefen.android.util;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class EmptyUtils {
    private EmptyUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isEmpty(Object o) {
        // Null is tested first because later clauses call o.getClass(). A value of any other type,
        // such as an Integer, counts as not empty, and a SparseLongArray is checked only on API 18
        // and up. Example: new int[0] is empty by Array.getLength, but " " has length 1.
        return o == null
                || (o instanceof String && o.toString().length() == 0)
                || (o.getClass().isArray() && Array.getLength(o) == 0)
                || (o instanceof Collection && ((Collection) o).isEmpty())
                || (o instanceof Map && ((Map) o).isEmpty())
                || (o instanceof SparseArray && ((SparseArray) o).size() == 0)
                || (o instanceof SparseBooleanArray && ((SparseBooleanArray) o).size() == 0)
                || (o instanceof SparseIntArray && ((SparseIntArray) o).size() == 0)
                || (Build.VERSION.SDK_INT >= 18 && o instanceof SparseLongArray && ((SparseLongArray) o).size() == 0);
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

}
