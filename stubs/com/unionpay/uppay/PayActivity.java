/* Stand-in for the UnionPay plugin's payment screen (not served): it is never started here (see UPPayAssistEx). */
package com.unionpay.uppay;

import android.app.Activity;

public class PayActivity extends Activity {
}
