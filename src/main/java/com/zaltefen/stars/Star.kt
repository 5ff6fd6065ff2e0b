package com.zaltefen.stars

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF

/**
 * Star that has position in 3D space, used to simulate traveling through a star field.
 * The Z value starts with a random value between [0, viewWidth], and each update decreases it by
 * the given speed, making the star travel along the Z axis towards the viewer.
 * X and Y values define the position of the star in the view.
 */
class Star(

    // color star color
    var color: Int = Color.WHITE,

    // scale the star size
    val scale: Float = 0.7f,

    // width of the view in which it is
    val viewWidth: Float,

    // height of the view in which it is
    val viewHeight: Float,

    // 3D position of the star, default position is random, x between [0, viewWidth] and y between [0, viewHeight]
    var x: Float = random(viewWidth),
    var y: Float = random(viewHeight),

    // distance on the Z axis at which it starts to travel from, random between [0, viewWidth]
    var z: Float = random(viewWidth)
) {

    companion object {

        // get random number between [0,value]
        fun random(value: Float) : Float {
            // Math.random() is in [0, 1), so the result lies in [0, value); a value of 0 always
            // gives 0.
            return (Math.random() * value).toFloat()
        }
    }

    /**
     * it updates the Z position of the star, (mulatiring 3D effect), by decreasing value of star Z
     * by a specific speed.
     * @param viewWidth current view width in which the star is
     * @param viewHeight current view height in which the star is
     * @param speed speed of motion
     */
    fun update(viewWidth: Float, viewHeight: Float, speed: Float) {
        z -= speed
        // The z < 1 cutoff keeps focalLength / z in draw from blowing up as z nears 0.
        if (z < 1) {
            // when star comes to the view, reset its position to the start value
            x = random(viewWidth)
            y = random(viewHeight)
            // A recycled star restarts at the farthest depth, viewWidth, not at a random one, so
            // it reappears small near the center.
            z = viewWidth
        }
    }

    /**
     * draw the star on canvas, by calculating his position in 2D that will mimic the 3D,
     * also its size will change depending on distance in 3D space
     * @param canvas: canvas on which the star is draw
     * @param paint:  paint to draw with
     * @param focalLength: focalLength of the camera in 3D space, distance to z axis
     * @param center: center position of the view
     */
    fun draw(canvas: Canvas, paint: Paint, focalLength: Float, center: PointF) {
        // A fully transparent color skips drawing altogether.
        if(Color.alpha(color)==0){
            return
        }

        // star 2D position, get with conversion to 3D, (getting value when focal length is applied)
        val px = (x - center.x) * (focalLength / (z)) + center.x
        val py = (y - center.y) * (focalLength / (z)) + center.y

        // star radius, depends on 3D statues, getting with conversion to 3D, (getting value when focal length is applied)
        val radius = scale * ((focalLength) / (z))

        // draw circle on canvas
        paint.style = Paint.Style.FILL
        paint.color = color
        canvas.drawCircle(px, py, radius, paint)
    }

}
