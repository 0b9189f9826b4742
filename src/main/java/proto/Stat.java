/*
 * Serializes stat uploads in the protobuf wire format by hand with CodedOutputStream. Callers fill
 * an EventStatAction.Builder with device and app fields and events, then call build to get a
 * frozen copy. toByteArray sizes a buffer with getSerializedSize and fills it with writeTo, so the
 * two methods must stay in step field by field. Zero numbers and empty strings are left out of
 * both, which a protobuf reader sees as the field defaults.
 */
package proto;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stat upload messages (protobuf, written by hand in place of the generated lite classes):
 * EventStatAction carries the common device and app fields plus the buried events, and is sent
 * as bytes to the stat host. Field numbers follow the declaration order below.
 */
public final class Stat {
    /**
     * Only a holder for the nested message classes, so it cannot be instantiated.
     */
    private Stat() {
    }

    /** One buried event; the app sends it without fields. */
    public static final class EventStatSt {
        private EventStatSt() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Writes no bytes, matching the size of zero below, so each event goes out as a field 15
         * tag followed by a zero length.
         */
        void writeTo(CodedOutputStream out) throws IOException {
        }

        /**
         * Must equal the byte count writeTo produces, because the parent writes this value as the
         * event's length prefix.
         */
        int getSerializedSize() {
            return 0;
        }

        public static final class Builder {
            private Builder() {
            }

            public EventStatSt build() {
                return new EventStatSt();
            }
        }
    }

    public static final class EventStatAction {
        /**
         * Strings start as empty rather than null so the size and write helpers can call isEmpty
         * without a null check.
         */
        private String appVersion = "";      // 1
        private int versionCode;             // 2
        private String manufacturer = "";    // 3
        private String channel = "";         // 4
        private String model = "";           // 5
        private String networkType = "";     // 6
        private int osVersion;               // 7
        private long timestamp;              // 8
        private String app = "";             // 9
        private String country = "";         // 10
        private String language = "";        // 11
        private String deviceId = "";        // 12
        private String token = "";           // 13
        private long memberId;               // 14
        private List<EventStatSt> event = Collections.emptyList(); // 15

        private EventStatAction() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getAppVersion() { return appVersion; }
        public String getDeviceId() { return deviceId; }
        public String getToken() { return token; }
        public long getMemberId() { return memberId; }
        public List<EventStatSt> getEventList() { return event; }

        /**
         * Follows writeTo one field at a time. Example: appVersion "1.0" costs a one-byte tag, a
         * one-byte length and three bytes, 5 in all, while a versionCode of 0 costs nothing.
         */
        public int getSerializedSize() {
            int size = 0;
            size += stringSize(1, appVersion);
            if (versionCode != 0) size += CodedOutputStream.computeInt32Size(2, versionCode);
            size += stringSize(3, manufacturer);
            size += stringSize(4, channel);
            size += stringSize(5, model);
            size += stringSize(6, networkType);
            if (osVersion != 0) size += CodedOutputStream.computeInt32Size(7, osVersion);
            if (timestamp != 0L) size += CodedOutputStream.computeInt64Size(8, timestamp);
            size += stringSize(9, app);
            size += stringSize(10, country);
            size += stringSize(11, language);
            size += stringSize(12, deviceId);
            size += stringSize(13, token);
            if (memberId != 0L) size += CodedOutputStream.computeInt64Size(14, memberId);
            // Each event is a length-delimited embedded message made of tag, varint length and
            // body. For the empty EventStatSt that is 1 tag byte (field 15 with wire type 2 fits
            // in one byte), 1 length byte and 0 body bytes, so three events add 6 bytes.
            for (EventStatSt e : event) {
                int n = e.getSerializedSize();
                size += CodedOutputStream.computeTagSize(15) + CodedOutputStream.computeUInt32SizeNoTag(n) + n;
            }
            return size;
        }

