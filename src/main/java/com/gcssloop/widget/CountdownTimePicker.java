/*
 * Draws a round time picker: a ring of tick marks, a progress ring, a center disc, and then one of
 * two things. In select mode it shows a vertical wheel of adapter labels, bent into an arc with a
 * Camera rotation. In countdown mode it shows a hint and a formatted remaining-time readout. Every
 * size comes from the square content area set up in onSizeChanged, so drawing depends on that
 * having run first. In select mode, scrolls and flings move mTouchDistance; releasing the finger
 * or finishing a fling calls changeSelect, which snaps to the nearest item and animates the ring
 * to that item's angle. In countdown mode a CountDownThread lowers the remaining time, sets the
 * ring angle in proportion to it, and tells the stop listener on the main looper when it ends.
 */
package com.gcssloop.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.gcssloop.time_picker.R;

/**
 * 时间选择器（CountdownTimePicker）
 */
public class CountdownTimePicker extends View {

    /*
        ====================================================
                          默认属性参数
        ====================================================

     */

    // 边框
    private static final int DEFAULT_BORDER_COLOR = 0xFFECEEF3;
    /**
     * Given in dp and converted to pixels with dp2px in initAttrs before it is used as the stroke
     * width of the tick marks.
     */
    private static final int DEFAULT_BORDER_WIDTH = 2; // 单位（dp）

    // 进度条
    private static final int DEFAULT_PROGRESS_BG = 0xFFECEEF3;
    private static final int DEFAULT_PROGRESS_COLOR = 0xFF3E5CCC;

    // 文字颜色
    private static final int DEFAULT_TEXT_COLOR_NORMAL = 0xFF686868;
    private static final int DEFAULT_TEXT_COLOR_SELECT = 0xFF363545;
    private static final int DEFAULT_TEXT_COLOR_COUNTDOWN_TEXT = 0xFF000000;
    private static final int DEFAULT_TEXT_COLOR_COUNTDOWN_HINT = 0xFF3E5CCC;

    // 中心圆
    private static final int DEFAULT_CENTER_COLOR = 0xFFFFFFFF;
    private static final int DEFAULT_CENTER_STROKE_COLOR = 0xFFE0E0E0;

    // 其他默认值
    private static final float DEFAULT_FIX_PADDING = 2;    //  防止在padding为0的时候不绘制边框
    /**
     * Each loop of the countdown thread sleeps this many ms and then subtracts the same fixed
     * amount from the remaining time; it does not measure elapsed clock time.
     */
    private static final int DEFAULT_COUNTDOWN_SLEEP_TIME = 20;  // 倒计时线程更新时延 20ms

    /*
        ====================================================
                          各属性变量定义
        ====================================================

     */

    // 模式
    public static final int MODE_SELECT = 0;     // 普通(选择)模式
    public static final int MODE_COUNTDOWN = 1;  // 倒计时模式
    /**
     * Only MODE_SELECT or MODE_COUNTDOWN; onDraw and onTouchEvent branch on it, and
     * startCountdown, startSelect and onRestoreInstanceState set it.
     */
    private int mMode;

    // 画笔
    private Paint mPaint;
    /**
     * Both paints are shared by several draw and init steps, so each user sets color, size, style
     * or width before drawing rather than relying on earlier state.
     */
    private Paint mTextPaint;

    // 其他工具
    private float[] mTempValues;
    /**
     * Screen density; applyTransformation divides the Camera matrix's perspective terms by it.
     */
    private float mDensity;
    private float mFixPadding;  // 因为在绘制时在一定程度上限制了绘制范围（和画笔宽度和画笔设置有关）所以为了保证视觉效果我们将内容范围向内多收缩一段距离

    // 内容区域
    private float mCenterX;  //  控件圆心X坐标
    private float mCenterY;  //  控件圆心Y坐标
    private RectF mContentRectF;  //  边框圆所在矩形
    /**
     * Square around the progress circle, needed because drawArc takes bounds rather than a center
     * and radius.
     */
    private RectF mProgressRectF;  //  进度条圆所在矩形

    // 滚轮相关
    private WheelAdapter mAdapter;  //  文字显示Adapter
    /**
     * Receives every touch event in select mode; its WheelGestureListener turns scrolls and flings
     * into changes of mTouchDistance.
     */
    private GestureDetector mGestureDetector;  //  手势事件监听
    /**
     * Used only in onFling, to turn a vertical velocity into a distance and duration, and a
     * clamped distance back into a velocity.
     */
    private FlingUtils mFlingUtils;  //  惯性滑动模拟计算工具

    // 中间圆
    private float mCenterRadius;     // 中间圆半径
    private int mCenterColor;        // 中间圆颜色
    private float mCenterHeight;     // 中间圆内选中区域高度（圆内文字使用矩形区域裁剪实现）
    private int mCenterStrokeColor;  // 中间圆描边颜色
    private float mCenterStrokeWidth;// 中间圆描边宽度
    /**
     * A circle of mCenterRadius, built in initClipPath, that trims the two indicator lines to the
     * center disc.
     */
    private Path mLineClipPath;      // 中间圆线条裁剪区域

    // 圆形进度条
    private float mProgressRadius;   // 进度圆环半径
    private float mProgressWidth;    // 进度圆环宽度
    private int mProgressBg;         // 进度圆环背景颜色
    private int mProgressColor;      // 进度圆环前景颜色

    // 滚轮
    private float mWheelRadius;      // 滚轮内圆半径，显示文字的关键
    private float mBorderWidth;      // 外边框宽度
    private int mBorderColor;        // 外边框颜色
    private float mBorderLength;     // 外边框刻度线长度

    // 手势滑动
    private float mCurrentAngle;     // 当前进度角度
    /**
     * Arc-length offset of the wheel relative to the item at mSelectPos; item i sits at i *
     * mTextDistance + mTouchDistance from the horizontal center line, with positive values below
     * it.
     */
    private float mTouchDistance;    // 滑动弧长

    // 手势滑动动画（选中切换动画 和 fling动画过程中使用）
    private float mLastAngle;        // 切换动画开始时的角度
    /**
     * The snap animator scales this from full to zero, so the wheel eases back to zero offset on
     * the newly selected item.
     */
    private float mTargetDistance;   // 切换动画开始时选中项与中线的距离
    private float mTargetAngle;      // 切换动画目标角度
    private float mLastTouchDistance;
    /**
     * Start and end offsets of the fling animation, interpolated linearly by the animated
     * fraction.
     */
    private float mTargetTouchDistance;

