/*
 * Shows a network-loaded image with rounded corners by drawing the view into an offscreen bitmap
 * and erasing everything outside a rounded rectangle before copying the result to the real canvas.
 * The size of that bitmap and rectangle comes from viewWidth and viewHeight. onMeasure refreshes
 * them on every measure pass, and setMetric can override them between passes. A per-corner radius
 * of zero falls back to the shared radius, so the shared radius acts as the default for all four
 * corners.
 */
package com.evnotor.ubk.sdk.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evnotor.ubk.sdk.base.net.ubk.toolbox.NetworkImageView;

public class CornerRadiusImageView extends NetworkImageView {

    /**
     * Size of the offscreen bitmap and of the rounded rectangle in draw; starting at 1 keeps a
     * bitmap possible before the first measure.
     */
    private int viewWidth = 1;
    private int viewHeight = 1;
    private float radius = 0;
    private float aspectRatio = 1;
    private float radiusTopLeft = 0;
    private float radiusTopRight = 0;
    private float radiusBottomLeft = 0;
    private float radiusBottomRight = 0;

    public CornerRadiusImageView(Context context) {
        super(context);
        init(context, null);
    }

    // 画上 四个圆角
    private void drawRoundAngle(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLEAR makes every pixel the path covers transparent instead of painting over it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Path path = new Path();
        // Each corner gets the same x and y radius, so corners are circular; for example, radius 8
        // with radiusTopRight 4 gives 8 at top-left and 4 at top-right.
        float[] radii = {
                radiusTopLeft == 0 ? radius : radiusTopLeft,
                radiusTopLeft == 0 ? radius : radiusTopLeft,
                radiusTopRight == 0 ? radius : radiusTopRight,
                radiusTopRight == 0 ? radius : radiusTopRight,
                radiusBottomLeft == 0 ? radius : radiusBottomLeft,
                radiusBottomLeft == 0 ? radius : radiusBottomLeft,
                radiusBottomRight == 0 ? radius : radiusBottomRight,
                radiusBottomRight == 0 ? radius : radiusBottomRight
        };

        path.addRoundRect(new RectF(0, 0, viewWidth, viewHeight), radii,
                Path.Direction.CW);
        // Inverse winding makes the path cover everything outside the rounded rectangle, so the
        // CLEAR paint erases only the corners.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(path, paint);
    }

    private void init(Context context, AttributeSet attrs) {
        radius = (int) (this.radius * context.getResources()
                .getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas c) {
        // Padding is read from the parent, so the view must be attached to a ViewGroup when drawn.
        final int left =  ((ViewGroup)(this.getParent())).getPaddingLeft();
        final int top =  ((ViewGroup)(this.getParent())).getPaddingTop();
        final int right =  ((ViewGroup)(this.getParent())).getPaddingRight();
        // Bitmap.createBitmap rejects a zero or negative size, so in that case the view draws
        // normally with square corners.
        if (viewWidth <= 0 || viewHeight <= 0) {
            super.draw(c);
            return;
        }
        Bitmap output = Bitmap.createBitmap(viewWidth,
                viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        if (output.isRecycled())
        {
            output = Bitmap.createBitmap(viewWidth,
                    viewHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(output);
        }
        super.draw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // bitmap上 画上4个圆角
        drawRoundAngle(canvas);
        paint.setXfermode(null);
        // The x offset is the average of the parent's left and right padding; for example, padding
        // 10 and 20 puts the bitmap at x 15, with top padding as y.
        c.drawBitmap(output,(left+right)/2, top, paint);
        // 标准删除Bitmap方法
        output.recycle();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public float getRadius() {
        return radius;
    }

    public float getRadiusBottomLeft() {
        return radiusBottomLeft;
    }

    public float getRadiusBottomRight() {
        return radiusBottomRight;
    }

    public float getRadiusTopLeft() {
        return radiusTopLeft;
    }

    public float getRadiusTopRight() {
        return radiusTopRight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec's size is taken whatever its mode, replacing what super measured; these numbers
        // then size the bitmap in draw.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Holds only until the next onMeasure overwrites both values.
     */
    public void setMetric(int width,int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRadiusBottomLeft(float radiusBottomLeft) {
        this.radiusBottomLeft = radiusBottomLeft;
    }

    public void setRadiusBottomRight(float radiusBottomRight) {
        this.radiusBottomRight = radiusBottomRight;
    }

    public void setRadiusTopLeft(float radiusTopLeft) {
        this.radiusTopLeft = radiusTopLeft;
    }

    public void setRadiusTopRight(float radiusTopRight) {
        this.radiusTopRight = radiusTopRight;
    }

}
