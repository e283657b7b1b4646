/*
 * Treats a null Map as empty, so callers skip a separate null check.
 */
package com.zenbefen.android.factory.ui.theme.util;

import java.util.Map;

/**
 * Map 工具
 */
public class MapUtils {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