    // 文字
    private float mTextDistance;         // 文字展示间距，弧长
    private float mNormalTextSize;       // 普通文字大小
    private int mNormalTextColor;        // 普通文字颜色
    private float mSelectTextSize;       // 选中文字大小
    private int mSelectTextColor;        // 选中文字颜色
    private float mNormalItemShowDistance;  // 未选中文字的展示距离
    /**
     * The two ranges overlap, so an item crossing the edge of the center band is drawn in both
     * styles, and each copy is clipped to its own region.
     */
    private float mSelectItemShowDistance;  // 选中文字的展示距离
    private Path mNormalTextClipPath;       // 普通文字裁剪区域
    /**
     * The normal path is the content rect with the center band cut out; the select path is only
     * that band. Together they switch a label's style exactly at the band edge.
     */
    private Path mSelectTextClipPath;       // 选择文字裁剪区域
    private float mNormalBaseLineFix;       // 普通文字基准线纠正
    /**
     * Added to an item's center Y to get the text baseline, so the glyph box is centered
     * vertically on that Y.
     */
    private float mSelectBaseLineFix;       // 选中文字基准线纠正

    /**
     * Index into the adapter; changed only by changeSelect, setAdapter and onRestoreInstanceState.
     */
    private int mSelectPos;              // 当前选中位置

    private Camera mCamera;
    /**
     * Reused for every label in applyTransformation instead of allocating one per draw.
     */
    private Matrix mMatrix;

    // 倒计时
    private long mCurrentReamingTime;   // 当前剩余时间（单位毫秒）
    /**
     * Written by the countdown thread and read by the UI thread in onDraw through
     * getFormatReamingTime.
     */
    private long mTotalReamingTime;     // 总共剩余时间（单位毫秒）
    /**
     * The thread currently counting down; startCountdown replaces it, and stopCountdown interrupts
     * it and clears this reference.
     */
    private CountDownThread mReamingThread;  // 倒计时线程
    /**
     * Read from the tp_countdown_sleep_time attribute, falling back to
     * DEFAULT_COUNTDOWN_SLEEP_TIME.
     */
    private int mCountdownSleepTime;    // 倒计时循环延时ms数

    // 倒计时文字
    private Typeface mBoldTypeface;
    private float mCountdownTextSize;   // 倒计时秒钟粗体文字大小
    private float mCountdownHintSize;   // 倒计时提示文字大小
    private int mCountdownTextColor;    // 倒计时秒钟粗体文字颜色
    private int mCountdownHintColor;    // 倒计时提示文字颜色
    private float mCountdownTextBaseline;   // 倒计时秒钟文字基准线
    private float mCountdownHintBaseline;   // 倒计时提示文字基准线
    private String mCountdownTextHint;      // 倒计时提示文字
    private String mCountdownTextFormat;    // 倒计时文字格式
    private boolean isCountdownRunning;     // 倒计时线程是否正在运行

    /**
     * Each ratio is multiplied by the content width in initRatioData or initCountdownTextData, so
     * doubling the view size doubles every derived size.
     */
    private final float mBorderLenRatio = 0.04117647f;   // 边框长度占内容区域总长度百分比
    private final float mProgressRadiusRatio = 0.4117647f;  // 进度圆半径占内容区域总长度百分比
    private final float mProgressWidthRatio = 0.029411765f;
    private final float mCenterRadiusRatio = 0.3529412f;
    private final float mCenterStrokeWidthRatio = 0.0047058826f;
    private final float mCenterHeightRatio = 0.11764706f;
    private final float mWheelRadiusRatio = 0.27058825f;
    private final float mNormalTextSizeRatio = 0.05f;
    private final float mSelectTextSizeRatio = 0.064705886f;
    private final float mTextDistanceRatio = 0.105882354f;
    private final float mCountdownTextSizeRatio = 0.11764706f;
    private final float mCountdownHintSizeRatio = 0.05882353f;
    private final float mCountdownTextDistanceRatio = 0.047058824f;
    /**
     * The negative ratio puts the hint's center above mCenterY, while the positive text ratio puts
     * the time below it.
     */
    private final float mCountdownHintDistanceRatio = -0.11764706f;

    // 倒计时停止监听
    private CountdownStopListener mCountdownStopListener;

    // 选中切换动画和惯性滑动动画
    private ValueAnimator mSelectAnimator;
    /**
     * Kept as fields so ACTION_DOWN can cancel them and ACTION_UP can tell whether a fling is
     * still running.
     */
    private ValueAnimator mFlingAnimator;

    /*
        ====================================================
                          各种函数入口
        ====================================================

     */

    public CountdownTimePicker(Context context) {
        // Chains to the three-argument constructor, which does all initialization.
        this(context, null);
    }

    public CountdownTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only size-independent setup happens here; every dimension that depends on the content
        // width waits until onSizeChanged.
        initAttrs(context, attrs);
        initData();
        initPaint();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The steps must run in this order: the ratios need the content rect, the clip paths and
        // text metrics need those ratios, and each text step sets mTextPaint's size before reading
        // its metrics.
        super.onSizeChanged(w, h, oldw, oldh);
        // 1. 初始化内容区域
        initContentInfo(w, h);

        // 2. 初始化ratio相关数据
        initRatioData();

        // 3. 初始化进度条圆环绘制数据
        initProgressData();

        // 4. 初始化Clip Path
        initClipPath();

        // 5. 初始化文字绘制数据
        initTextData();

