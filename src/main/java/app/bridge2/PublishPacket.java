/*
 * Immutable value describing one MQTT PUBLISH message: its topic, payload bytes, QoS level, retain
 * flag and an optional packet id. Packets are compared and hashed by content.
 */
package app.bridge2;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class PublishPacket {
    public final boolean isRetained;
    /**
     * Null when the packet carries no id; equals treats two nulls as equal, and hashCode hashes
     * null to 0.
     */
    public final Integer packetId;
    public final byte[] payload;
    public final int qos;
    public final String topic;

    public PublishPacket(String topic, byte[] payload, int qos, boolean retain, Integer packetId) {
        this.topic = topic;
        this.payload = payload;
        this.qos = qos;
        this.isRetained = retain;
        this.packetId = packetId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PublishPacket)) {
            return false;
        }
        PublishPacket publishPacket = (PublishPacket) obj;
        if (!Intrinsics.areEqual(this.topic, publishPacket.topic)) {
            return false;
        }
        // Arrays.equals compares payload contents, so two packets whose equal bytes sit in
        // separate arrays are still equal.
        if (!Arrays.equals(this.payload, publishPacket.payload)) {
            return false;
        }
        if (this.qos != publishPacket.qos) {
            return false;
        }
        if (this.isRetained != publishPacket.isRetained) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packetId, publishPacket.packetId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int topicHash = this.topic.hashCode() * 31;
        int payloadHash = Arrays.hashCode(this.payload);

        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the retain
        // flag is hashed the standard way.
        int i22 = (((payloadHash + topicHash) * 31 + this.qos) * 31 + (this.isRetained ? 1231 : 1237)) * 31;

        Integer num = this.packetId;
        return (i22 + (num == null ? 0 : num.hashCode()));
    }

    @Override
    public final String toString() {
        String contentToString = Arrays.toString(this.payload);
        return "PublishPacket(topic=" + this.topic + ", payload=" + contentToString + ", qos=" + this.qos + ", retain=" + this.isRetained + ", packetId=" + this.packetId + ")";
    }
}
