/*
 * Checks two paths through UnionpayUtil under Robolectric. Reading a payment result intent must
 * call back the order listener and also show a toast. Starting a payment with an empty serial
 * number must show an error alert. Each test builds its own Activity, and Robolectric's shadows
 * capture the toast and the dialog.
 */
package com.zenbefen.android.factory.util.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnionpayUtilTest {

    @Test
    public void paymentResultIsToastedAndReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        // The result travels as the "pay_result" extra, and the value "success" is expected to
        // reach paySuccessListener.
        Intent data = new Intent().putExtra("pay_result", "success");

        // Each callback appends its own tag, so the list shows which callback fired and in what
        // order.
        new UnionpayUtil(activity).handleUnionpayBack(data, new OrderPayCallBack() {
            @Override
            public void paySuccessListener() {
                results.add("success");
            }

            @Override
            public void payFailListener() {
                results.add("fail");
            }

            @Override
            public void payCancleListener() {
                results.add("cancel");
            }
        });

        // If no callback fired, results.get(0) throws, so an empty list also fails the test.
        assertEquals("success", results.get(0));
        Toast toast = ShadowToast.getLatestToast();
        // The toast carries a custom view, so its text is read from the view's R.id.message child
        // and not from a plain toast text.
        TextView message = toast.getView().findViewById(R.id.message);
        assertEquals("支付成功！", message.getText().toString());
        // Type 0 shows the text alone.
        assertEquals(View.GONE, toast.getView().findViewById(R.id.image).getVisibility());
    }

    @Test
    public void missingSerialNumberShowsAnErrorAlert() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The empty string is the missing serial number under test.
        new UnionpayUtil(activity).goUnionpay("");

        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // AlertDialog puts its setMessage text in the platform view android.R.id.message, so the
        // message is read from there.
        assertEquals("订单流水号获取失败,请重试!", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }
}
