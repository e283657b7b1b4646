/* Stand-in for the QQ connect SDK (not served): how a QQ login or share ends. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
