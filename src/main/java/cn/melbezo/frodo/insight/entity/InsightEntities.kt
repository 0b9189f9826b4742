/*
 * Holds the insight records that leave the app: a log upload request and a per-video download
 * record, each turned into a JSONObject by toJson, plus the device a batch of records comes from.
 * InsightVideo can also pass between Android components as a Parcelable. Its writeToParcel and
 * CREATOR must therefore list the same fields, in the same order and with the same types.
 */
package cn.melbezo.frodo.insight.entity

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/** A request to upload this install's logs. */
class InsightLogUpload(
    val type: Int,
    val did: String,
    val mid: Long,
    val channel: String,
    val scene: String,
    val time: Long,
) {
    /**
     * Every field goes under its own name except time, which is sent as "ct".
     */
    fun toJson(): JSONObject = JSONObject()
        .put("type", type).put("did", did).put("mid", mid)
        .put("channel", channel).put("scene", scene).put("ct", time)
}

/** The device a batch of records comes from. */
data class InsightDevice(
    val manufacturer: String = "",
    val model: String = "",
    val os: Int = 0,
    val release: String = "",
    val network: String = "",
)

/**
 * How one video download went: the time (ms) of each phase of the request, the first response
 * size (bytes) and speed (bytes/s), which video and host, and the outcome. [create] is in seconds.
 */
class InsightVideo(
    val totalCost: Long = 0L,
    val dnsCost: Long = 0L,
    val connectionCost: Long = 0L,
    val secureCost: Long = 0L,
    val firstByteCost: Long = 0L,
    val firstPackageSize: Long = 0L,
    val speed: Int = 0,
    val sendCost: Long = 0L,
    val waitingCost: Long = 0L,
    val videoId: Long = 0L,
    val videoUrl: String = "",
    val status: Int = 0,
    val success: Int = 0,
    val videoCodec: String = "",
    val audioCodec: String = "",
    val errorMsg: String = "",
    val videoHost: String? = null,
    val connectIp: String? = null,
    val cdnIps: String? = null,
    val create: Long = 0L,
) : Parcelable {

    /**
     * Keys are the snake_case field names; a null videoHost, connectIp or cdnIps makes org.json
     * drop that key rather than send a null value.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("total_cost", totalCost).put("dns_cost", dnsCost).put("connection_cost", connectionCost)
        .put("secure_cost", secureCost).put("first_byte_cost", firstByteCost)
        .put("first_package_size", firstPackageSize).put("speed", speed).put("send_cost", sendCost)
        .put("waiting_cost", waitingCost).put("video_id", videoId).put("video_url", videoUrl)
        .put("status", status).put("success", success).put("video_codec", videoCodec)
        .put("audio_codec", audioCodec).put("error_msg", errorMsg).put("video_host", videoHost)
        .put("connect_ip", connectIp).put("cdn_ips", cdnIps).put("create", create)

    override fun describeContents(): Int = 0

    /**
     * Writes 20 values in constructor order: speed, status and success as ints, the text fields as
     * strings, the rest as longs. createFromParcel reads them back by position, so a field added
     * or moved here must change there too.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(totalCost); dest.writeLong(dnsCost); dest.writeLong(connectionCost)
        dest.writeLong(secureCost); dest.writeLong(firstByteCost); dest.writeLong(firstPackageSize)
        dest.writeInt(speed); dest.writeLong(sendCost); dest.writeLong(waitingCost)
        dest.writeLong(videoId); dest.writeString(videoUrl); dest.writeInt(status)
        dest.writeInt(success); dest.writeString(videoCodec); dest.writeString(audioCodec)
        dest.writeString(errorMsg); dest.writeString(videoHost); dest.writeString(connectIp)
        dest.writeString(cdnIps); dest.writeLong(create)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InsightVideo> = object : Parcelable.Creator<InsightVideo> {
            // Reads the values back in the order writeToParcel wrote them; the four non-null text
            // fields fall back to empty when the parcel holds null, while the three nullable ones
            // stay null.
            override fun createFromParcel(p: Parcel): InsightVideo = InsightVideo(
                p.readLong(), p.readLong(), p.readLong(), p.readLong(), p.readLong(), p.readLong(),
                p.readInt(), p.readLong(), p.readLong(), p.readLong(), p.readString().orEmpty(), p.readInt(),
                p.readInt(), p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty(),
                p.readString(), p.readString(), p.readString(), p.readLong()
            )

            override fun newArray(size: Int): Array<InsightVideo?> = arrayOfNulls(size)
        }
    }
}
