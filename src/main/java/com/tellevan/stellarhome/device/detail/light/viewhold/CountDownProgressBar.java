/*
 * Draws a countdown ring: a full background circle with an arc on top whose sweep tracks
 * currentValue, which a ValueAnimator moves from a start value down to 0. The constructor reads
 * the styled attributes and builds two shared paints. onMeasure forces a square, and onDraw uses
 * the paints through drawCircle and drawText. setDuration starts or restarts the countdown, and
 * the callback fires once the value reaches 0. The listener field is shared by setDuration and
 * setOnFinishListener. The init flag, set by the animator or by setInit, picks the background
 * circle's color.
 */
package com.tellevan.stellarhome.device.detail.light.viewhold;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tellevan.stellarhome.R;

public class CountDownProgressBar extends View {
    //最大值
    private int maxValue = 200;
    //中间大字体展现文本
    private String centerText;
    //大字体的颜色
    private int centerTextColor = Color.BLUE;
    //大字体的大小
    private int centerTextSize;

    //圆（画笔）的宽度
    private int circleWidth;
    //第一种颜色，内部颜色
    private int firstColor;
    //第二种颜色，外圆颜色
    private int secondColor;
    //是否启用渐变
    private boolean isShowGradient = false;
    //第三种颜色，看上去是外部颜色
    private int thirdColor;
    // 渐变色
    private int[] colorArray = {Color.parseColor("#7180FF"), Color.parseColor("#7BDCFF")};
    // 画笔
    private Paint circlePaint;
    // 文字画笔
    private Paint textPaint;

    // 动画
    private ValueAnimator animator;

