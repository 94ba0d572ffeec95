/*
 * Draws a radar panel: a background bitmap, then one frame of an animated Movie for each target in
 * radarVoList, placed by distance and angle around a centre derived from viewWidthSize. Targets
 * arrive through resetDraw. In onDraw each target goes through parseDistance and parseAngle,
 * location turns the pair into canvas coordinates, and playMovie draws the frame there. Redraws
 * come from two sources: onDraw re-invalidates itself while targets and movies exist, and start()
 * launches ScanThread, which posts an invalidate every 10 ms until onDetachedFromWindow clears
 * threadRunning.
 */
package com.tellevan.stellarhome.device.detail.light.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.ble.TypeConversion;
import com.tellevan.stellarhome.data.light.RadarInfo;
import com.tellevan.stellarhome.data.light.RadarVo;
import com.tellevan.stellarhome.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class LadarView extends AppCompatImageView {

    /**
     * Set by start(), which makes a new thread on each call.
     */
    private ScanThread mThread;
    private Paint mPaintLine;
    private Paint mPaintPoint;
    int viewWidthSize = 0;
    int viewHeightSize = 0;
    float leftMargin;
    float r;
    float centerx;
    float centery;
    float radius;
    long mMovieStart = 0;
    Context mContext;

    List<Movie> movies;

    /**
     * Loop flag that ScanThread reads on its own thread on each pass; cleared on detach.
     */
    boolean threadRunning = true;

    RectF rectF;
    Matrix matrix;
    int deceteMax = 6;   //雷达探测范围不超过6m

    float sectorWidth;
    float sectorMarginTop;
    /**
     * Shared result buffer for location(); each call overwrites it, so a caller must use both
     * values before the next call.
     */
    float[] coordinate = new float[2];   //扇形内点坐标
    int pointX;
    int pointY;
    int margin;

    /**
     * Targets to draw, replaced wholesale by resetDraw; while it is null, onDraw plays no Movie.
     */
    List<RadarVo> radarVoList;

    public LadarView(Context context) {
        super(context);
        this.mContext = context;
        // Sizes are fixed here from the width DeviceUtil reports, so layout parameters never
        // change them; the Movie is decoded once per construction.
        initViewWidth();
        initPaint();
        setGifResource(R.drawable.dianshanshuo);
    }

    public LadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViewWidth();
        initPaint();
        setGifResource(R.drawable.dianshanshuo);
    }

    private void initViewWidth() {
        // Example: 1080 px reported, with 16 dp equal to 48 px, gives 1032 px wide, then a height
        // of (int)(1032 × 0.63305) = 653.
        viewWidthSize = DeviceUtil.getMetricsWidth(getContext()) - DeviceUtil.dip2px(getContext(), 16);
        viewHeightSize = (int) (viewWidthSize * 0.63305);
    }

    private void initPaint() {
        setBackgroundColor(Color.TRANSPARENT);
        mPaintLine = new Paint();
        mPaintLine.setStrokeWidth(5);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStyle(Paint.Style.STROKE);
        // The ring that onDraw draws with this transparent paint leaves no visible mark.
        mPaintLine.setColor(Color.TRANSPARENT);

        mPaintPoint = new Paint();
        mPaintPoint.setColor(Color.GREEN);
        mPaintPoint.setStyle(Paint.Style.FILL);
        rectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides use viewWidthSize and the parent's specs are ignored, so the view is square
        // even though the background bitmap fills only the top viewHeightSize rows.
        setMeasuredDimension(viewWidthSize, viewWidthSize);
    }

    public void start() {
        mThread = new ScanThread(this);
        mThread.setName("radar");
        mThread.start();
        // Each call starts another ScanThread; earlier ones keep running while threadRunning stays
        // true.
        threadRunning = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The scan thread ends with the view; else it kept posting redraws for a closed dialog.
        threadRunning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is decoded from resources on every draw and stretched into the top
        // viewWidthSize × viewHeightSize area.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ydgj_bg_round);
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, viewWidthSize, viewHeightSize), null);
        centerx = (float) (viewWidthSize * 0.5);
        // This is integer arithmetic, truncated before the cast: for 1032 px, 5160 / 8 = 645 and /
        // 2 = 322, so centery is 322.0 while centerx is 516.0.
        centery = (float) (viewWidthSize * 5 / 8 / 2);
        // Floating-point, unlike centery: 1032 × 3.9 / 8 / 2 = 251.55. In location() this radius
        // stands for deceteMax metres.
        radius = (float) (viewWidthSize * 3.9 / 8.0 / 2.0);
        canvas.drawCircle(centerx, centery, radius, mPaintLine);

        // Movies are drawn only when both the movie list and a target list exist. invalidateView
        // then schedules the next frame, so the animation keeps itself running while targets
        // remain.
        if (movies != null && movies.size() != 0) {
            if (radarVoList != null) {
                playMovie(canvas, radarVoList);
                invalidateView();
            }
        }

        // The ImageView's own drawable, if any, is painted last, above the radar.
        super.onDraw(canvas);
    }

    public void resetDraw(RadarInfo radarInfo) {
        radarVoList = radarInfo.getRadarLocationInfo();
        // An empty list still replaces the old one, so the next redraw from any source draws no
        // targets; only a non-empty list triggers a redraw here.
        if (radarVoList.size() > 0) {
            invalidateView();
        }
    }

    public void resetDraw(List<RadarVo> list) {
        this.radarVoList = list;
        if (radarVoList.size() > 0) {
            invalidateView();
        }
    }

    public void setGifResource(int resId) {
        if (movies == null) {
            movies = new ArrayList<>();
        }
        // Each call decodes one Movie and appends that same instance 700 times, so every entry
        // shares one playback time. playMovie indexes this list by target, so the target count
        // must stay below movies.size().
        Movie movie = Movie.decodeStream(getResources().openRawResource(resId));
        for (int i = 0; i < 700; i++) {
            movies.add(movie);
        }
        requestLayout();
    }

    void invalidateView() {
        // Redraws on the next animation frame where postInvalidateOnAnimation exists, and
        // otherwise invalidates at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postInvalidateOnAnimation();
        } else {
            invalidate();
        }
    }

    private void playMovie(Canvas canvas, List<RadarVo> list) {
        final long now = SystemClock.uptimeMillis();
        // The clock starts on the first frame drawn and is never reset, so all targets share one
        // timeline.
        if (mMovieStart == 0) { // first time
            mMovieStart = now;
        }

        for (int i = 0; i < list.size(); i++) {
            Movie movie = movies.get(i);
            int dur = movie.duration();
            if (dur == 0) {
                // A Movie that reports zero length is timed on a 1000 ms loop, which keeps the
                // modulo below from dividing by zero.
                dur = 1000;
            }
            // Example: 2500 ms since mMovieStart with a 1000 ms duration shows the frame at 500
            // ms.
            int relTime = (int) ((now - mMovieStart) % dur);
            movie.setTime(relTime);
            canvas.save();

            // Distance is converted to whole metres and angle to drawing degrees first. The array
            // returned is location's shared field buffer.
            float[] coordinate = location(parseDistance(list.get(i).getDistance()), parseAngle(list.get(i).getAngle()));
            movie.draw(canvas, coordinate[0], coordinate[1]);
            canvas.restore();
        }
    }

    /**
     * 将距离距离和角度对应坐标点
     */
    private float[] location(int distance, double angle) {
        // Metres map linearly onto the radius: with radius 251.55 and deceteMax 6, distance 3
        // gives 125.775 px. Distances above 6 land outside the circle.
        float len = radius / deceteMax * distance;
        int gifSize = DeviceUtil.dip2px(getContext(), 11);
        // Canvas y grows downward, so a positive sine moves the point down. Example: angle 180
        // gives cos −1, so relocationx is −125, and sin about 1e-16, so relocationy is 0.
        int relocationx = (int) (len * Math.cos(Math.toRadians(angle)));
        int relocationy = (int) (len * Math.sin(Math.toRadians(angle)));

        // Subtracting gifSize puts the Movie's top-left corner 11 dp up and left of the computed
        // point; with the numbers above, pointX = (int)(516 − 125 − gifSize).
        pointX = (int) (centerx + relocationx - gifSize);
        pointY = (int) (centery + relocationy - gifSize);
        coordinate[0] = pointX;
        coordinate[1] = pointY;
        return coordinate;
    }

    /**
     * 废弃，将返回测量角度转换为绘制角度
     * 传回的角度是0-180的有符号的角度，右正左负，转换为绘制角度需要360-na(当负数为0-90度)，是正数不变时为0-180的绘制角度
     */
    public int parseAngleAbandon(int angle) {
        int angleu16;
        // Values up to 30000 are read as hundredths of a degree, so 4500 gives 45. Larger values
        // take the low 16 bits of the binary string of their negation, convert them with
        // TypeConversion, divide by 100 and negate. That string is always 64 characters here, so
        // the substring stays in range.
        if (angle <= 30000) {
            angleu16 = angle / 100;
        } else {
            String tmp = Long.toBinaryString((-(angle)));
            tmp = tmp.substring(tmp.length() - 16);
            angleu16 = TypeConversion.Biannary2Decimal(tmp).intValue() / 100;
            angleu16 = -angleu16;
        }
        return angleu16;
    }

    /**
     * 返回的雷达角度转绘制角度
     */
    public int parseAngle(int angle) {
        // Integer division truncates toward zero before the shift: 4500 gives 225, -3000 gives 150
        // and 5 gives 180.
        return angle / 100 + 180;
    }

    /**
     * 将模组的数据单位厘米转换为雷达布局的单位米
     */
    public int parseDistance(int distance) {
        // Truncates to whole metres: 250 cm gives 2 and 99 cm gives 0, so any target closer than
        // one metre is drawn at the centre.
        return distance / 100;
    }

    protected class ScanThread extends Thread {
        private LadarView view;

        public ScanThread(LadarView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Each pass posts a redraw to the UI thread and then sleeps 10 ms, until this thread
            // sees threadRunning as false.
            while (threadRunning) {
                view.post(new Runnable() {

                    @Override
                    public void run() {
                        // Runs on the UI thread, where invalidate may be called.
                        matrix = new Matrix();
                        view.invalidate();
                    }
                });

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop keeps going while threadRunning is
                    // true.
                    e.printStackTrace();
                }
            }
        }
    }
}