        public void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, appVersion);
            if (versionCode != 0) out.writeInt32(2, versionCode);
            writeString(out, 3, manufacturer);
            writeString(out, 4, channel);
            writeString(out, 5, model);
            writeString(out, 6, networkType);
            if (osVersion != 0) out.writeInt32(7, osVersion);
            if (timestamp != 0L) out.writeInt64(8, timestamp);
            writeString(out, 9, app);
            writeString(out, 10, country);
            writeString(out, 11, language);
            writeString(out, 12, deviceId);
            writeString(out, 13, token);
            if (memberId != 0L) out.writeInt64(14, memberId);
            for (EventStatSt e : event) {
                // Wire type 2 marks a length-delimited field, and the length must come before the
                // body for a reader to find where the event ends.
                out.writeTag(15, 2);
                out.writeUInt32NoTag(e.getSerializedSize());
                e.writeTo(out);
            }
        }

        public byte[] toByteArray() {
            byte[] result = new byte[getSerializedSize()];
            CodedOutputStream out = CodedOutputStream.newInstance(result);
            try {
                writeTo(out);
                // Fails if writeTo wrote fewer bytes than getSerializedSize promised. Writing more
                // instead runs out of room in the array, an IOException that is rethrown below as
                // a RuntimeException.
                out.checkNoSpaceLeft();
            } catch (IOException e) {
                throw new RuntimeException("Serializing EventStatAction to a byte array failed", e);
            }
            return result;
        }

        /**
         * Empty strings are skipped as the proto3 default, and the same test is used in
         * writeString so size and output agree.
         */
        private static int stringSize(int field, String value) {
            return value.isEmpty() ? 0 : CodedOutputStream.computeStringSize(field, value);
        }

        private static void writeString(CodedOutputStream out, int field, String value) throws IOException {
            if (!value.isEmpty()) out.writeString(field, value);
        }

        public static final class Builder {
            /**
             * Scratch instance that the setters write into; it never leaves the builder.
             */
            private final EventStatAction m = new EventStatAction();
            private final List<EventStatSt> events = new ArrayList<>();

            private Builder() {
            }

            /**
             * Null becomes "" here and in every string setter, so the isEmpty calls in the size
             * and write helpers never see null.
             */
            public Builder setAppVersion(String v) { m.appVersion = v == null ? "" : v; return this; }
            public Builder setVersionCode(int v) { m.versionCode = v; return this; }
            public Builder setManufacturer(String v) { m.manufacturer = v == null ? "" : v; return this; }
            public Builder setChannel(String v) { m.channel = v == null ? "" : v; return this; }
            public Builder setModel(String v) { m.model = v == null ? "" : v; return this; }
            public Builder setNetworkType(String v) { m.networkType = v == null ? "" : v; return this; }
            public Builder setOsVersion(int v) { m.osVersion = v; return this; }
            public Builder setTimestamp(long v) { m.timestamp = v; return this; }
            public Builder setApp(String v) { m.app = v == null ? "" : v; return this; }
            public Builder setCountry(String v) { m.country = v == null ? "" : v; return this; }
            public Builder setLanguage(String v) { m.language = v == null ? "" : v; return this; }
            public Builder setDeviceId(String v) { m.deviceId = v == null ? "" : v; return this; }
            public Builder setToken(String v) { m.token = v == null ? "" : v; return this; }
            public Builder setMemberId(long v) { m.memberId = v; return this; }

            /**
             * The event is built at once, so later use of the passed builder cannot change what
             * was added.
             */
            public Builder addEvent(EventStatSt.Builder e) {
                events.add(e.build());
                return this;
            }

            /**
             * Copies every field into a fresh message, so setters or addEvent called after build
             * leave earlier results untouched. The event list is copied and wrapped unmodifiable,
             * so getEventList cannot be used to change it.
             */
            public EventStatAction build() {
                EventStatAction r = new EventStatAction();
                r.appVersion = m.appVersion;
                r.versionCode = m.versionCode;
                r.manufacturer = m.manufacturer;
                r.channel = m.channel;
                r.model = m.model;
                r.networkType = m.networkType;
                r.osVersion = m.osVersion;
                r.timestamp = m.timestamp;
                r.app = m.app;
                r.country = m.country;
                r.language = m.language;
                r.deviceId = m.deviceId;
                r.token = m.token;
                r.memberId = m.memberId;
                r.event = Collections.unmodifiableList(new ArrayList<>(events));
                return r;
            }
        }
    }
}