    /**
     * Written only by the animator; it starts at 0, so no arc is drawn before the first
     * setDuration.
     */
    private int currentValue; // 当前值
    /**
     * Holds the animation time plus 1000 ms, which drawText turns into whole seconds.
     */
    private int duration; // 动画时长
    private OnFinishListener listener; // 完成后回调
    private float alphaAngle; // 外圈变化角度
    /**
     * True while the animator is updating and false after it reaches 0; drawCircle uses it to
     * choose firstColor over thirdColor.
     */
    private boolean init = false;

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /**
         * 参数：1、attrs（各种设置的属性集） ；2、R.styleable.CountDownProgressBar（设置的样式属性）；3、defStyle（默认样式）；4、defStyleRes
         * obtainStyledAttributes（AttributeSet set, @StyleableRes int[] attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes）
         */
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CountDownProgressBar, defStyleAttr, 0);
        // 获取自定义属性的总个数
        int indexCount = typedArray.getIndexCount();
        // The loop visits only attributes actually set, so an absent one keeps its field
        // initializer, for example circleWidth 0 or centerTextColor BLUE, not the getter default.
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.CountDownProgressBar_firstColor:
                    // 第一种颜色，内圆，默认浅灰色
                    // 后面的默认值是放在属性集合拿不到属性值时使用
                    firstColor = typedArray.getColor(attr, Color.LTGRAY);
                    break;
                case R.styleable.CountDownProgressBar_secondColor:
                    // 第二种颜色，外圆，默认蓝色
                    secondColor = typedArray.getColor(attr, Color.BLUE);
                    break;
                case R.styleable.CountDownProgressBar_isShowGradient:
                    // 外圆是否展示渐变色
                    isShowGradient = typedArray.getBoolean(attr, false);
                    break;
                case R.styleable.CountDownProgressBar_thirdColor:
                    // 第三种颜色，默认蓝色
                    thirdColor = typedArray.getColor(attr, Color.BLUE);
                    break;
                case R.styleable.CountDownProgressBar_circleWidth:
                    // 圆环 画笔（可以理解成边沿厚度）宽度
                    circleWidth = typedArray.getDimensionPixelSize(attr, (int) dip2px(12));
                    break;
                case R.styleable.CountDownProgressBar_centerTextSize:
                    // 文本大小
                    centerTextSize = typedArray.getDimensionPixelSize(attr, (int) dip2px( 40));
                    break;
                case R.styleable.CountDownProgressBar_centerText:
                    // 中间文本
                    centerText = typedArray.getString(attr);
                    break;
                case R.styleable.CountDownProgressBar_centerTextColor:
                    // 文本颜色
                    centerTextColor = typedArray.getColor(attr, Color.BLUE);
                    break;
                default:
                    break;
            }
        }
        //回收与 typedArray 关联的资源，在调用typedArray.recycle()后，什么都不能做了。
        typedArray.recycle();
        // Built after the loop because the stroke width depends on circleWidth read from the
        // attributes.
        circlePaint = new Paint();
        // 抗锯齿
        circlePaint.setAntiAlias(true);
        // 抗抖动
        circlePaint.setDither(true);
        // 画笔宽度
        circlePaint.setStrokeWidth(circleWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The result is the smallest of the screen's short side and both spec sizes; the spec mode
        // is ignored. For example, on a 1080x2340 screen with specs 900 and 1200 the view is 900
        // square.
        int minScreen = Math.min(screenWidth, screenHeight);
        /*
        measureSpec是32位int值，高两位表示SpecMode（测量模式），低30位表示SpecSize（该模式下的规格大小）
        MeasureSpec.EXACTLY，精确模式，父容器已经为当前view确定了测量大小SpecSize，
            子view直接使用大小specsize，这也是平时最常见的。执行这个模式的条件：
            1、当view大小为match_parent时，父控件已经确切知道了子view的大小
            2、设置了view的大小为固定width和height值，又如300dp等
        MeasureSpec.AT_MOST，最大模式，表示SpecSize为最大值，只要子控件的最终大小没有超过这个值就行。执行
            这个模式的条件：子View大小设置成为wrap_content，但是又不能超过父容器的大小
        MeasureSpec.UNSPECIFIED，无限制模式，一般的适用在系统的内部
         */
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(w, h);
        minScreen = Math.min(minScreen, size);
        setMeasuredDimension(minScreen, minScreen);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 获取中心点
        int center = getWidth() / 2;
        //内部圆半径 = 中部圆半径 - 圆形线条宽度
        int circleRadius = center - circleWidth;
        // 画内弧和外弧
        drawCircle(canvas, center, circleRadius, init);
        // 画中间文字
        drawText(canvas, center);
    }

    /**
     * The paint is shared across frames, so every property it needs is set again here in a fixed
     * order.
     */
    private void drawCircle(Canvas canvas, int center, int circleRadius, boolean isFirst) {
        // 消除渐变色影响
        circlePaint.setShader(null);
        // 设置内圆的颜色
        if (isFirst) {
            circlePaint.setColor(firstColor);
        } else {
            circlePaint.setColor(thirdColor);
        }
        // 设置空心
        circlePaint.setStyle(Paint.Style.STROKE);
        // 绘制内圆
        canvas.drawCircle(center, center, circleRadius, circlePaint);
        // 矩形的区域，确定好圆弧的大小
        RectF rect = new RectF(center - circleRadius, center - circleRadius, center + circleRadius, center + circleRadius);
        if (isShowGradient) {
            // 渐变色着色器
            Shader shader = new LinearGradient(circleWidth, circleWidth, getMeasuredWidth()-circleWidth, getMeasuredHeight()-circleWidth, colorArray, null, Shader.TileMode.MIRROR);
            circlePaint.setShader(shader);
        }
        // Zero radius removes any shadow layer from the shared paint.
        circlePaint.setShadowLayer(0, 0, 0, 0);
        // 设置内弧颜色
        circlePaint.setColor( secondColor);
        // 设置圆角的弧度，自定义动画完成百分比动画效果
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        // For example, currentValue 150 with maxValue 200 gives a 270° sweep.
        alphaAngle = 360f * currentValue / maxValue * 1.0f;
        // 绘制内圆及移动效果（只要改变alphaAngle则内圆的效果就会改变）
        // 从当前的开始，滑过alphaAngle这个角度的长度值
        canvas.drawArc(rect, -90, alphaAngle, false, circlePaint);
    }

    private void drawText(Canvas canvas, int center) {
        //剩余秒数
        int leftTimeTotal = (maxValue - currentValue) * (duration / 1000) / maxValue;
        //设置展示文本大小
        textPaint.setTextSize(centerTextSize);
        //Align为枚举，包含LEFT、CENTER、RIGHT，意思是基于原始点的基础上，开始流动
        //拿本文中的字体为例，显示中心，因此基于中心流动
        textPaint.setTextAlign(Paint.Align.CENTER);
        //设置展示文本颜色
        textPaint.setColor(centerTextColor);
        //设置是否为粗体文字
        textPaint.setFakeBoldText(true);
        //设置画笔的填充宽度,如果宽度太大，可能会影响文字的美观
        textPaint.setStrokeWidth(0f);
        Rect rect = new Rect();
        //getTextBounds(String,int,int,Rect),作用是能够返回字符串的宽度
        // arg0:字符串信息，arg1：指定测量字符串的开始位置，arg2：结束位置，arg3:返回字符串的矩形大小的一个对象，即矩形长度值
        textPaint.getTextBounds("", 0, "".length(), rect);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Shifts the font box so its middle sits on the center; with top -40 and bottom 10 at
        // center 200 the baseline is 25 - 10 + 200 = 215.
        int baseline = (fm.bottom - fm.top) / 2 - fm.bottom + center;

        canvas.drawText("", center, baseline, textPaint);
    }

    public void setCircleWidth(int circleWidth) {
        // The argument is taken in dp and converted to px here, while the XML attribute is already
        // in px.
        this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleWidth, getResources().getDisplayMetrics());
        circlePaint.setStrokeWidth(this.circleWidth);
        invalidate();
    }

    public void setFirstColor(int firstColor) {
        // drawCircle sets the paint color again on every draw, so only the stored field matters.
        this.firstColor = firstColor;
        circlePaint.setColor(firstColor);
        invalidate();
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
        circlePaint.setColor(secondColor);
        invalidate();
    }

    public void setColorArray(int[] colorArray) {
        // Used only when isShowGradient is true; LinearGradient requires at least two colors.
        this.colorArray = colorArray;
        invalidate();
    }

    /**
     * time is in ms. duration keeps time + 1000 for the seconds count. The animator is built once
     * and reused; each call runs it from (1 - startRatio) * maxValue down to 0, while the finish
     * listener is read from the field each time.
     */
    public void setDuration(final int time,final double startRatio, final OnFinishListener listener) {
        this.listener = listener;
        this.duration = time + 1000;
        // A repeat call stops the running countdown and reuses the same animator and its update
        // listener.
        if(animator!=null){
            animator.cancel();
        }else {
            // The initial range is replaced below before each start.
            animator = ValueAnimator.ofInt(maxValue, 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    init =true;
                    currentValue = (int) animation.getAnimatedValue();
                    invalidate();
                    // Resetting init before the callback means the next draw uses thirdColor for
                    // the background circle.
                    if (currentValue == 0 && CountDownProgressBar.this.listener != null) {
                        init =false;
                        CountDownProgressBar.this.listener.onFinish();
                    }
                }
            });
            animator.setInterpolator(new LinearInterpolator());
        }
        // startRatio is the share already elapsed. For example, 0.25 with maxValue 200 starts at 150.
        animator.setIntValues((int) (maxValue * (1 - startRatio)), 0);
        animator.setDuration(time);
        animator.start();
    }

    /**
     * Stops without reaching 0, so the arc stays at its last value and onFinish is not called.
     */
    public void cancel(){
        if(animator!=null && animator.isRunning()){
            animator.cancel();
        }
    }

    /**
     * Lets a caller pick the background color before or between countdowns.
     */
    public void setInit(boolean init) {
        this.init = init;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static float dip2px(float dpValue) {
        // Uses the system density, not the view's context; at density 3, 12 dp gives 36.5, and
        // callers truncate it to 36.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(int px){
        // At density 3, 36 px gives 12.5, which truncates to 12 dp.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int)(px / scale + 0.5f);
    }
}
