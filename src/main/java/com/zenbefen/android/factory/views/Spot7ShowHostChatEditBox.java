/*
 * A chat input bar built from an inflated layout that holds an edit field and a send button; the
 * button is enabled only while the field holds at least one character. A text watcher toggles the
 * button through setSendOn and setSendOff. A click on send passes the trimmed text to the
 * registered ChatMessageSendListener and then clears the field. setListener must be called before
 * clicks have any effect, and requestEditFocus lets a host move focus into the field.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

/**
 *
 * 聊天信息输入框（tx_spot7）
 */
public class Spot7ShowHostChatEditBox extends FrameLayout implements View.OnClickListener {

    private Button btn_send;
    private EditText et_content;
    /**
     * Receiver of sent messages; while it is null, clicks on send are ignored and the typed text
     * stays in the field.
     */
    private ChatMessageSendListener listener;
    public interface ChatMessageSendListener{
        void sendMessage(String content);
    }

    public void setListener(ChatMessageSendListener listener){
        this.listener = listener;
    }

    public Spot7ShowHostChatEditBox(Context context) {
        super(context);
        init(context);
    }

    public Spot7ShowHostChatEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Spot7ShowHostChatEditBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.spot7_tx_live_view_chat_message_edit, null);
        btn_send = (Button) view.findViewById(R.id.btn_send);
        et_content = (EditText) view.findViewById(R.id.et_content);
        et_content.setHint(R.string.xx_commont_edit_text1);
        et_content.setFocusable(true);
        // Stops the input method from taking over the screen with its own extracted editing view,
        // as it can in landscape.
        et_content.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        btn_send.setOnClickListener(this);
        // Starts disabled because the field is empty when the box is created; the watcher below
        // only reacts to later edits.
        setSendOff();

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, so a field of only spaces enables the button; onClick
                // then trims that text to empty and shows the toast instead of sending.
                if(s.length() > 0 ){
                    setSendOn();
                }else{
                    setSendOff();
                }
            }
        });

        addView(view);
    }

    @Override
    public void onClick(View v) {
        if(listener != null) {
            if (v.getId() == btn_send.getId()) {
                String str = et_content.getText().toString().trim();
                if(!TextUtils.isEmpty(str)) {
                    listener.sendMessage(str);
                    // Clearing the field fires the watcher, which disables the button again.
                    et_content.setText("");
                }else{
                    CustomToast.showToast(getContext(),ResourceUtils.getString(R.string.content_cannot_null),0);//不能为空
                }
            }
        }
    }

    public void setSendOn(){
        btn_send.setEnabled(true);
        btn_send.setTextColor(Color.parseColor("#1D1D1D"));
    }

    public void setSendOff(){
        btn_send.setEnabled(false);
        btn_send.setTextColor(Color.parseColor("#ffffff"));
    }

    public void requestEditFocus() {
       et_content.requestFocus();
    }
}
