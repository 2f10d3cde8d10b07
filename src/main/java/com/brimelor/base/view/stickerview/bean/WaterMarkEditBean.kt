/*
 * Holds one editable watermark entry: a title, content text that can change, a style switch flag
 * that can change, a switchCan flag and its WaterMarkEditType, and makes it Parcelable. Only
 * switchStyle and contentString can change after construction, through their setters. The parcel
 * layout is byte, string, string, byte, and writeToParcel and the parcel constructor must keep
 * that same order.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringDecoder

data class WaterMarkEditBean(
    private var switchStyle: Boolean = true,
    private val titleString: String?= null,
    private var contentString: String? = null,
    private val switchCan: Boolean = true,
    private val type: WaterMarkEditType
) : Parcelable {

    // The type is not written to the parcel, so it cannot be restored from it.
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        throw NotImplementedError(StringDecoder.decode("") + StringDecoder.decode(""))
    ) {
    }

    fun isSwitchStyle(): Boolean {
        return switchStyle
    }

    fun setSwitchStyle(switchStyle: Boolean) {
        this.switchStyle = switchStyle
    }

    fun isSwitchCan(): Boolean {
        return switchCan
    }

    fun getEditType(): WaterMarkEditType {
        return type
    }

    fun getTitle(): String? {
        return titleString
    }

    fun getContent(): String? {
        return contentString
    }

    fun setContent(content: String?) {
        this.contentString = content
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are stored as bytes: true is written as 1 and false as 0, and reading treats
        // any nonzero byte as true.
        parcel.writeByte(if (switchStyle) 1 else 0)
        // writeString accepts null, so a missing title or content comes back as null after the
        // round trip.
        parcel.writeString(titleString)
        parcel.writeString(contentString)
        parcel.writeByte(if (switchCan) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WaterMarkEditBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkEditBean {
            return WaterMarkEditBean(parcel)
        }

        override fun newArray(size: Int): Array<WaterMarkEditBean?> {
            return arrayOfNulls(size)
        }
    }


}
