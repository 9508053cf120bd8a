/*
 * Parcels the setting in the order title, cover, path, type, videoId; createFromParcel reads them
 * back in that same order.
 */
package com.jallenia.base.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 当前设置(来电秀 type 1 / 壁纸 type 2)
 */
data class CurrentSettings(
    val title: String,
    val coverImgUrl: String,
    val filePath: String,
    val type: Int,
    val videoId: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(coverImgUrl)
        parcel.writeString(filePath)
        parcel.writeInt(type)
        parcel.writeString(videoId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CurrentSettings> {
        /**
         * A null string read back becomes empty, so a parcelled copy never holds null.
         */
        override fun createFromParcel(parcel: Parcel) = CurrentSettings(
            parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
            parcel.readInt(), parcel.readString() ?: ""
        )

        override fun newArray(size: Int) = arrayOfNulls<CurrentSettings>(size)
    }
}
