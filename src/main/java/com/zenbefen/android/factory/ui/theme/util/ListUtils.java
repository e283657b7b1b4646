/*
 * Treats a null List as empty, so callers skip a separate null check.
 */
package com.zenbefen.android.factory.ui.theme.util;

import java.util.List;

/**
 * List 工具
 */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
