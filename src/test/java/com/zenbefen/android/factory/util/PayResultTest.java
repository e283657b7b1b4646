/*
 * Builds PayResult from the key-value map a payment answer arrives as. It checks that resultStatus
 * and result are read out, and that a null map leaves the status null without throwing.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class PayResultTest {

    @Test
    public void alipayAnswerIsSplitIntoStatusAndResult() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "6001");
        raw.put("result", "");
        raw.put("memo", "用户取消");
        PayResult result = new PayResult(raw);
        assertEquals("6001", result.getResultStatus());
        assertEquals("", result.getResult());

        assertNull(new PayResult(null).getResultStatus());
    }
}
