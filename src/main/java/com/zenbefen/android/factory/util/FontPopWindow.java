/*
 * Shows a bottom dialog where the user picks one of four font-size levels, 0 to 3, using a seek
 * bar, four radio buttons, or step-down and step-up buttons. Every control ends in setFontSize,
 * which moves the other controls to match, notifies the callback, posts a "news_font_size" event
 * under the sign and saves the level through FinalDb. show displays the dialog at a given level;
 * dismiss drops the dialog, so the next show rebuilds the views.
 */
package com.zenbefen.android.factory.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import net.tsz.afinal.db.FinalDb;

public class FontPopWindow {

	private TextView font_cancle;

	private ImageView font_down, font_up;
	private SeekBar seek_bar;
	private RadioGroup font_text_layout;
	private RadioButton font_label_0, font_label_1, font_label_2, font_label_3;

	private Context mContext;
	private View childView;
	private Dialog dialog;
	private LinearLayout.LayoutParams textLp;
	private RelativeLayout.LayoutParams seekLp;
	private FinalDb fdb;
	private int fontSize;
	private NewsDetailUtil.INewsDetailCallBack listener;
	private String sign;

	/**
	 * With this constructor the sign stays null, so events are posted under a null sign.
	 */
	public FontPopWindow(Context mContext, FinalDb fdb, NewsDetailUtil.INewsDetailCallBack listener) {
		this.mContext = mContext;
		this.listener = listener;
		this.fdb = fdb;
		initChildView();
		initPop();
	}

	public FontPopWindow(Context mContext, FinalDb fdb, NewsDetailUtil.INewsDetailCallBack listener, String sign) {
		this.mContext = mContext;
		this.listener = listener;
		this.fdb = fdb;
		this.sign = sign;
		initChildView();
		initPop();
	}

	/**
	 * Inflates the layout and sizes the seek bar to 70% of Variable.WIDTH and the label row to 4/3
	 * of that; for a width of 1080 that gives 756 and 1008.
	 */
	private void initChildView() {
		childView = LayoutInflater.from(mContext).inflate(R.layout.font_view, null);
		font_text_layout = (RadioGroup) childView.findViewById(R.id.font_text_layout);
		font_label_0 = (RadioButton) childView.findViewById(R.id.font_label_0);
		font_label_1 = (RadioButton) childView.findViewById(R.id.font_label_1);
		font_label_2 = (RadioButton) childView.findViewById(R.id.font_label_2);
		font_label_3 = (RadioButton) childView.findViewById(R.id.font_label_3);

		font_down = (ImageView) childView.findViewById(R.id.font_down);
		seek_bar = (SeekBar) childView.findViewById(R.id.seek_bar);
		font_up = (ImageView) childView.findViewById(R.id.font_up);
		font_cancle = (TextView) childView.findViewById(R.id.font_cancle);

		seekLp = (RelativeLayout.LayoutParams) seek_bar.getLayoutParams();
		textLp = (LinearLayout.LayoutParams) font_text_layout.getLayoutParams();
		seekLp.width = (int) (Variable.WIDTH * 0.7);
		textLp.width = (int) (Variable.WIDTH * 0.7 * 4 / 3);
		seek_bar.setLayoutParams(seekLp);
		font_text_layout.setLayoutParams(textLp);

		// The level is applied only when the drag ends. Progress 0–16 gives 0, 17–50 gives 1,
		// 51–82 gives 2 and 83 or more gives 3, so releasing at 40 snaps to level 1 and
		// setFontSize moves the thumb to 33.
		seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress;
				progress = seekBar.getProgress();
				if (progress < 17) {
					fontSize = 0;
				} else if (progress < 51) {
					fontSize = 1;
				} else if (progress < 83) {
					fontSize = 2;
				} else {
					fontSize = 3;
				}
				setFontSize(fontSize);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
		font_text_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the first three labels maps to level 3.
				if (checkedId == R.id.font_label_0) {
					fontSize = 0;
				} else if (checkedId == R.id.font_label_1) {
					fontSize = 1;
				} else if (checkedId == R.id.font_label_2) {
					fontSize = 2;
				} else {
					fontSize = 3;
				}
				setFontSize(fontSize);
			}
		});
		font_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The step buttons stop at 0 and 3 and change the shared fontSize field before
				// applying it.
				if (fontSize != 0)
					setFontSize(--fontSize);
			}
		});
		font_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fontSize != 3)
					setFontSize(++fontSize);
			}
		});
		font_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the dialog first, then posts the cancel event under the same sign.
				dismiss();
				EventUtil.getInstance().post(sign,"news_cancel_font_mode","");
			}
		});
	}

	/**
	 * Not cancelable, so it closes only through dismiss; the window sits at the bottom and spans
	 * the full Variable.WIDTH.
	 */
	private void initPop() {
		dialog = new Dialog(mContext, R.style.MyDialogStyle);
		dialog.setContentView(childView);
		dialog.setCancelable(false);
		Window mWindow = dialog.getWindow();
		mWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = Variable.WIDTH;
		mWindow.setAttributes(lp);
		mWindow.setWindowAnimations(R.style.AnimBottom);
	}

	/**
	 * Values outside 0–3 put the controls at level 1's positions, but the raw value is still
	 * passed to the listener, posted and saved.
	 */
	public void setFontSize(int size) {
		switch (size) {
			case 0:
				seek_bar.setProgress(0);
				font_label_0.setChecked(true);
				break;
			case 1:
				seek_bar.setProgress(33);
				font_label_1.setChecked(true);
				break;
			case 2:
				seek_bar.setProgress(66);
				font_label_2.setChecked(true);
				break;
			case 3:
				seek_bar.setProgress(100);
				font_label_3.setChecked(true);
				break;
			default:
				seek_bar.setProgress(33);
				font_label_1.setChecked(true);
				break;
		}
		if (listener != null) {
			listener.setFontSize(size);

		}
		EventUtil.getInstance().post(sign, "news_font_size", size);
		// Stored under the key "myFontUrl" as a decimal string.
		Util.save(fdb, DBDetailBean.class, size + "", "myFontUrl");
	}

	/**
	 * Rebuilds the views when dismiss has cleared the dialog; setFontSize runs after show, so the
	 * controls and listeners get the given level.
	 */
	public void show(int size) {
		fontSize = size;
		if (dialog == null) {
			initChildView();
			initPop();
		}
		dialog.show();
		setFontSize(size);
	}

	/**
	 * Setting dialog to null makes the next show inflate fresh views.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
