package cn.melbezo.frodo.push.proto

import com.google.protobuf.ByteString
import com.google.protobuf.CodedInputStream
import com.google.protobuf.WireFormat

/**
 * Messages of the long connection. A type-1 push carries one SyncProtoItem; its message_st
 * (field 1, bytes) is the UTF-8 JSON of the chat message. Other fields are skipped.
 */
object MsgWrapper {

    class SyncProtoItem(val messageSt: ByteString) {
        companion object {
            @JvmStatic
            fun parseFrom(data: ByteArray): SyncProtoItem {
                val input = CodedInputStream.newInstance(data)
                var messageSt = ByteString.EMPTY
                while (true) {
                    val tag = input.readTag()
                    if (tag == 0) break
                    if (WireFormat.getTagFieldNumber(tag) == 1 &&
                        WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED
                    ) {
                        messageSt = input.readBytes()
                    } else if (!input.skipField(tag)) {
                        break
                    }
                }
                return SyncProtoItem(messageSt)
            }
        }
    }
}
