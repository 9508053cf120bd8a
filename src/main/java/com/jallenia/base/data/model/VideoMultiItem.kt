package com.jallenia.base.data.model

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jallenia.base.data.bean.VideoBean

/**
 * 视频流的一项: itemType 1 视频, 2 信息流广告
 */
data class VideoMultiItem(
    override val itemType: Int,
    val videoBean: VideoBean? = null,
    val ad: TTNativeExpressAd? = null
) : MultiItemEntity
