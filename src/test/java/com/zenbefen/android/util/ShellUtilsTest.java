package com.zenbefen.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShellUtilsTest {

    /** A command that writes more than a pipe buffer holds to both streams still ends with all of it. */
    @Test(timeout = 30000)
    public void commandWithLongOutputEndsWithAllOfIt() {
        ShellUtils.CommandResult result = ShellUtils.execCmd(
                "head -c 100000 /dev/zero | tr '\\0' e >&2; head -c 100000 /dev/zero | tr '\\0' o", false);

        assertEquals(0, result.result);
        assertEquals(100000, result.successMsg.length());
        assertEquals(100000, result.errorMsg.length());
    }
}
