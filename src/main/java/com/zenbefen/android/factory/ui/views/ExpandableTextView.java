/*
 * Vertical layout of a text view above an arrow image that shows long text collapsed to a fixed
 * number of lines. Binding text sets the text view's height to defaultLine line heights, then 1.5
 * s later shows the arrow only if the text has more lines than that. A click anywhere on the
 * layout toggles an expanded flag, rotates the arrow by 180 degrees and resizes the text to its
 * full line count plus spacing or back to defaultLine lines. Color, size, spacing, collapsed line
 * count and initial text come from the ExpandableTextView styleable attributes.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbaseui.R;

/**
 * 可展开文本
 * 
 */
public class ExpandableTextView extends LinearLayout{

	protected TextView contentView;
	protected ImageView expandView;
	public int defaultTextColor = Color.BLACK;
	protected int textColor;
	/**
	 * Collapsed line count; replaced by the minLines attribute when set.
	 */
	public int defaultLine = 5;
	protected int maxLine;
	/**
	 * Taken as pixels, since the size is applied with COMPLEX_UNIT_PX.
	 */
	public int defaultTextSize = 12;
	protected float textSize;
	/**
	 * Extra pixels per line added to the height when expanded.
	 */
	protected int lineSpace = 4;
	protected String text;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initalize();//初始化
		initWithAttrs(context, attrs);//初始化属性、文本
		bindListener();//绑定监听
	}

	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to nearest: 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
		return (int) (dipValue * scale + 0.5f);
	}

	protected void initWithAttrs(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
		textColor = a.getColor(R.styleable.ExpandableTextView_textcolor, defaultTextColor);
		textSize = a.getDimensionPixelSize(R.styleable.ExpandableTextView_textsize, defaultTextSize);
		lineSpace = a.getDimensionPixelOffset(R.styleable.ExpandableTextView_linespacingextra, lineSpace);
		defaultLine = a.getInt(R.styleable.ExpandableTextView_minLines, defaultLine);
		maxLine = a.getInt(R.styleable.ExpandableTextView_maxline, 8);
		text = a.getString(R.styleable.ExpandableTextView_expandtext);
		bindTextView(textColor, textSize, defaultLine, text);
		// Recycled only after every attribute has been read.
		a.recycle();
	}

	protected void initalize() {
		setOrientation(VERTICAL);
		setGravity(Gravity.RIGHT);

		contentView = new TextView(getContext());
		addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		expandView = new ImageView(getContext());
		int padding = dip2px(getContext(), 5);
		expandView.setPadding(padding, padding, padding, padding);
		expandView.setImageResource(R.drawable.expandtext_arraw);
		// Centre gravity here overrides the layout's right gravity for the arrow.
		LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		expandView.setVisibility(GONE);
		addView(expandView, llp);
	}

	protected void bindTextView(int color, float size, final int line, String text) { // 默认不显示箭头，可以显示状态，要判断
		contentView.setTextColor(color);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		contentView.setText(text);
		// A fixed height clips the text to the given number of lines.
		contentView.setHeight(contentView.getLineHeight() * line);
		// The line count is only known after the text view has been laid out, so the arrow check
		// is delayed by 1.5 s.
		postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (contentView.getLineCount() > line) {
					expandView.setVisibility(VISIBLE);
				} else {
					expandView.setVisibility(GONE);
				}
			}
		}, 1500);
	}

	protected void bindListener() {
		setOnClickListener(new OnClickListener() {

			// Per-listener flag, starting false, so the first click expands.
			boolean isExpand;

			@Override
			public void onClick(View v) {
				isExpand = !isExpand;
				// Stops any height animation still running from the previous click.
				contentView.clearAnimation();
				final int durationMillis = 350;
				if (isExpand) {
					RotateAnimation animation = new RotateAnimation(0, 180,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(durationMillis);
					// Fill-after keeps the arrow at its final rotation once the animation ends.
					animation.setFillAfter(true);
					expandView.startAnimation(animation);
				} else {
					RotateAnimation animation = new RotateAnimation(180, 0,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(durationMillis);
					animation.setFillAfter(true);
					expandView.startAnimation(animation);
				}
				// Sets the same target height on every frame rather than interpolating between
				// heights.
				final Animation animation = new Animation() {

					@Override
					protected void applyTransformation(float interpolatedTime,
							Transformation t) {
						if (isExpand) {
							int lineCount = contentView.getLineCount();
							// Example: 10 lines with lineSpace 4 gives 10 line heights plus (10 −
							// 2) × 4 = 32 px.
							int space = (lineCount - 2) * lineSpace;
							contentView.setHeight(contentView.getLineHeight()
									* lineCount + space);
						} else {
							contentView.setHeight(contentView.getLineHeight()
									* defaultLine);
						}
					}
				};
				animation.setDuration(durationMillis);
				contentView.startAnimation(animation);
			}
		});
	}

	public TextView getTextView(){
		return this.contentView;
	}

	/**
	 * 设置文本
	 */
	public void setText(CharSequence charSequence) {
		// Re-collapses the height to defaultLine lines and rechecks the arrow after 1.5 s; the
		// click listener's expanded flag is not reset.
		bindTextView(textColor, textSize, defaultLine, charSequence.toString());
	}
}