        // 6. 初始化倒计时文字
        initCountdownTextData();
    }

    /**
     * The draw order layers the parts: the center disc covers the inner part of the view, and the
     * labels or countdown text are painted on top of it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 1. 绘制边框
        drawBorder(canvas);

        // 2. 绘制进度条
        drawProgress(canvas);

        // 3. 绘制中间圆
        drawCenterCircle(canvas);

        // Countdown mode replaces the wheel and its indicator lines with the remaining-time text.
        if (mMode == MODE_SELECT) {     // 普通模式
            // 绘制数字文字
            drawText(canvas);
            // 绘制中间圆线条
            drawLine(canvas);
        } else if (mMode == MODE_COUNTDOWN) {   // 倒计时模式
            // 绘制倒计时剩余
            drawCountdown(canvas);
        }

    }

    /**
     * Always returns true, even with no adapter or in countdown mode, so the view consumes the
     * whole gesture and the parent does not get it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null) {
            return true;
        }

        if (mMode == MODE_COUNTDOWN) {
            return true;
        }

        // The detector runs before the switch, so a fling detected on ACTION_UP has already
        // started mFlingAnimator when the ACTION_UP case checks it.
        mGestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling a running fling sets that fling listener's mCanceled flag, so its end
                // callback does not snap; the snap happens when this touch is released.
                if (mSelectAnimator != null) {
                    if (mSelectAnimator.isRunning()) {   // 获取到手指后终止所有动画效果
                        mSelectAnimator.cancel();
                    }
                }
                if (mFlingAnimator != null) {
                    if (mFlingAnimator.isRunning()) {
                        mFlingAnimator.cancel();
                    }
                }
                break;
            // 手指抬起后计算角度，让当前选项和水平中线对齐
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // When a fling just started, the snap is left to the fling's end; otherwise the
                // wheel snaps right away on release or cancel.
                if (mFlingAnimator == null || !mFlingAnimator.isRunning()) {
                    changeSelect();
                }
                break;
        }

        // Redraws after every event so scroll offsets show at once.
        postInvalidate();   // 刷新界面
        return true;
    }

    /*
        ====================================================
                          对外提供的调用方法
        ====================================================

     */

    /**
     * 获取当前所选的元素的位置
     *
     * @return 当前所选的元素的位置
     */
    public int getSelectPos() {
        return mSelectPos;
    }

    /**
     * 获取当前所处的模式
     *
     * @return 当前所处的模式（选择模式/倒计时模式）
     */
    public int getMode() {
        return mMode;
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        // Without an adapter there is no selected time, so nothing starts.
        if (mAdapter == null) {
            return;
        }
        // The same value is used for total and current, so the ring starts full at 360 degrees.
        long time = mAdapter.getTime(mSelectPos);
        startCountdown(time, time);
    }

    /**
     * 开始倒计时
     *
     * @param countdownTotalTime 倒计时总共剩余毫秒数
     * @param countdownTime      当前需要绘制的剩余毫秒数
     */
    public void startCountdown(long countdownTotalTime, long countdownTime) {
        mMode = MODE_COUNTDOWN;

        // 1. 停止之前可能存在的倒计时线程
        stopCountdown();

        // 2. 启动倒计时线程
        if (countdownTotalTime < countdownTime) {
            // 倒计时非法 暂定为小于中止倒计时
            return;
        }
        // For example, startCountdown(60000, 30000) starts with the ring at 30000 / 60000 * 360 =
        // 180 degrees.
        mTotalReamingTime = countdownTotalTime;
        mCurrentReamingTime = countdownTime;
        // A new thread for every start; any earlier one was interrupted by the stopCountdown call
        // above.
        mReamingThread = new CountDownThread();
        mReamingThread.start();

        // 刷新界面
        postInvalidate();
    }

    /**
     * 停止倒计时
     */
    public void stopCountdown() {
        // 1. 停止倒计时线程
        if (mReamingThread != null) {
            // Interrupting wakes the thread from its sleep into the InterruptedException branch,
            // which posts onCountdownStop, so every stop, restart or detach also notifies the
            // listener.
            mReamingThread.interrupt();
            mReamingThread = null;
        }

        // 2. 更新界面
        postInvalidate();
    }

    /**
     * 开始选择时间
     */
    public void startSelect() {
        mMode = MODE_SELECT;
        stopCountdown();
        if (mAdapter != null) {   // 设置当前的角度为之前默认或之前的停留位置角度
            // The countdown thread overwrote mCurrentAngle, so the ring goes back to the selected
            // item's angle.
            mCurrentAngle = mAdapter.getAngle(mSelectPos);
        } else {
            mCurrentAngle = 0;
        }
    }

    /**
     * 设置数据Adapter
     *
     * @param adapter 数据Adapter
     */
    public void setAdapter(WheelAdapter adapter) {
        // A null adapter leaves mSelectPos and mCurrentAngle unchanged; drawing and touch handling
        // then skip the wheel.
        this.mAdapter = adapter;
        // 设置默认选中位置
        if (mAdapter != null) {
            mSelectPos = mAdapter.getDefaultPos();
            // The ring shows the default item's angle right away, without waiting for a touch.
            mCurrentAngle = mAdapter.getAngle(mSelectPos);
        }
        postInvalidate();   // 刷新界面
    }

    /**
     * 倒计时停止监听
     */
    public void setCountdownStopListener(CountdownStopListener countdownStopListener) {
        this.mCountdownStopListener = countdownStopListener;
    }

    /*
        ====================================================
                          各种绘制操作
        ====================================================

     */

    /**
     * 绘制外围边框刻度
     */
    private void drawBorder(Canvas canvas) {
        // Sets style and width here because the previous frame's drawCenterCircle left mPaint with
        // its own values.
        mPaint.setColor(mBorderColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorderWidth);

        canvas.save();

        // 120 ticks of 3 degrees each cover the full 360; the rotations add up inside one save, so
        // the first tick is drawn at 3 degrees and the last at 360.
        int count = 120;
        while (count > 0) {
            count--;
            canvas.rotate(3, mCenterX, mCenterY);
            // Each tick runs inward from the right edge of the content square along the horizontal
            // radius, for a length of mBorderLength.
            canvas.drawLine(mContentRectF.right - mBorderLength, mCenterY, mContentRectF.right, mCenterY, mPaint);
        }
        canvas.restore();
    }

    /**
     * 绘制旋转进度条
     */
    private void drawProgress(Canvas canvas) {
        // The -90 rotation moves angle zero from 3 o'clock to 12 o'clock, so the arc starts at the
        // top.
        canvas.save();
        // 调整起始角度
        canvas.rotate(-90, mCenterX, mCenterY);

        // The style is still STROKE from drawBorder, so this circle draws as a ring of width
        // mProgressWidth.
        mPaint.setColor(mProgressBg);
        mPaint.setStrokeWidth(mProgressWidth);
        // 绘制底层圆环轨道
        canvas.drawCircle(mCenterX, mCenterY, mProgressRadius, mPaint);

        // 绘制顶层进度圆弧
        mPaint.setColor(mProgressColor);
        // Sweeps clockwise by mCurrentAngle; for example, 90 ends the arc at 3 o'clock.
        canvas.drawArc(mProgressRectF, 0, mCurrentAngle, false, mPaint);

        canvas.restore();
    }

    /**
     * 绘制中心圆
     */
    private void drawCenterCircle(Canvas canvas) {
        // Drawn as a fill and then as a stroke of the same radius, giving the disc its outline.
        mPaint.setColor(mCenterColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(mCenterX, mCenterY, mCenterRadius, mPaint);

        mPaint.setColor(mCenterStrokeColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mCenterStrokeWidth);
        canvas.drawCircle(mCenterX, mCenterY, mCenterRadius, mPaint);
    }

    /**
     * 绘制文字（绘制当前选中项前后各 getCount() 个Item）
     */
    private void drawText(Canvas canvas) {
        // With no adapter the disc stays empty; drawLine still draws the indicator lines.
        if (mAdapter == null) {
            return;
        }

        // 绘制当前选中项前后的Item
        for (int i = -mAdapter.getCount(); i <= mAdapter.getCount(); i++) {
            // The loop visits getCount() offsets on each side of the selected item, so every item
            // is considered wherever the selection sits.
            int index = mSelectPos + i;

            // Cyclic wrap: since i is at least -count and mSelectPos at least 0, adding count once
            // makes the index non-negative. For example, with 12 items and mSelectPos 1, i = -3
            // gives -2 + 12 = 10, and i = 12 gives 13 % 12 = 1.
            if (mAdapter.canCycle()) {
                if (index < 0) {
                    index += mAdapter.getCount();
                }
                index = index % mAdapter.getCount();
            } else if (index < 0 || index >= mAdapter.getCount()) {
                // For a non-cyclic adapter, positions past either end are not drawn.
                continue;   // 不在 [0, 最大位置] 范围内的跳过
            }

            // 获取数据
            String value = mAdapter.getText(index);

            // 计算选项距水平中线的弧长
            float distance = i * mTextDistance + mTouchDistance;

            // 计算选项投影到圆心的垂直距离
            float realDistance = getTextRealDistance(distance);

            // 根据弧长计算选项转换角度（圆心为0度）
            float angle = getTextAngle(distance);

            // 计算该选项实际绘制Y轴距离
            float drawDistanceY = mCenterY + realDistance;

            // 自动过滤超出可显示的范围
            if (Math.abs(angle) > 90) {
                // Beyond 90 degrees the item is on the back of the cylinder, which is an arc
                // offset above mWheelRadius * PI / 2.
                continue;
            }

            // Drawn normally once its box can reach past the center band; the clip path hides
            // whatever part is inside the band.
            if (Math.abs(distance) > mNormalItemShowDistance) {
                // 绘制普通的文字
                mTextPaint.setColor(mNormalTextColor);
                mTextPaint.setTextSize(mNormalTextSize);
                // 根据角度设置透明度
                mTextPaint.setAlpha(getTextAlpha(distance));

                float baseLineY = drawDistanceY + mNormalBaseLineFix;
                // Each item gets its own save and restore, so its clip and camera matrix do not
                // carry over to the next item.
                canvas.save();
                // Clip出普通文字的区域
                canvas.clipPath(mNormalTextClipPath);
                // 调整角度
                applyTransformation(canvas, angle, mCenterX, drawDistanceY);
                canvas.drawText(value, mCenterX, baseLineY, mTextPaint);
                canvas.restore();
            }

            // Drawn in the select style while any part of it can fall inside the band; the band
            // clip keeps only that part.
            if (Math.abs(distance) < mSelectItemShowDistance) {
                // 绘制选中的文字,选中的文字有着更大的字体和颜色
                mTextPaint.setColor(mSelectTextColor);
                mTextPaint.setTextSize(mSelectTextSize);
                // 根据角度设置透明度
                mTextPaint.setAlpha(getTextAlpha(distance));

                // Uses the select-size metrics, since the font size differs from the normal text.
                float baseLineY = drawDistanceY + mSelectBaseLineFix;
                canvas.save();
                // Clip出选中文字的区域
                canvas.clipPath(mSelectTextClipPath);
                // 调整角度
                applyTransformation(canvas, angle, mCenterX, drawDistanceY);
                canvas.drawText(value, mCenterX, baseLineY, mTextPaint);
                canvas.restore();
            }
        }
    }

    /**
     * 绘制指示线
     */
    private void drawLine(Canvas canvas) {
        // Draws the band's top and bottom edges as chords across the center disc.
        float centerX = mCenterX;
        float centerY = mCenterY;
        float halfHeight = mCenterHeight / 2f;
        // The lines span the full diameter, and the circular clip trims their ends to the disc
        // edge at their height.
        float halfWidth = mCenterRadius;

        // Stroke style and width are left from drawCenterCircle, so the lines match the disc
        // outline.
        mPaint.setColor(mCenterStrokeColor);

        // 剪切区域内绘制线条
        canvas.save();
        canvas.clipPath(mLineClipPath);
        // 绘制两条线条
        float y;
        Paint p = mPaint;
        y = centerY - halfHeight;
        canvas.drawLine(centerX - halfWidth, y, centerX + halfWidth, y, p);
        y = centerY + halfHeight;
        canvas.drawLine(centerX - halfWidth, y, centerX + halfWidth, y, p);
        canvas.restore();
    }

    /**
     * 绘制倒计时
     */
    private void drawCountdown(Canvas canvas) {
        // 绘制倒计时提示文字
        mTextPaint.setColor(mCountdownHintColor);
        mTextPaint.setTextSize(mCountdownHintSize);
        canvas.drawText(mCountdownTextHint, mCenterX, mCountdownHintBaseline, mTextPaint);

        // 绘制倒计时时间
        Typeface now = mTextPaint.getTypeface();
        // The bold face is used only for the time and restored afterwards, so the wheel labels
        // keep the paint's normal typeface.
        mTextPaint.setTypeface(mBoldTypeface);
        mTextPaint.setColor(mCountdownTextColor);
        mTextPaint.setTextSize(mCountdownTextSize);
        // Drawn centered horizontally at mCenterX, because mTextPaint uses center alignment.
        canvas.drawText(getFormatReamingTime(), mCenterX, mCountdownTextBaseline, mTextPaint);
        mTextPaint.setTypeface(now);
    }

    /**
     * 调整画布角度，定位文字显示为弧线效果
     */
    protected void applyTransformation(Canvas canvas, float angle, float drawX, float drawY) {
        // Tilts the canvas about a horizontal axis through the label, so labels above and below
        // the center look bent over a cylinder.
        mMatrix.reset();
        mCamera.save();
        // 使用相机进行X轴的角度转换
        mCamera.rotateX(angle);
        // 将Matrix使用相机管理并执行相应的扭转
        mCamera.getMatrix(mMatrix);
        mCamera.restore();

        // 调整透视信息
        mMatrix.getValues(mTempValues);
        // 计算相机距离屏幕位置
        mTempValues[Matrix.MPERSP_0] = mTempValues[Matrix.MPERSP_0] / mDensity;
        // Both perspective terms, including the one divided on the line above, are divided by
        // density, which flattens the perspective more on denser screens.
        mTempValues[Matrix.MPERSP_1] = mTempValues[Matrix.MPERSP_1] / mDensity;
        mMatrix.setValues(mTempValues);

        // 以绘制点为中心进行翻转
        mMatrix.preTranslate(-drawX, -drawY);
        mMatrix.postTranslate(drawX, drawY);
        // 应用到画布
        canvas.concat(mMatrix);
    }

    /**
     * 手指抬起切换选中项并设置动画效果
     */
    private void changeSelect() {
        // 计算距离中心线最近的选项
        int selectPos = 0;
        // offsetNum records which relative step i won, so mTouchDistance can be rebased onto the
        // new selected item.
        int offsetNum = 0;
        // Starts larger than any real offset, so the first visited item always wins at first.
        float minOffset = Integer.MAX_VALUE;
        // Uses the same walk and wrap rules as drawText; with the strict comparison, a tie keeps
        // the item with the lower i.
        for (int i = -mAdapter.getCount(); i <= mAdapter.getCount(); i++) {
            int index = mSelectPos + i;

            if (mAdapter.canCycle()) {
                if (index < 0) {
                    index += mAdapter.getCount();
                }
                index = index % mAdapter.getCount();
            } else if (index < 0 || index >= mAdapter.getCount()) {
                continue;
            }

            // The same offset formula drawText uses to place the item.
            float distance = i * mTextDistance + mTouchDistance;  // 选项和水平中线的距离

            if (minOffset > Math.abs(distance)) {
                minOffset = Math.abs(distance);
                selectPos = index;
                offsetNum = i;
            }
        }
        // If no item was visited, selectPos stays 0.
        mSelectPos = selectPos;

        // 设置上一次滑动终点和目标滑动终点（初始化滑动相关）
        mLastAngle = mCurrentAngle;
        // Rebases the offset onto the new item. For example, with mTextDistance 36 and
        // mTouchDistance -40, i = 1 is nearest at -4, so mTouchDistance becomes -4, just above
        // center.
        mTouchDistance = offsetNum * mTextDistance + mTouchDistance;
        // Saved so the animator can scale this leftover offset down to zero.
        mTargetDistance = mTouchDistance;

        // 设置进度目标角度
        mTargetAngle = mAdapter.getAngle(selectPos);

        // 通知Adapter选项发生改变
        mAdapter.onSelectChanged(mSelectPos);

        // 设置平滑动画滑动到切换选项
        mSelectAnimator = ObjectAnimator.ofFloat(1f, 0);
        // Every snap builds a new animator, replacing the reference that ACTION_DOWN cancels.
        mSelectAnimator.setDuration(500);
        mSelectAnimator.setInterpolator(new DecelerateInterpolator());
        mSelectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction goes from 1 to 0: the offset shrinks to zero while the angle moves
                // from mLastAngle to mTargetAngle. For example, going from 90 to 120 at 0.5 gives
                // 105.
                float alpha = (float) animation.getAnimatedValue();
                mTouchDistance = mTargetDistance * alpha;
                mCurrentAngle = (mTargetAngle - mLastAngle) * (1 - alpha) + mLastAngle;
                postInvalidate();
            }
        });
        mSelectAnimator.start();
    }

    /*
        ====================================================
                        初始化操作
        ====================================================
     */

    private void initAttrs(Context context, AttributeSet attrs) {
        // 读取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountdownTimePicker);

        // 外边框
        mBorderWidth = ta.getDimensionPixelOffset(R.styleable.CountdownTimePicker_tp_border_width, (int) dp2px(DEFAULT_BORDER_WIDTH));
        // All colors fall back to the DEFAULT_ constants when the layout omits them.
        mBorderColor = ta.getColor(R.styleable.CountdownTimePicker_tp_border_color, DEFAULT_BORDER_COLOR);

        // 圆形进度条
        mProgressBg = ta.getColor(R.styleable.CountdownTimePicker_tp_progress_bg, DEFAULT_PROGRESS_BG);
        mProgressColor = ta.getColor(R.styleable.CountdownTimePicker_tp_progress_color, DEFAULT_PROGRESS_COLOR);

        // 中间圆参数
        mCenterColor = ta.getColor(R.styleable.CountdownTimePicker_tp_circle_color, DEFAULT_CENTER_COLOR);
        mCenterStrokeColor = ta.getColor(R.styleable.CountdownTimePicker_tp_circle_stroke_color, DEFAULT_CENTER_STROKE_COLOR);

        // 文字颜色
        mNormalTextColor = ta.getColor(R.styleable.CountdownTimePicker_tp_text_normal_color, DEFAULT_TEXT_COLOR_NORMAL);
        mSelectTextColor = ta.getColor(R.styleable.CountdownTimePicker_tp_text_select_color, DEFAULT_TEXT_COLOR_SELECT);

        // 倒计时属性
        mCountdownSleepTime = ta.getInt(R.styleable.CountdownTimePicker_tp_countdown_sleep_time, DEFAULT_COUNTDOWN_SLEEP_TIME);
        // A missing or empty hint attribute falls back to the countdown_default_hint string
        // resource.
        mCountdownTextHint = ta.getString(R.styleable.CountdownTimePicker_tp_countdown_hint);
        if (mCountdownTextHint == null || mCountdownTextHint.length() == 0) {
            mCountdownTextHint = getResources().getString(R.string.countdown_default_hint);
        }
        // Passed to String.format with minutes and seconds as long arguments, so its conversions
        // must accept integer values.
        mCountdownTextFormat = ta.getString(R.styleable.CountdownTimePicker_tp_countdown_text_format);
        if (mCountdownTextFormat == null || mCountdownTextFormat.length() == 0) {
            mCountdownTextFormat = getResources().getString(R.string.countdown_default_format);
        }
        mCountdownTextColor = ta.getColor(R.styleable.CountdownTimePicker_tp_countdown_text_color, DEFAULT_TEXT_COLOR_COUNTDOWN_TEXT);
        mCountdownHintColor = ta.getColor(R.styleable.CountdownTimePicker_tp_countdown_hint_color, DEFAULT_TEXT_COLOR_COUNTDOWN_HINT);


        // The TypedArray is released once every attribute has been read.
        ta.recycle();
    }

    private void initData() {
        // Computed here because initContentInfo adds it to the padding on each size change.
        mFixPadding = dp2px(DEFAULT_FIX_PADDING);
        mContentRectF = new RectF();
        mProgressRectF = new RectF();
        mCamera = new Camera();
        mMatrix = new Matrix();
        mTempValues = new float[9];
        // Used by applyTransformation to scale the perspective terms.
        mDensity = getContext().getResources().getDisplayMetrics().density;
        mGestureDetector = new GestureDetector(new WheelGestureListener());
        mLineClipPath = new Path();
        mNormalTextClipPath = new Path();
        mSelectTextClipPath = new Path();
        // Needs the Context, so it is created here rather than at the field.
        mFlingUtils = new FlingUtils(getContext());
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        mPaint = new Paint();
        // Round caps give the tick marks, the progress arc and the indicator lines rounded ends.
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        // Only an initial value; each draw method sets its own stroke width.
        mPaint.setStrokeWidth(6);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(0xFF000000);
        // Center alignment makes drawText's x coordinate the horizontal center of the text, so
        // labels can be drawn at mCenterX.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 初始化内容数据
     */
    private void initContentInfo(int width, int height) {
        // Each side is its padding plus mFixPadding; the content area is what is left after
        // subtracting all four sides.
        float l = getPaddingLeft() + mFixPadding;
        float t = getPaddingTop() + mFixPadding;
        float r = getPaddingRight() + mFixPadding;
        float b = getPaddingBottom() + mFixPadding;

        // 内容宽度高度
        float contentWidth = width - l - r;
        float contentHeight = height - t - b;

        // 调整内容正方形区域
        if (contentWidth <= contentHeight) {
            // Centers a square on the longer axis. For example, with a 400 by 600 content area the
            // top moves down by 100, leaving a 400 by 400 square.
            float offset = (contentHeight - contentWidth) / 2;
            t += offset;
            contentHeight = contentWidth;
        } else {
            float offset = (contentWidth - contentHeight) / 2;
            l += offset;
            contentWidth = contentHeight;
        }

        // 设置内容实际绘制区域
        mContentRectF.set(l, t, l + contentWidth, t + contentHeight);
        // Circle区域绘制时相对RectF进行绘制,所以圆心区域也被改变
        mCenterX = mContentRectF.centerX();
        // The circle center is the center of the square, not of the whole view, when the padding
        // is uneven.
        mCenterY = mContentRectF.centerY();
    }

    /**
     * 初始化各个尺寸
     */
    private void initRatioData() {
        // Width equals height here, because initContentInfo made the area square.
        float width = mContentRectF.width();

        // 边框参数
        mBorderLength = width * mBorderLenRatio;

        // 进度圆环相关参数
        mProgressRadius = width * mProgressRadiusRatio;
        mProgressWidth = width * mProgressWidthRatio;

        // 滚轮相关参数
        mCenterRadius = width * mCenterRadiusRatio;                // 中间圆半径
        mCenterStrokeWidth = width * mCenterStrokeWidthRatio;      // 中间圆描边宽度
        mCenterHeight = width * mCenterHeightRatio;                // 中间圆高度
        mWheelRadius = width * mWheelRadiusRatio;                  // 滚轮半径
        mNormalTextSize = width * mNormalTextSizeRatio;            // 普通大小文字
        mSelectTextSize = width * mSelectTextSizeRatio;            // 选中文字大小
        // Spacing is also derived from the width, so item positions keep the same proportions at
        // any size.
        mTextDistance = width * mTextDistanceRatio;                // 文字间隔
    }

    /**
     * 初始化进度条绘制所需数据
     */
    private void initProgressData() {
        // 绘制进度条的矩形（Arc绘制所需）
        mProgressRectF.set(mCenterX - mProgressRadius,
                mCenterY - mProgressRadius,
                mCenterX + mProgressRadius,
                mCenterY + mProgressRadius
        );
    }

    /**
     * 初始化Clip Path
     */
    private void initClipPath() {
        // 中间线条剪切区域（取交集）
        mLineClipPath.reset();
        // The indicator lines are later drawn only where they overlap this circle.
        mLineClipPath.addCircle(mCenterX, mCenterY, mCenterRadius, Path.Direction.CW);

        // Clip出绘制普通文字区域
        float halfHeight = mCenterHeight / 2f;
        mNormalTextClipPath.reset();
        mNormalTextClipPath.addRect(mContentRectF, Path.Direction.CW);
        // The outer rect runs clockwise and the band counter-clockwise, so under the default
        // non-zero winding rule the band becomes a hole in the region.
        mNormalTextClipPath.addRect(mCenterX - mCenterRadius, mCenterY - halfHeight,
                mCenterX + mCenterRadius, mCenterY + halfHeight, Path.Direction.CCW);

        // Clip出绘制选中文字的区域
        mSelectTextClipPath.reset();
        // A band as wide as the center disc's diameter and mCenterHeight tall, centered on the
        // view.
        mSelectTextClipPath.addRect(mCenterX - mCenterRadius, mCenterY - halfHeight,
                mCenterX + mCenterRadius, mCenterY + halfHeight, Path.Direction.CW);
    }

    /**
     * 初始化文字相关数据
     */
    private void initTextData() {

        // Each size is set before its metrics are read; initCountdownTextData sets mTextPaint's
        // size again later.
        mTextPaint.setTextSize(mSelectTextSize);
        Paint.FontMetrics sfm = mTextPaint.getFontMetrics();

        mTextPaint.setTextSize(mNormalTextSize);
        Paint.FontMetrics nfm = mTextPaint.getFontMetrics();
        // Full line heights, from top to bottom, for both sizes.
        float nfmHeight = nfm.bottom - nfm.top;
        float sfmHeight = sfm.bottom - sfm.top;

        // 设置该参数可以计算出该文字距离中心线的距离
        mNormalItemShowDistance = (mCenterHeight - nfmHeight) / 2;
        // Normal text shows past (band - normalHeight) / 2, and select text below band / 2 +
        // selectHeight / 2. With a 40 px band and 20 px text, an item at 15 px spans 5 to 25, so
        // it straddles the band edge and is drawn in both styles.
        mSelectItemShowDistance = mCenterHeight / 2 + sfmHeight / 2;

        // 设置该参数可以保证文字绘制最佳效果
        mNormalBaseLineFix = (nfm.descent - nfm.ascent) / 2 - nfm.descent;
        // With ascent -30 and descent 10 the fix is 40 / 2 - 10 = 10; a baseline 10 below center
        // puts the glyph from -20 to +20 around it.
        mSelectBaseLineFix = (sfm.descent - sfm.ascent) / 2 - sfm.descent;

    }

    /**
     * 初始化倒计时文字
     */
    private void initCountdownTextData() {
        // Bold sans-serif for the remaining time, swapped in only inside drawCountdown.
        mBoldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

        float width = mContentRectF.width();
        mCountdownTextSize = width * mCountdownTextSizeRatio;
        mCountdownHintSize = width * mCountdownHintSizeRatio;

        mTextPaint.setTextSize(mCountdownTextSize);
        Paint.FontMetrics cfm = mTextPaint.getFontMetrics();
        // Centers the time text vertically on a point below mCenterY, using the same baseline
        // formula as the wheel labels; the hint below is centered above mCenterY.
        mCountdownTextBaseline = mCenterY + width * mCountdownTextDistanceRatio + ((cfm.descent - cfm.ascent) / 2 - cfm.descent);

        mTextPaint.setTextSize(mCountdownHintSize);
        Paint.FontMetrics hfm = mTextPaint.getFontMetrics();
        mCountdownHintBaseline = mCenterY + width * mCountdownHintDistanceRatio + ((hfm.descent - hfm.ascent) / 2 - hfm.descent);
    }

    /*
        ====================================================
                        各种辅助方法
        ====================================================
     */


    // 计算文字距离圆心距离
    private float getTextRealDistance(float offset) {
        // Projects an arc offset on the cylinder onto the vertical axis. With mWheelRadius 100, an
        // offset of about 157 gives about 100; offsets beyond that fold back, and drawText drops
        // them by angle.
        return (float) (Math.sin(offset / mWheelRadius) * mWheelRadius);
    }

    // 计算弧长对应的旋转角度
    private float getTextAngle(float offset) {
        // Turns arc length into degrees of the full circumference; with radius 100 an offset of
        // 157 gives about -90. The minus sign tilts labels below the center line the opposite way
        // from those above it.
        return (float) ((-offset / (2 * Math.PI * mWheelRadius)) * 360);
    }

    // 计算文字透明度
    private int getTextAlpha(float distance) {
        float angle = Math.abs(getTextAngle(distance));
        // Fully transparent from 90 degrees on, so folded-back labels never show.
        if (angle >= 90) {
            return 0;
        } else {
            // Linear fade: 45 degrees gives 255 * 0.5, which truncates to 127.
            return (int) (255 * (1 - angle / 90));
        }
    }

    // 格式化剩余的时间
    private String getFormatReamingTime() {
        // Zero or negative time always shows this fixed string instead of going through the format
        // string.
        if (mCurrentReamingTime <= 0) {
            return "0' 0\"";
        }

        long all = mCurrentReamingTime / 1000;
        // Partial seconds round up: 61001 ms becomes 62 s, which is 1 minute and 2 seconds, so the
        // display shows zero only when no time is left.
        if (mCurrentReamingTime % 1000 > 0) {
            // 向上取整
            all += 1;
        }

        long min = all / 60;
        long sec = all % 60;

        // Minutes are not wrapped into hours, so 3600 s is passed as 60 minutes and 0 seconds.
        return String.format(mCountdownTextFormat, min, sec);
    }

    /*
        ====================================================
                    状态保持相关
        ====================================================
     */

    @Override
    protected Parcelable onSaveInstanceState() {
        // Android saves this state only for a view that has an id.
        Bundle bundle = new Bundle();
        // 为了支持继承的走下流程
        bundle.putParcelable("superState", super.onSaveInstanceState());

        // 需要保存的具体内容
        bundle.putInt("selectPos", mSelectPos);
        bundle.putInt("mode", mMode);
        bundle.putLong("currentReamingTime", mCurrentReamingTime);
        // Both times are saved as they are at save time, and a restart resumes from them.
        bundle.putLong("totalReamingTime", mTotalReamingTime);

        // The state is saved before stopping, so a restore resumes from these values. Only a screen
        // that is recreated (a rotation) stops it here; while the screen is off, or its activity
        // is only in the background, the thread keeps running.
        if (isScreenOn() && getContext() instanceof Activity && ((Activity) getContext()).isChangingConfigurations()) {
            // 屏幕亮着且界面重建时停止倒计时
            stopCountdown();
        }

        // The bundle wraps the superclass state under superState, and onRestoreInstanceState
        // unwraps it.
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            mSelectPos = bundle.getInt("selectPos");
            // The superclass state is unwrapped here so the superclass gets its own state back at
            // the end.
            state = bundle.getParcelable("superState");

            // If the adapter is only set after the restore, setAdapter replaces the restored
            // position with the adapter's default.
            if (mAdapter != null) {
                mCurrentAngle = mAdapter.getAngle(mSelectPos);
                mAdapter.onSelectChanged(mSelectPos);
            }

            mMode = bundle.getInt("mode");
            long total = bundle.getLong("totalReamingTime");
            long current = bundle.getLong("currentReamingTime");
            // 倒计时重新设置倒计时
            if (mMode == MODE_COUNTDOWN) {
                // Restarts with the saved pair, so the countdown picks up where the save left it,
                // not counting any time that passed in between.
                startCountdown(total, current);
            }
        }

        // 最后别忘了走下流程
        super.onRestoreInstanceState(state);
    }

    /**
     * 判断手机屏幕是否开启
     */
    private boolean isScreenOn() {
        // Null-checked so a missing service counts as a screen that is off.
        PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        //如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。
        return powerManager != null && powerManager.isScreenOn();
    }

    /**
     * 分离窗体时关闭倒计时
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        System.out.println("倒计时 onDetachFromWindow");
        // Detaching interrupts the thread, so the stop listener also fires when the view leaves
        // the window.
        stopCountdown();
    }

    /*
        ====================================================
                    一些常用工具
        ====================================================
     */
    private float sp2px(float sp) {
        // Converts using the display metrics, which for SP units include the user's font scale.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                getResources().getDisplayMetrics()
        );
    }

    private float dp2px(float dp) {
        // Used for the default border width and the fix padding.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics()
        );
    }

    /*
        ====================================================
                    内部类
        ====================================================
     */

    /**
     * 滑动滚动和惯性滚动事件监听类
     */
    class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * GestureDetector gives distanceY as the previous Y minus the current Y, so moving the
         * finger up makes it positive and lowers mTouchDistance, moving the items up.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 1. 能不能循环考虑
            if (mAdapter.canCycle()) {
                // 能循环直接滚动
                mTouchDistance = mTouchDistance - distanceY;
            } else {
                // 不能循环时，根据滑动方向限制滑动范围，超出范围则不再滚动
                if (distanceY >= 0) {
                    // Lowest allowed offset: the last item may pass the center line by PI *
                    // mWheelRadius / 3, a sixth of the circumference. With 10 items, mSelectPos 2,
                    // spacing 36 and radius 100, that is -(7 * 36 + 104.7) = -356.7.
                    float maxDistanceY = -((float) ((mAdapter.getCount() - 1 - mSelectPos) * mTextDistance + Math.PI * mWheelRadius / 3));
                    // A step that would cross the limit is dropped as a whole, not clamped, so the
                    // wheel can stop a little short of the limit.
                    if (mTouchDistance - distanceY >= maxDistanceY) {
                        mTouchDistance = mTouchDistance - distanceY;
                    }
                } else {
                    // Highest allowed offset: the first item may pass below the center line by the
                    // same sixth of the circumference.
                    float maxDistanceY = (float) (mSelectPos * mTextDistance + Math.PI * mWheelRadius / 3);
                    if (mTouchDistance - distanceY <= maxDistanceY) {
                        mTouchDistance = mTouchDistance - distanceY;
                    }
                }
            }

            return true;
        }

        /**
         * Starts an animation over the distance given by the fling's vertical velocity; its end
         * calls changeSelect unless a new touch cancelled it.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // 计算惯性产生的移动距离，负数为向下（底部方向）移动，正数为向上（顶部方向）移动
            float distance = (float) mFlingUtils.getSplineFlingDistance(velocityY);
            // The distance is used as a size, with its sign taken from the velocity below; a
            // negative velocity, meaning an upward finger, moves the wheel up as in onScroll.
            long duration = mFlingUtils.getSplineFlingDuration(velocityY);
            if (velocityY < 0) {
                distance = -distance;
            }

            // 如果不允许循环则判定是否滚动超过范围
            if (!mAdapter.canCycle()) {
                // Applies the same limits as onScroll, but clamps the distance to exactly the
                // limit and derives a shorter duration from the velocity that would cover that
                // distance.
                if (velocityY < 0) { // distance < 0 向底部方向滑动
                    float maxDistanceY = -((float) ((mAdapter.getCount() - 1 - mSelectPos) * mTextDistance + Math.PI * mWheelRadius / 3));
                    if (mTouchDistance + distance < maxDistanceY) {
                        distance = maxDistanceY - mTouchDistance;
                        float velocity = mFlingUtils.getVelocityByDistance(distance);
                        duration = mFlingUtils.getSplineFlingDuration(velocity);
                    }
                } else {    // 向顶部方向滑动
                    float maxDistanceY = (float) (mSelectPos * mTextDistance + Math.PI * mWheelRadius / 3);
                    if (mTouchDistance + distance > maxDistanceY) {
                        distance = maxDistanceY - mTouchDistance;
                        float velocity = mFlingUtils.getVelocityByDistance(distance);
                        duration = mFlingUtils.getSplineFlingDuration(velocity);
                    }
                }
            }

            mLastTouchDistance = mTouchDistance;
            // Fixed when the fling starts, so the update listener can interpolate between them.
            mTargetTouchDistance = mTouchDistance + distance;

            // 设置惯性滑动动画
            mFlingAnimator = ObjectAnimator.ofFloat(0f, 1f);
            // The DecelerateInterpolator eases out over the duration from mFlingUtils.
            mFlingAnimator.setDuration(duration);
            mFlingAnimator.setInterpolator(new DecelerateInterpolator());
            mFlingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue();
                    // Linear interpolation from the start offset to the target offset at the eased
                    // fraction.
                    mTouchDistance = (mTargetTouchDistance - mLastTouchDistance) * alpha +
                            mLastTouchDistance;
                    postInvalidate();
                }
            });
            mFlingAnimator.addListener(new Animator.AnimatorListener() {
                // Each fling has its own listener and flag; ValueAnimator.cancel calls
                // onAnimationCancel before onAnimationEnd, so the flag is already set when the end
                // callback checks it.
                private boolean mCanceled;

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Snaps to the nearest item once the fling finishes. A fling that a touch
                    // cancelled leaves the snap to that touch's release.
                    if (!mCanceled) {
                        changeSelect();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mCanceled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // mFlingAnimator is now running, so the ACTION_UP case for this same event skips its
            // immediate snap.
            mFlingAnimator.start();

            return true;
        }
    }

    /**
     * 倒计时线程类
     */
    class CountDownThread extends Thread {
        // Each thread has its own flag, so a stopped thread that clears it late can't end the
        // countdown that a new thread runs.
        private boolean isCountdownRunning;

        @Override
        public void run() {
            System.out.println("倒计时线程开启");
            // Set before the loop, so the loop runs at least once.
            isCountdownRunning = true;

            try {
                // Each pass clamps, sets the angle, redraws, sleeps, then subtracts. With 20 ms
                // steps and 30 ms left, it shows 30, then 10, then clamps -10 to 0 and draws 0
                // once more. After the last sleep the value is -20 when the loop exits, which
                // still formats as zero.
                while (isCountdownRunning) {
                    if (mCurrentReamingTime < 0) {
                        // 剩余时间小于0时归零并结束倒计时
                        mCurrentReamingTime = 0;
                        isCountdownRunning = false;
                    }

                    // A total of zero or less shows a full ring; otherwise the angle is in
                    // proportion, with 1.0f forcing float division, so 15000 of 60000 gives 90
                    // degrees.
                    if (mTotalReamingTime <= 0) {
                        mCurrentAngle = 360f;
                    } else {
                        // 角度计算公式
                        mCurrentAngle = 1.0f * mCurrentReamingTime / mTotalReamingTime * 360f;
                    }

                    // 界面刷新
                    postInvalidate();

                    // 开始延时
                    Thread.sleep(mCountdownSleepTime);

                    // 更新剩余时间
                    mCurrentReamingTime = mCurrentReamingTime - mCountdownSleepTime;
                }

            } catch (InterruptedException e) {
                // Reached through stopCountdown's interrupt; the listener is posted to the main
                // looper so it runs on the UI thread.
                isCountdownRunning = false;
                // 在停止线程时回调
                if (mCountdownStopListener != null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCountdownStopListener.onCountdownStop();
                        }
                    });
                }
                System.out.println("倒计时线程结束");
                return;
            } catch (Throwable e) {
                // Any other failure also notifies the listener, then rethrows so the error is not
                // swallowed.
                isCountdownRunning = false;
                // 在停止线程时回调
                if (mCountdownStopListener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mCountdownStopListener.onCountdownStop();
                        }
                    });
                }
                throw e;
            }

            // Normal end, after the remaining time has reached zero and been drawn once.
            isCountdownRunning = false;
            // 在停止线程时回调
            if (mCountdownStopListener != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCountdownStopListener.onCountdownStop();
                    }
                });
            }
            System.out.println("倒计时线程结束");
        }
    }

    /*
        ====================================================
                    接口
        ====================================================
     */
    public interface WheelAdapter {
        // 获取总数
        int getCount();

        // 获取显示文字
        String getText(int position);

        // 获取对应的进度角度
        float getAngle(int position);

        // 获取时间
        long getTime(int position);

        // 获取默认位置
        int getDefaultPos();

        // 当前选择监听
        void onSelectChanged(int currentPosition);

        // 是否支持循环
        boolean canCycle();
    }

    /**
     * 倒计时停止的监听
     */
    public interface CountdownStopListener {
        /**
         * Runs on the main thread after every countdown thread ends: a finish, any stopCountdown
         * call (including a restart, startSelect or detach), or a failure.
         */
        void onCountdownStop();
    }

}
