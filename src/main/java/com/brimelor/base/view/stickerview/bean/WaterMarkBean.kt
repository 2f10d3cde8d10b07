/*
 * Holds a watermark's large and small drawable resource ids with its WaterMarkType, and makes them
 * Parcelable. The parcel holds the two ids as ints, large first, and the parcel constructor reads
 * them back in that same order.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringDecoder

data class WaterMarkBean(
    private val drawableRes: Int,
    private val smallDrawableRes: Int,
    private val type: WaterMarkType
) : Parcelable {

    // The type is not written to the parcel, so it cannot be restored from it.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        throw NotImplementedError(StringDecoder.decode("") + StringDecoder.decode(""))
    ) {
    }

    fun getDrawable(): Int {
        return this.drawableRes
    }

    fun getWaterMarkType(): WaterMarkType {
        return this.type
    }

    fun getSmallDrawable(): Int {
        return this.smallDrawableRes
    }

    /**
     * The write order must match the read order in the parcel constructor; swapping these two
     * lines would swap the large and small ids on restore.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drawableRes)
        parcel.writeInt(smallDrawableRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WaterMarkBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkBean {
            return WaterMarkBean(parcel)
        }

        override fun newArray(size: Int): Array<WaterMarkBean?> {
            return arrayOfNulls(size)
        }
    }


}
