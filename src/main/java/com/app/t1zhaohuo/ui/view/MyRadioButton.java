/*
 * Resizes the four compound drawables of a radio button from optional XML dimension attributes,
 * and leaves a side at its intrinsic size when neither its width nor its height is set. The
 * constructors that receive an AttributeSet read the eight rb_* values through getSize. setBounds
 * then rewrites the bounds of each drawable. Finally setCompoundDrawables puts the drawables back,
 * so those bounds are used instead of intrinsic ones.
 */
package com.app.t1zhaohuo.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.app.t1zhaohuo.R;

/**
 * RadioButton：可用 rb_left/top/right/bottom_width/height 属性设置上下左右图片的大小，
 * 没有设置时图片保持原来的大小
 */
public class MyRadioButton extends AppCompatRadioButton {

    /**
     * Without attributes there is nothing to read, so every drawable keeps the bounds TextView
     * gave it.
     */
    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so the drawables declared with android:drawableLeft and similar
        // attributes are already attached and can be resized.
        initDrawableSize(context, attrs);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawableSize(context, attrs);
    }

    private void initDrawableSize(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // The eight values are read into locals first so the TypedArray can be recycled before any
        // drawable is touched.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);
        int left_w = getSize(a, R.styleable.MyRadioButton_rb_left_width);
        int left_h = getSize(a, R.styleable.MyRadioButton_rb_left_height);
        int top_w = getSize(a, R.styleable.MyRadioButton_rb_top_width);
        int top_h = getSize(a, R.styleable.MyRadioButton_rb_top_height);
        int right_w = getSize(a, R.styleable.MyRadioButton_rb_right_width);
        int right_h = getSize(a, R.styleable.MyRadioButton_rb_right_height);
        int bottom_w = getSize(a, R.styleable.MyRadioButton_rb_bottom_width);
        int bottom_h = getSize(a, R.styleable.MyRadioButton_rb_bottom_height);
        a.recycle();

        // Index order is left, top, right, bottom; a side with no drawable is null, and setBounds
        // skips it.
        Drawable[] drawables = getCompoundDrawables();
        setBounds(drawables[0], left_w, left_h);
        setBounds(drawables[1], top_w, top_h);
        setBounds(drawables[2], right_w, right_h);
        setBounds(drawables[3], bottom_w, bottom_h);
        // setCompoundDrawables uses each drawable's current bounds, so the sizes set above take
        // effect when the button is laid out and drawn.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    //只读取尺寸类型的值，没有设置时为0
    private static int getSize(TypedArray a, int index) {
        // peekValue returns null for an unset attribute; a value of any type other than a
        // dimension also counts as unset and yields 0.
        TypedValue value = a.peekValue(index);
        if (value == null || value.type != TypedValue.TYPE_DIMENSION) {
            return 0;
        }
        return a.getDimensionPixelSize(index, 0);
    }

    private static void setBounds(Drawable drawable, int width, int height) {
        // Example: width 20px and height 0 on a 48x48 drawable gives bounds 20x48, while width 0
        // and height 0 returns early and keeps the current bounds.
        if (drawable == null || (width <= 0 && height <= 0)) {
            return;
        }
        int w = width > 0 ? width : drawable.getIntrinsicWidth();
        int h = height > 0 ? height : drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, w, h);
    }
}
