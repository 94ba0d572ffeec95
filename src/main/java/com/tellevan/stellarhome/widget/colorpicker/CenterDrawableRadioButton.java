/*
 * A radio button that vertically centers a lone top drawable together with its text. On each size
 * change it reads the four compound drawables, works out how many lines the text wraps to at the
 * current width, and moves the top drawable's bounds so that drawable, padding and text block sit
 * in the middle of the view's height. Any other combination of drawables is set back unchanged.
 */
package com.tellevan.stellarhome.widget.colorpicker;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CenterDrawableRadioButton extends AppCompatRadioButton {
    /**
     * Captured once in init, so text set after construction is not seen by the height calculation.
     */
    private String text;
    private Drawable leftDrawable;
    private Drawable topDrawable;
    private Drawable rightDrawable;
    private Drawable bottomDrawable;
    private int drawablePadding;
    private float textHeight;

    public CenterDrawableRadioButton(Context context) {
        this(context, null);
    }

    public CenterDrawableRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterDrawableRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
        setGravity(Gravity.CENTER);

        //拿到文本，用于计算文本高度
        text = getText().toString();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Drawable[] drawables = getCompoundDrawables();

        leftDrawable = drawables[0];
        topDrawable = drawables[1];
        rightDrawable = drawables[2];
        bottomDrawable = drawables[3];

        //Drawable padding
        drawablePadding = getCompoundDrawablePadding();

        //Text Height
        TextPaint p = getPaint();
        textHeight = getFontHeight(p, text);
        // Centering is applied only when the top drawable is the only compound drawable present.
        if (topDrawable != null&&leftDrawable==null&&rightDrawable==null&&bottomDrawable==null) {
            //获得图片宽高
            int dw = topDrawable.getIntrinsicWidth();
            int dh = topDrawable.getIntrinsicHeight();

            //计算居中需要上边距
            int topMargin = (int) ((getHeight() - dh - drawablePadding - textHeight) / 2);

            // Example: height 120, drawable 48 high, padding 8, text height 24 gives topMargin
            // (120 - 48 - 8 - 24) / 2 = 16, so the bounds run from 16 to 64.
            topDrawable.setBounds(0, topMargin, dw, topMargin + dh);
        }


        // setCompoundDrawables keeps the bounds already set on each drawable, which is what lets
        // the shifted top bounds take effect.
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }

    /**
     * 获得字符串所占宽度
     */
    private float getFontWidth(Paint p, String text) {
        return p.measureText(text);
    }

    /**
     * 获得字符串所占高度
     */
    private float getFontHeight(Paint p, String text) {
        //控件宽度
        int width = getWidth() - getPaddingLeft() - getPaddingRight();

        //所占行数
        float fontWidth = getFontWidth(p, text);
        // Line count is the whole number of widths the text fills, plus one for any remainder.
        // Example: text 250 px wide in 100 px gives 2 full lines, remainder 50, so 3 lines. Empty
        // text gives 0 lines and a height of 0.
        int line = (int) (fontWidth / width);
        float v = getFontWidth(p, text) % width;
        if (v > 0) {
            line++;
        }

        //获得Paint的行高
        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        // One line's height is descent minus ascent, since ascent is negative; it is multiplied by
        // the line count.
        return (fontMetrics.descent - fontMetrics.ascent) * line;
    }
}
