/*
 * Draws a multi-day forecast straight onto one canvas: a header of weekday, MM/DD date and day
 * icon per column, two polylines of daily high and low temperatures with labelled points, and a
 * footer of night icon, condition text and wind strings. init copies the forecast bean into
 * per-day arrays sized by the day count. onDraw fixes the column x positions and height once,
 * recomputes the temperature y positions on every draw, then paints header, high line, low line
 * and footer in that order. Every per-day array and both lists read while drawing share the index
 * i, so each must hold at least LENGTH entries.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.Weather2DataBean;
import com.zenbefen.android.factory.bean.WeatherDayBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeatherCommonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class WeatherChartView extends View {
    
    private final static int  CALCULATE_DATE_LIST=11; 
   
    /** 面条总数组的长度 */
    private int LENGTH = 7;
    
    /** 白天最高温与夜间最低温的平均值 */
    private float averageY;
    
    /** 每个点的x坐标数组,固定不可变 */
    private float[] mXAxis;
    
    /** 面条中每天的最高温y坐标数组 */
    private float[] mYAxisDay;
    
    /** 面条中每天的最低温y坐标数组 */
    private float[] mYAxisNight;
    
    /** 温度改变字符 */
    String[] changeStrs;
    
    /** 风向字符 */
    String[] windStrs;
    
    /** 风级字符 */
    String[] windLevels;
    
    /** 整个面条控件的高度 */
    private int mHeight;
    
    /** 原大小点坐标的半径 */
    private float mRadius;
    
    /** 变大小点坐标的半径 */
    private float mRadiusToday;
    
    /** 上下两个面条之间的间距 */
    private float mSpace;
    
    /** 最大最小值文字和点坐标之间的距离 */
    private float mTextSpace;
    
    /** 面条在y周上方预留的高度，值绘制面条，却不包含文字以及点的空间 */
    private float mChartTopSpace;
    
    /**
     * Baseline of the weekday text, measured from the view's top; the date baseline and both icon
     * rows are placed by adding further offsets to it.
     */
    private float mWeekdayTopSpace;
    
    /**
     * Added to mWeekdayTopSpace to give the date baseline, so with the values set in init the date
     * sits 20dp below the weekday, at 50dp.
     */
    private float mDateTopSpace;
    
    /**
     * Part of the y position of every footer row, so changing it moves the night icon, the
     * condition text and both wind lines together.
     */
    private float mMinWenduIconTopSpace;
    
    private float mMinWenduBrifTopSpace;
    /** 每天的天气图标数组 */
    private String[] mImagesDay;
    
    /** 每天的天气图标数组 */
    private String[] mImagesNight;
    
    /** 白天温度颜色 */
    private int mColorDay;
    
    /** 夜间温度颜色 */
    private int mColorNight;
    
    /** 温度文字颜色 */
    private int mTextColor;
    
    /** 温度文字大小 */
    private float mWenduTextSize;
    
    /** 星期的大小 */
    private float mWeekdayTextSize;
    
    /** 日期大小 */
    private float mDateTextSize;
    
    /** 画笔的宽度 */
    private float mStokeWidth;
    
    /** 空白控件的高度 */
    private int mChartHeight;
    
    /**
     * Cleared at the start of each header column and set once that column's icon is drawn. The
     * day-icon callback only invalidates when it is set, so a load that completes inside
     * loadingImg during drawing does not request another draw.
     */
    private boolean refresh;
    
    /**
     * Null when the view is built from XML. The header and footer loops read its daily list again
     * by index, besides the copies made in init.
     */
    private WeatherStye1Bean newBean;
    /** 显示日期list */
    private List<Weather2DataBean> sixDayslist = new ArrayList<Weather2DataBean>();    
    /**
     * Extremes found by computeYAxisValues; the lowest and highest of these four set the shared
     * vertical scale of both lines.
     */
    private float maxTempDay;
    private float maxTempNight;
    private float minTempDay;
    private float minTempNight;
    private float maxYAxisDay;
    private float maxYAxisNight;
    private float minYAxisDay;
    private float minYAxisNight;
    /**
     * Set at the start of each onDraw and handed to the draw methods for that pass.
     */
    private Canvas mCanvas;
    private Context mContext;
    private float mDensity;
    /** 白天每天的温度数组 */
    private int[] mTempDay;
    /** 夜间每天的温度数组 */
    private int[] mTempNight;
    
    
    /**
     * 构造方法
     * 
     * @param context
     * @param attrs
     */
    public WeatherChartView(Context context,AttributeSet attrs) {
        super(context,attrs);
        // Keeps onDraw enabled so the chart is painted.
        setWillNotDraw(false);
        mContext = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WeatherChartView);
        ta.recycle();
        float density = getResources().getDisplayMetrics().scaledDensity;
        
        init();
    }
    
    /**
     * This is the constructor that supplies the bean init() reads. The AttributeSet constructor
     * also calls init() but never sets newBean, so init() treats the daily list as empty there.
     */
    public WeatherChartView(Context context,WeatherStye1Bean weatherBean) {
    	
    	super(context);
    	mContext = context;
    	// Must be assigned before init, which reads this bean's daily list to size every array.
    	newBean = weatherBean;
    	init();
    }
    /**
     * 初始化
     */
    private void init() {
        // LENGTH follows the daily list size. An empty list leaves zero-length arrays, and
        // computeYAxisValues then has nothing to compute.
        List<WeatherDayBean> dayBeanList = newBean != null ? newBean.getDailyBean() : new ArrayList<WeatherDayBean>();
        LENGTH = dayBeanList.size();
        mXAxis = new float[LENGTH];
        mYAxisDay = new float[LENGTH];
        mYAxisNight = new float[LENGTH];
        mTempDay = new int[LENGTH];
        mTempNight = new int[LENGTH];
        mImagesDay = new String[LENGTH];
        mImagesNight = new String[LENGTH];
        changeStrs = new String[LENGTH];
        windStrs = new String[LENGTH];
        windLevels = new String[LENGTH];
        for(int i =0 ; i< LENGTH ;i++){
        	WeatherDayBean dayBean = dayBeanList.get(i);
        	// A missing icon object throws inside this try, so that day's URL stays null (the
        	// night URL too when the day icon is the missing one) while the loop continues.
        	try {
				mImagesDay[i] = dayBean.getIcon_d().url;
				mImagesNight[i] = dayBean.getIcon_n().url;
			} catch (Exception e) {
				e.printStackTrace();
			}
        	
        	// There is no guard here: an empty or non-numeric temperature string throws
        	// NumberFormatException out of init and the constructor.
        	mTempDay[i] = Integer.parseInt(dayBean.getTmpMax());
        	mTempNight[i] = Integer.parseInt(dayBean.getTmpMin());
        	changeStrs[i] = dayBean.getTxt_n();
        	windStrs[i] = dayBean.getDir();
        	windLevels[i] = dayBean.getSc();
        }
        mWenduTextSize = Util.toDip(12);
        mWeekdayTextSize = Util.toDip(12);
        mDateTextSize = Util.toDip(10);
        mColorDay = Color.parseColor("#ffffff");
        mColorNight = Color.parseColor("#ffffff");
        mTextColor = Color.parseColor("#ffffff");
        
        mDensity = getResources().getDisplayMetrics().density;
        mRadius = mDensity * 2.5f;
        mRadiusToday = mDensity * 2.5f;
        // mSpace is part of the padding in computeYAxisValues, reserving room above and below the
        // lines for the temperature labels.
        mSpace = 60 * mDensity;
        mChartTopSpace = Util.dip2px(60);
        mWeekdayTopSpace = Util.dip2px(30);
        mDateTopSpace	= Util.dip2px(20);
        mMinWenduIconTopSpace = Util.dip2px(40);
        mMinWenduBrifTopSpace = Util.dip2px(70);
        mTextSpace = (float) (10 * mDensity);
        mStokeWidth = 1.5f * mDensity;
        
        // One date entry per forecast day; drawMaxSixWeather reads it with the same i, so it must
        // hold at least LENGTH items.
        sixDayslist = WeatherCommonUtil.getDateBeanList(LENGTH);
    }
    
    /**
     * 绘制
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas = canvas;
        // mHeight stays 0 only until the first draw, so the height and x positions are set once
        // and never recomputed.
        if (mHeight == 0) {
            setHeightAndXAxis();
        }
        // Runs before both chart passes so the y arrays they read are filled for this draw.
        computeYAxisValues();
        // Header first, then the high line with labels above its points, the low line with labels
        // below, and the footer last.
        drawMaxSixWeather(mCanvas, mColorDay, mTempDay, mYAxisDay);        
        drawChart(mCanvas, mColorDay, mTempDay, mYAxisDay, 0);
        drawChart(mCanvas, mColorNight, mTempNight, mYAxisNight, 1);
        drawMinSixWeather(mCanvas, mColorDay);
    }
    
    
    
    
    /**
     * 计算y轴坐标的值
     */
    private void computeYAxisValues() {
        // With no days the [0] reads below would throw ArrayIndexOutOfBoundsException.
        if (LENGTH == 0) {
            return;
        }
        //两个温度最小值
        minTempDay = mTempDay[0];
        maxTempDay = mTempDay[0];
        for (int i : mTempDay) {
            if (i < minTempDay) {
                minTempDay = i;
            }
            if (i > maxTempDay) {
                maxTempDay = i;
            }
        }
        minTempNight = mTempNight[0];
        maxTempNight = mTempNight[0];
        for (int i : mTempNight) {
            if (i < minTempNight) {
                minTempNight = i;
            }
            if (i > maxTempNight) {
                maxTempNight = i;
            }
        }
        averageY = (maxTempDay + minTempNight) / 2;
        //面条的最小和最大
        float max, min;
        // The range spans both series so the high and low lines share one scale and keep their
        // relative positions.
        if (minTempNight < minTempDay) {
            min = minTempNight;
        } else {
            min = minTempDay;
        }
        if (maxTempDay > maxTempNight) {
            max = maxTempDay;
        } else {
            max = maxTempNight;
        }
        float interval = max - min;
        //面条的像素高度
        float padding = mSpace + mWenduTextSize + mTextSpace + mRadius;
        float chartHeight = mHeight - padding * 2;
        // All temperatures equal would divide by zero; instead every point goes to mid-height,
        // chartHeight/2 + padding, which equals mHeight/2.
        if (interval == 0) {
            for (int i = 0; i < LENGTH; i++) {
                mYAxisDay[i] = chartHeight / 2 + padding;
                mYAxisNight[i] = chartHeight / 2 + padding;
            }
        } else {
            float playLevel = chartHeight / interval;
            for (int i = 0; i < LENGTH; i++) {
                // Because mHeight = chartHeight + 2 × padding, max maps to y = padding and min to
                // mHeight − padding. For example, with min 10, max 30 and chartHeight 200, a 20°
                // value gets mHeight − 100 − padding, the middle. Higher temperatures get smaller
                // y, nearer the top.
                mYAxisDay[i] = mHeight - (mTempDay[i] - min) * playLevel - padding ;
                mYAxisNight[i] = mHeight - (mTempNight[i] - min) * playLevel - padding ;
                //上方面条数值text需要显示最大温度以及最小温度,设置他们的y坐标
                minYAxisDay = mHeight - (minTempDay - min) * playLevel - padding ;
                minYAxisNight = mHeight - (minTempNight - min) * playLevel - padding ;
            }
        }
    }
    
    /**
     * 绘制面条
     * 
     */
    private void drawChart(Canvas canvas, int color, int[] temp, float[] y,
            int type) {
        //绘制线条
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(mStokeWidth);
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        //绘制温度点
        Paint pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(color);
        //绘制文字
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(mWenduTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int alpha = 255;
        for (int i = 0; i < LENGTH; i++) {
            // The last point has no successor, so this guard keeps mXAxis[i + 1] inside the array.
            if (i < LENGTH - 1) {//绘制线条
                linePaint.setAlpha(alpha);
                linePaint.setPathEffect(null);
                // The y arrays are relative to the chart area; adding mChartTopSpace moves lines,
                // points and labels below the header rows.
                canvas.drawLine(mXAxis[i], mChartTopSpace+y[i], mXAxis[i + 1],
                        mChartTopSpace+y[i + 1], linePaint);
            }
            
            //画圈
            pointPaint.setAlpha(alpha);
            canvas.drawCircle(mXAxis[i], y[i]+mChartTopSpace, mRadiusToday, pointPaint);
            //写字
            textPaint.setAlpha(alpha);
            drawText(canvas, textPaint, i, temp, y,type);
            
            
        }
    }
    
    
    private void drawMaxSixWeather(Canvas canvas, int color, int[] temp, float[] y) {
        //绘制线条
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(mStokeWidth);
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        //绘制温度点
        Paint pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(color);
        //绘制文字
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(mWeekdayTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        
        Paint textPaint1 = new Paint();
        textPaint1.setAntiAlias(true);
        textPaint1.setColor(mTextColor);
        textPaint1.setTextSize(mDateTextSize);
        textPaint1.setTextAlign(Paint.Align.CENTER);
        
        int alpha = 255;
        Paint bitmapPaint = new Paint();
        for (int i = 0; i < LENGTH; i++) {
            refresh = false;
            // The date list must have an entry for every index up to LENGTH − 1, or get throws
            // IndexOutOfBoundsException.
            Weather2DataBean dateBean = sixDayslist.get(i);
        	
        	alpha = 255;
	        linePaint.setAlpha(alpha);
	        linePaint.setPathEffect(null);
            
	        canvas.drawText(dateBean.getWeekDay(), mXAxis[i],
	        		mWeekdayTopSpace, textPaint);
	        
	        String day = dateBean.getDay();
			// A value below 10 gets a leading zero, so day "3" of month "7" prints as 07/03.
			if (ConvertUtils.toInt(day) < 10) {
				day = "0" + day;
			}
			
			String month = dateBean.getMonth();
			if (ConvertUtils.toInt(month) < 10) {
				month = "0" + month;
			}
			
	        canvas.drawText(month+"/"+day, mXAxis[i],
	        		mDateTopSpace+mWeekdayTopSpace, textPaint);
	        
	        
	        // Not added to any layout; it only serves as the source passed to
	        // WeatherCommonUtil.convertViewToBitmap below.
	        LinearLayout.LayoutParams lbanner = new LinearLayout.LayoutParams( Util.toDip(30), Util.toDip(30));
        	ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(lbanner);
			
			ImageData iconD = newBean.getDailyBean().get(i).getIcon_d();
			
			// 白天天气图标
			if (iconD!= null) {
				try {
					// An empty URL sets no image at all, unlike a null icon, which gets the
					// default drawable.
					if (iconD == null || TextUtils.isEmpty(iconD.getUrl())) {
					} else {
						int orw = iconD.getWidth();
						int orh = iconD.getHeight();
						ImageLoaderUtil.loadingImg(mContext, imageView, ImageLoaderUtil.
								setImageLoadMap(iconD.getUrl(), R.drawable.weather_default_icon, false, true, Util.toDip(30),Util.toDip(30),orw,orh), new LoadingImageListener() {
									
									@Override
									public void onLoadFailed() {
									}
									
									@Override
									public <T> void onResourceReady(T resource) {
										// 图片异步加载完成后重绘
										if (refresh) {
											invalidate();
										}
									}
								});
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else {
				ThemeUtil.setImageResource(mContext, imageView, R.drawable.weather_default_icon);
			}
			
			// With space = toDip(35), mXAxis[i] − mXAxis[0] + toDip(20) is 70i + 20 units, so a
			// 30-wide icon spans 70i + 20 to 70i + 50 and its centre lands roughly on mXAxis[i].
			canvas.drawBitmap(WeatherCommonUtil.convertViewToBitmap(imageView), mXAxis[i] - mXAxis[0] + Util.toDip(20), mDateTopSpace+mWeekdayTopSpace+Util.dip2px(20), bitmapPaint);
			
			refresh = true;
        }
    }
    
    
    private void drawMinSixWeather(Canvas canvas, int color) {
        //绘制线条
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(mStokeWidth);
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        //绘制温度点
        Paint pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(color);
        //绘制文字
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(mWeekdayTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        
        Paint textPaint1 = new Paint();
        textPaint1.setAntiAlias(true);
        textPaint1.setColor(mTextColor);
        textPaint1.setTextSize(mDateTextSize);
        textPaint1.setTextAlign(Paint.Align.CENTER);
        
        int alpha = 255;
        Paint bitmapPaint = new Paint();
        for (int i = 0; i < LENGTH; i++) {
        	
        	alpha = 255;
	        //绘制线条
	        linePaint.setAlpha(alpha);
	        linePaint.setPathEffect(null);
	            	
	        //绘制图标
	        ImageView imageView = new ImageView(mContext);
	        LinearLayout.LayoutParams lbanner = new LinearLayout.LayoutParams( Util.toDip(30), Util.toDip(30));
			imageView.setLayoutParams(lbanner);
	        
			// Read from the bean again rather than from the arrays init filled.
			ImageData iconN = newBean.getDailyBean().get(i).getIcon_n();
			
	        if (iconN!= null) {
				try {
					if (iconN == null || TextUtils.isEmpty(iconN.getUrl())) {
					} else {
						int orw = iconN.getWidth();
						int orh = iconN.getHeight();
						// Passes no listener, so a night icon that finishes loading later does not
						// itself trigger a redraw.
						ImageLoaderUtil.loadingImg(mContext, imageView, ImageLoaderUtil.
								setImageLoadMap(iconN.getUrl(), R.drawable.weather_default_icon, false, true, Util.toDip(30), Util.toDip(30),orw,orh), null);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else {
				ThemeUtil.setImageResource(mContext, imageView, R.drawable.weather_default_icon);
			}
	        canvas.drawBitmap(WeatherCommonUtil.convertViewToBitmap(imageView), mXAxis[i] - mXAxis[0] + Util.toDip(20), mWeekdayTopSpace+mDateTopSpace+mChartHeight+mChartTopSpace+mMinWenduIconTopSpace+Util.dip2px(125), bitmapPaint);
	       
	        // The three text rows use fixed offsets of 240, 275 and 294 on top of the shared
	        // header and icon spaces, so they sit about 35 and 19 apart.
	        canvas.drawText(changeStrs[i], mXAxis[i],
	        		mWeekdayTopSpace + mDateTopSpace + mChartHeight + Util.dip2px(240) + mMinWenduIconTopSpace, textPaint);
	        
	        canvas.drawText(windStrs[i], mXAxis[i], 
	        		mWeekdayTopSpace + mDateTopSpace + mChartHeight + mMinWenduIconTopSpace+ Util.dip2px(275), textPaint);
	        canvas.drawText(windLevels[i], mXAxis[i], 
	        		mWeekdayTopSpace + mDateTopSpace + mChartHeight + mMinWenduIconTopSpace + Util.dip2px(294), textPaint);
        }
    }
    
    
    
    private void drawText(Canvas canvas, Paint textPaint, int i, int[] temp,float[] y,int type) {
        
        switch (type) {
            case 0:
                // drawText's y is the text baseline; the label sits mRadius + mTextSpace above the
                // point, and dip2px(60) is the same shift as mChartTopSpace.
                canvas.drawText("" + temp[i], mXAxis[i], y[i] - mRadius - mTextSpace+Util.dip2px(60),
                        textPaint);
                break;
            case 1:
                // Below the point the baseline must also drop by the text size, or the digits
                // would overlap the point.
                canvas.drawText("" + temp[i], mXAxis[i],
                        y[i] + mTextSpace + mWenduTextSize+Util.dip2px(60), textPaint);
                break;
            default:
                break;
        }
    }
    
    
    
    
    /**
     * 初始化一些数据
     */
    private void setHeightAndXAxis() {
        // A fixed height, so the vertical scale does not follow the view's measured size.
        mHeight = Util.toDip(250);
        int viewWidth = getWidth();
        float space = (Util.toDip(35));
        for (int i = 0; i < LENGTH; i++) {
            // Columns are 2 × space wide with each x at a column centre, e.g. 35, 105, 175 for the
            // first three days.
            mXAxis[i] = ((i * 2) + 1) * space;
        }
    }
    
}
