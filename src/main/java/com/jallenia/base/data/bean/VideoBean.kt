/*
 * Carries one video's display and like data. writeToParcel and createFromParcel must keep the same
 * field order, because the parcel holds values by position only.
 */
package com.jallenia.base.data.bean

import android.os.Parcel
import android.os.Parcelable

/** A call-show video: passed between screens as a Parcelable and stored as JSON with the saved settings. */
data class VideoBean(
    val id: String = "",
    val title: String = "",
    val videoUrl: String = "",
    val coverImgUrl: String = "",
    val labels: List<String>? = null,
    var isLike: Boolean = false,
    var likeNum: Int = 0,
    val heatValue: Int = 0,
    val heatValueRanking: Int = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(videoUrl)
        dest.writeString(coverImgUrl)
        // A null list is written as a marker that createStringArrayList reads back as null, so
        // null survives the round trip.
        dest.writeStringList(labels)
        // Booleans are written as 1 or 0 and read back with == 1.
        dest.writeInt(if (isLike) 1 else 0)
        dest.writeInt(likeNum)
        dest.writeInt(heatValue)
        dest.writeInt(heatValueRanking)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoBean> {
        /**
         * A string read back as null becomes an empty string, matching the constructor defaults.
         */
        override fun createFromParcel(source: Parcel): VideoBean = VideoBean(
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            source.createStringArrayList(),
            source.readInt() == 1,
            source.readInt(),
            source.readInt(),
            source.readInt()
        )

        override fun newArray(size: Int): Array<VideoBean?> = arrayOfNulls(size)
    }
}
