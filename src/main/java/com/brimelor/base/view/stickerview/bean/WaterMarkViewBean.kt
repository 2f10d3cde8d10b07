/*
 * Holds the text values a watermark sticker shows, each paired with a Boolean switch, plus the
 * watermark type, and lets the set travel through an Android Parcel. writeToParcel flattens the
 * fields in a fixed sequence, which the parcel constructor reads back in the same sequence, and
 * CREATOR routes restoration into that constructor. equals, hashCode and toString are written out
 * by hand over the same properties, so each new property has to be added to all three to keep them
 * consistent.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringDecoder

/**
 * Every switch defaults to true and every text value to null, so only waterMarkType must be
 * supplied. Each switch follows the value it belongs to: city and address share citySwitch, and
 * week has no switch. dateSwitch and nameSwitch are val, so unlike the other switches they are
 * fixed once the bean is built.
 */
data class WaterMarkViewBean(
    val bid: String? = null,
    var height: String? = null,
    var heightSwitch: Boolean = true,
    var weight: String? = null,
    var weightSwitch: Boolean = true,
    var city: String? = null,
    var address: String? = null,
    var citySwitch: Boolean = true,
    var date: String? = null,
    val dateSwitch: Boolean = true,
    var week: String? = null,
    var age: String? = null,
    var ageSwitch: Boolean = true,
    var sex: String? = null,
    var sexSwitch: Boolean = true,
    var name: String? = null,
    val nameSwitch: Boolean = true,
    var content: String? = null,
    var contentSwitch: Boolean = true,
    val waterMarkType: WaterMarkType
) : Parcelable {
    // The watermark type is not written to the parcel, so restoring from a parcel is not supported.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        TODO(StringDecoder.decode(""))
    )

    /**
     * Writes each string, followed where present by its switch as one byte, 1 for true and 0 for
     * false; the parcel constructor reads any nonzero byte as true. A Parcel is read by position,
     * so adding, removing or reordering a write here without the same change in the constructor
     * shifts every later value into the wrong parameter.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bid)
        parcel.writeString(height)
        parcel.writeByte(if (heightSwitch) 1 else 0)
        parcel.writeString(weight)
        parcel.writeByte(if (weightSwitch) 1 else 0)
        parcel.writeString(city)
        parcel.writeString(address)
        parcel.writeByte(if (citySwitch) 1 else 0)
        parcel.writeString(date)
        parcel.writeByte(if (dateSwitch) 1 else 0)
        parcel.writeString(week)
        parcel.writeString(age)
        parcel.writeByte(if (ageSwitch) 1 else 0)
        parcel.writeString(sex)
        parcel.writeByte(if (sexSwitch) 1 else 0)
        parcel.writeString(name)
        parcel.writeByte(if (nameSwitch) 1 else 0)
        parcel.writeString(content)
        parcel.writeByte(if (contentSwitch) 1 else 0)
    }

    /**
     * Returns 0 because the bean holds only strings and booleans, no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Checks all twenty properties, including waterMarkType, and stops at the first mismatch;
     * Kotlin's != on nullable strings treats two nulls as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WaterMarkViewBean) return false

        if (bid != other.bid) return false
        if (height != other.height) return false
        if (heightSwitch != other.heightSwitch) return false
        if (weight != other.weight) return false
        if (weightSwitch != other.weightSwitch) return false
        if (city != other.city) return false
        if (address != other.address) return false
        if (citySwitch != other.citySwitch) return false
        if (date != other.date) return false
        if (dateSwitch != other.dateSwitch) return false
        if (week != other.week) return false
        if (age != other.age) return false
        if (ageSwitch != other.ageSwitch) return false
        if (sex != other.sex) return false
        if (sexSwitch != other.sexSwitch) return false
        if (name != other.name) return false
        if (nameSwitch != other.nameSwitch) return false
        if (content != other.content) return false
        if (contentSwitch != other.contentSwitch) return false
        if (waterMarkType != other.waterMarkType) return false

        return true
    }

    /**
     * Folds the properties in the same order as equals, multiplying by 31 each time and mapping a
     * null string to 0 and a switch to 1 or 0, so equal beans hash alike. For example, two beans
     * that differ only in heightSwitch get hashes that differ by 31 to the power 17, because
     * seventeen more multiplications follow that step, with the result wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = bid?.hashCode() ?: 0
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (if (heightSwitch) 1 else 0)
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (if (weightSwitch) 1 else 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (if (citySwitch) 1 else 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (if (dateSwitch) 1 else 0)
        result = 31 * result + (week?.hashCode() ?: 0)
        result = 31 * result + (age?.hashCode() ?: 0)
        result = 31 * result + (if (ageSwitch) 1 else 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (if (sexSwitch) 1 else 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (if (nameSwitch) 1 else 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (if (contentSwitch) 1 else 0)
        result = 31 * result + waterMarkType.hashCode()
        return result
    }

    override fun toString(): String {
        // Joins a label and each property in declaration order and closes with a parenthesis; a
        // null property is rendered as the text null.
        return StringDecoder.decode("") + bid +
                StringDecoder.decode("") + height +
                StringDecoder.decode("") + heightSwitch +
                StringDecoder.decode("") + weight +
                StringDecoder.decode("") + weightSwitch +
                StringDecoder.decode("") + city +
                StringDecoder.decode("") + address +
                StringDecoder.decode("") + citySwitch +
                StringDecoder.decode("") + date +
                StringDecoder.decode("") + dateSwitch +
                StringDecoder.decode("") + week +
                StringDecoder.decode("") + age +
                StringDecoder.decode("") + ageSwitch +
                StringDecoder.decode("") + sex +
                StringDecoder.decode("") + sexSwitch +
                StringDecoder.decode("") + name +
                StringDecoder.decode("") + nameSwitch +
                StringDecoder.decode("") + content +
                StringDecoder.decode("") + contentSwitch +
                StringDecoder.decode("") + waterMarkType +
                ")"
    }

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, which this
     * companion's name supplies.
     */
    companion object CREATOR : Parcelable.Creator<WaterMarkViewBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkViewBean {
            return WaterMarkViewBean(parcel)
        }

        /**
         * Returns an array whose slots are all null, for Parcel to fill when it reads back an
         * array of beans.
         */
        override fun newArray(size: Int): Array<WaterMarkViewBean?> {
            return arrayOfNulls(size)
        }
    }
}
