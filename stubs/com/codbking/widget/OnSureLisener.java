/* Replacement for the codbking date picker's confirm listener (not served): gets the date the user confirmed. */
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
