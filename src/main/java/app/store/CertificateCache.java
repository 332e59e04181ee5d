/*
 * Immutable value holder for a PEM private key, a PEM certificate, a topic subscription and an
 * MQTT endpoint, compared field by field. Only the key and the endpoint are required; the
 * certificate and subscription may be null, and equals and hashCode both treat two nulls as
 * matching.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

public final class CertificateCache {
	public final String privateKeyPem;
	public final String certificatePem;
	public final String topicSubscription;
	public final String mqttEndpoint;

	/**
	 * The null checks cover only privateKeyPem and mqttEndpoint, so an instance can exist before a
	 * certificate or subscription is known.
	 */
	public CertificateCache(String privateKeyPem, String certificatePem, String topicSubscription, String mqttEndpoint) {
		Intrinsics.checkNotNullParameter(privateKeyPem, "privateKeyPem");
		Intrinsics.checkNotNullParameter(mqttEndpoint, "mqttEndpoint");
		this.privateKeyPem = privateKeyPem;
		this.certificatePem = certificatePem;
		this.topicSubscription = topicSubscription;
		this.mqttEndpoint = mqttEndpoint;
	}

	public int hashCode() {
		int result = this.privateKeyPem.hashCode();
		// certificatePem and topicSubscription may still be null; a null field hashes as 0.
		result = 31 * result + (this.certificatePem == null ? 0 : this.certificatePem.hashCode());
		result = 31 * result + (this.topicSubscription == null ? 0 : this.topicSubscription.hashCode());
		result = 31 * result + this.mqttEndpoint.hashCode();
		return result;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof CertificateCache)) {
			return false;
		} else {
			CertificateCache that = (CertificateCache)other;
			// Intrinsics.areEqual accepts null on either side, so two caches whose certificates
			// are both null still reach the later checks and can compare equal.
			if (!Intrinsics.areEqual(this.privateKeyPem, that.privateKeyPem)) {
				return false;
			} else if (!Intrinsics.areEqual(this.certificatePem, that.certificatePem)) {
				return false;
			} else if (!Intrinsics.areEqual(this.topicSubscription, that.topicSubscription)) {
				return false;
			} else {
				return Intrinsics.areEqual(this.mqttEndpoint, that.mqttEndpoint);
			}
		}
	}

	public String toString() {
		return "CertificateCache(privateKeyPem=" + this.privateKeyPem + ", certificatePem=" + this.certificatePem + ", topicSubscription=" + this.topicSubscription + ", mqttEndpoint=" + this.mqttEndpoint + ")";
	}
}
