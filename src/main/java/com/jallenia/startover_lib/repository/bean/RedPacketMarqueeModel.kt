package com.jallenia.startover_lib.repository.bean

import androidx.annotation.DrawableRes

/** One line of the red-packet screen's marquee: an avatar, a name and how long ago. */
data class RedPacketMarqueeModel(@DrawableRes val avatar: Int, val name: String, val time: String)
