/*
 * Holds one page of nearby users' posts as read by Gson. Each SocialDataBean is Parcelable through
 * hand-written code. The parcel constructor must read the fields in exactly the order and types
 * that writeToParcel writes them. A new field has to be added to both, at the same place.
 */
package com.android.yooyang.social.model

import android.os.Parcel
import android.os.Parcelable
import com.android.yooyang.live.model.ReusltInfo

/**
 * The socials of nearby users, read by Gson (one page, socialData).
 */
class FindSocialForNearUserInfo : ReusltInfo() {
    /**
     * Stays null when the answer has no socialData list.
     */
    var socialData: List<SocialDataBean>? = null

    /**
     * One social of a nearby user (the fields of SocialItemDataBase); Parcelable so it can be handed
     * to the nearby socials page.
     */
    class SocialDataBean() : Parcelable {
        var releaseTime: String? = null
        var socialContent: String? = null
        /**
         * Int fields stay 0 when the answer does not carry them.
         */
        var memberLevel: Int = 0
        var isMaxVip: Int = 0
        var uHeadPortraitMD5: String? = null
        var likeNum: Int = 0
        var commentNum: Int = 0
        var browseNum: Int = 0
        var uId: String? = null
        var uName: String? = null
        var sexual: Int = 0
        var isFoucus: Int = 0
        var todayIsEnjoy: Int = 0
        var isVisit: Int = 0
        var distanceDesc: String? = null
        var socialId: String? = null
        var socialImgMD5: String? = null
        var topicId: String? = null
        var topicName: String? = null

        /**
         * Reads fields back in the exact order of writeToParcel. One mismatch in order or type
         * shifts every later field; a null String written by writeString reads back as null.
         */
        constructor(parcel: Parcel) : this() {
            releaseTime = parcel.readString()
            socialContent = parcel.readString()
            memberLevel = parcel.readInt()
            isMaxVip = parcel.readInt()
            uHeadPortraitMD5 = parcel.readString()
            likeNum = parcel.readInt()
            commentNum = parcel.readInt()
            browseNum = parcel.readInt()
            uId = parcel.readString()
            uName = parcel.readString()
            sexual = parcel.readInt()
            isFoucus = parcel.readInt()
            todayIsEnjoy = parcel.readInt()
            isVisit = parcel.readInt()
            distanceDesc = parcel.readString()
            socialId = parcel.readString()
            socialImgMD5 = parcel.readString()
            topicId = parcel.readString()
            topicName = parcel.readString()
        }

        /**
         * Nineteen fields, with strings and ints interleaved. This order is the contract with the
         * parcel constructor above.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(releaseTime)
            dest.writeString(socialContent)
            dest.writeInt(memberLevel)
            dest.writeInt(isMaxVip)
            dest.writeString(uHeadPortraitMD5)
            dest.writeInt(likeNum)
            dest.writeInt(commentNum)
            dest.writeInt(browseNum)
            dest.writeString(uId)
            dest.writeString(uName)
            dest.writeInt(sexual)
            dest.writeInt(isFoucus)
            dest.writeInt(todayIsEnjoy)
            dest.writeInt(isVisit)
            dest.writeString(distanceDesc)
            dest.writeString(socialId)
            dest.writeString(socialImgMD5)
            dest.writeString(topicId)
            dest.writeString(topicName)
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SocialDataBean> = object : Parcelable.Creator<SocialDataBean> {
                override fun createFromParcel(parcel: Parcel): SocialDataBean = SocialDataBean(parcel)

                // Array slots start as null, as the Parcelable.Creator contract expects.
                override fun newArray(size: Int): Array<SocialDataBean?> = arrayOfNulls(size)
            }
        }
    }
}
