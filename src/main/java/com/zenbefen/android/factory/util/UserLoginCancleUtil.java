/*
 * Runs the account-cancel flow. It shows a first alert, then on OK a second confirmation dialog,
 * and on its OK sends a logout request carrying the stored user token. The caller's listener fires
 * only when ValidateHelper accepts the server response. Cancelling either dialog does nothing.
 * Request errors are shown through ValidateHelper.showFailureError, which needs the context to be
 * an Activity.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Map;

public class UserLoginCancleUtil {

    public static  void loginCancle(final Context mContext,final Map<String, String> api_data,final LoginCancleListense cancleListense ){
          UserLoginCancleAlert.showAlert(mContext, new MMAlert.OnDialogClick() {

              @Override
              public void onOkListener(String msg) {
                  // The second dialog confirms the same action again, so the request is sent only
                  // after two OK presses.
                  MMAlert.showAlert(mContext, null, "是否注销?", ResourceUtils.getString(mContext, R.string.app_tip), "注销", null, new MMAlert.OnDialogClick() {

                      @Override
                      public void onOkListener(String msg) {
                         loginCancleNet(mContext,api_data,cancleListense);
                      }

                      @Override
                      public void onClickPreListener(EditText editText) {

                      }

                      @Override
                      public void onCancelListener(EditText editText) {


                      }
                  }, false);
              }

              @Override
              public void onClickPreListener(EditText editText) {

              }

              @Override
              public void onCancelListener(EditText editText) {


              }
          });

    }


    private static void  loginCancleNet(final Context mContext, Map<String, String> api_data,final LoginCancleListense cancleListense){
          // The token from Variable is appended with '&' as a further query parameter on the
          // configured "user_logout" address.
          String url = ConfigureUtils.getUrl(api_data,"user_logout")+"&token="+Variable.SETTING_USER_TOKEN;
         DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
             @Override
             public void successResponse(String json) {
                 // isHogeValidData shows its own toasts for error payloads and returns false, so
                 // the listener is skipped in that case.
                 if (ValidateHelper.isHogeValidData(mContext, json)){
                     if(null !=cancleListense){
                         cancleListense.succsee();
                     }
                 }

             }
         }, new HGLNet.ErrorResponseListener() {
             @Override
             public void errorResponse(String error) {
                 // The cast throws ClassCastException if the caller passed a non-Activity context.
                 ValidateHelper.showFailureError((Activity) mContext,error  );
             }
         });

    }

    /**
     * Callback that the caller receives once the logout response has been validated.
     */
    public interface LoginCancleListense{
         public void succsee();

    }


}
