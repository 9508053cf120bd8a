// Stand-in for jd-alexander's LikeButton (com.github.jd-alexander:LikeButton, not served): the like callback.
package com.like

interface OnLikeListener {
    fun liked(likeButton: LikeButton)
    fun unLiked(likeButton: LikeButton)
}
