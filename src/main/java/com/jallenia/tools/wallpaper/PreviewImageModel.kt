/*
 * An image entry for the preview pager, sent between activities as a Parcelable carrying an id, a
 * type and the URL the pager loads.
 */
package com.jallenia.tools.wallpaper

import android.os.Parcel
import android.os.Parcelable

data class PreviewImageModel(
    private val id : Int,
    private val type : Int,
    val url : String
) : Parcelable  {

   override fun describeContents() = 0
   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(id)
      dest.writeInt(type)
      dest.writeString(url)
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<PreviewImageModel> =
         ParcelCreator()
   }

   class ParcelCreator : Parcelable.Creator<PreviewImageModel> {
      /**
       * Reads the fields in the order writeToParcel wrote them; a null url read back throws.
       */
      override fun createFromParcel(source: Parcel): PreviewImageModel {
         return PreviewImageModel(
            source.readInt(),
            source.readInt(),
            source.readString()!!
         )
      }

      override fun newArray(size: Int): Array<PreviewImageModel?> {
         return arrayOfNulls(size)
      }
   }
}
