/*
 * Wraps a response that holds a list of images and a map of videos keyed by id text, and derives
 * from them one image to play through videoSource, which caches its pick in mediaImage. The Parcel
 * code writes each field as a 0/1 presence flag followed by its data, and AIVideoWrapCreator reads
 * the same sequence back, so the two methods must change together. mediaImage is parcelled as
 * well, so a rebuilt copy returns the image already chosen without deriving it again.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AIVideoWrap(
    @SerializedName("imgs")
    private val images: List<Image>? = null,
    @SerializedName("videos")
    var videoMap: Map<String, Video>? = null,
    @Expose(serialize = false, deserialize = false)
    var mediaImage:Image ? = null
) : Parcelable {

    /**
     * The result is built on first read. The first image gets its video from videoMap under its id
     * as a string, so an id of 42 looks up "42", and its post and download fields are cleared. The
     * chosen image is the list element itself, so images[0] is changed in place. With no images,
     * mediaImage stays null and this work repeats on every read.
     */
    val videoSource: Image?
        get() {
            if (null == mediaImage) {
                mediaImage = images?.firstOrNull()
                mediaImage?.video = videoMap?.get(mediaImage?.id.toString())
                val image=mediaImage
                image?.postMid = 0L
                image?.postCanDownload = false
                image?.pid = 0L
                image?.tid = 0L
            }
            return mediaImage
        }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if(null==images){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(images.size)
            for (image in images){
                image.writeToParcel(out, flags)
            }
        }

        if(null==videoMap){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            // The size comes before the entries so that the reader loops over exactly that many
            // key/value pairs, each written as the key string and then the video.
            out.writeInt(videoMap!!.size)
            val iterator =  videoMap!!.iterator()
            while (iterator.hasNext()){
                val entry = iterator.next()
                out.writeString(entry.key)
                entry.value.writeToParcel(out, flags)
            }
        }

        if(null==mediaImage){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            mediaImage?.writeToParcel(out, flags)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    class AIVideoWrapCreator : Parcelable.Creator<AIVideoWrap> {
        override fun createFromParcel(parcel: Parcel): AIVideoWrap {
            var images:ArrayList<Image>? = null

            if(0==parcel.readInt()){
                images =null
            }else{
                val  len = parcel.readInt()
                images = ArrayList<Image>(len)
                for (i in 0 until len ){
                    images.add(Image.CREATOR.createFromParcel(parcel))
                }
            }

            var videoMap:LinkedHashMap<String, Video>? = null

            if(0==parcel.readInt()){
                videoMap =null
            }else{
                val  len = parcel.readInt()
                videoMap = LinkedHashMap<String, Video>(len)
                for (i in 0 until len ){
                    // A key that reads back as null becomes the empty string, so a map written
                    // with a null key is not restored exactly.
                    videoMap.put( parcel.readString() ?:"" ,Video.CREATOR.createFromParcel(parcel) )
                }
            }

            var mediaImage: Image? = null
            if(0==parcel.readInt()){
                mediaImage = null
            }else{
                mediaImage = Image.CREATOR.createFromParcel(parcel)
            }


            return AIVideoWrap(images ,videoMap ,mediaImage )
        }

        override fun newArray(size: Int): Array<AIVideoWrap?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        private val creator: Parcelable.Creator<Baby> by lazy {
            Baby::class.java.getField("CREATOR").get(null)
                    as Parcelable.Creator<Baby>
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AIVideoWrap> = AIVideoWrapCreator()
    }
}
