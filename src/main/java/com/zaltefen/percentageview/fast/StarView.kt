package com.zaltefen.percentageview.fast

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.zaltefen.percentageview.main.ActualLayoutParams
import com.zaltefen.stars.Star

/**
 * Star field that simulates travelling through space: the stars are created once the size of
 * the view is known, and every frame moves them towards the viewer and redraws them.
 */
open class StarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    companion object {

        /**
         * Number of stars in the field.
         */
        const val NUMBER_OF_STARS = 200

        /**
         * Distance a star travels each frame, as a part of the view width; 0.004 takes a star
         * from the far end to the viewer in 250 frames, about 4 seconds.
         */
        const val SPEED_FACTOR = 0.004f

        /**
         * Star radius in dp at the far end of the field.
         */
        const val STAR_SCALE_DP = 2f
    }

    val actualLayoutParams = ActualLayoutParams()

    val stars = ArrayList<Star>()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val center = PointF()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center.set(w / 2f, h / 2f)

        // the stars keep the size they were created for, so a new size gets a new field
        stars.clear()
        if (w > 0 && h > 0) {
            val scale = STAR_SCALE_DP * resources.displayMetrics.density
            repeat(NUMBER_OF_STARS) {
                stars.add(Star(scale = scale, viewWidth = w.toFloat(), viewHeight = h.toFloat()))
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        val speed = viewWidth * SPEED_FACTOR

        // with the focal length at half the width, the farthest stars (z = width) are drawn
        // halfway between the centre and their position
        val focalLength = viewWidth / 2f
        for (star in stars) {
            star.update(viewWidth, viewHeight, speed)
            star.draw(canvas, paint, focalLength, center)
        }

        // next frame; the loop stops by itself while the view is not drawn
        postInvalidateOnAnimation()
    }
}
