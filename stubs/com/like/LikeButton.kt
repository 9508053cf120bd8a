// Stand-in for jd-alexander's LikeButton (com.github.jd-alexander:LikeButton, not served): a heart that toggles
// its liked state on tap and reports it to its OnLikeListener.
package com.like

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class LikeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var liked = false
    private var listener: OnLikeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setOnClickListener {
            setLiked(!liked)
            if (liked) listener?.liked(this) else listener?.unLiked(this)
        }
    }

    fun setLiked(liked: Boolean) {
        this.liked = liked
        invalidate()
    }

    fun isLiked(): Boolean = liked

    fun setOnLikeListener(listener: OnLikeListener?) {
        this.listener = listener
    }

    /**
     * Draws only a plain red or white circle, unlike the library, which shows a heart icon and
     * animates on tap.
     */
    override fun onDraw(canvas: Canvas) {
        paint.color = if (liked) Color.RED else Color.WHITE
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 3f, paint)
    }
}
