package com.zaltefen.colorholder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * View that shows a single colour as a filled circle with a thin grey outline, so that light
 * colours stay visible on a light background.
 */
public class ColorHolder extends View {

    /**
     * The colour shown by the view.
     */
    private int selectedColor = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorHolder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Set the shown colour and redraw the view.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // the outline takes 1/20 of the diameter, e.g. 2 px for a 40 px view
        float outline = Math.min(getWidth(), getHeight()) / 20f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - outline / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(selectedColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outline);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
