/*
 * Immutable holder for a named byte body and its content type, with toString, hashCode and equals
 * built from all three fields; the constructor does no null checks.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class WebFileResource {

	public final String name;
	public final byte[] body;
	public final String contentType;

	public WebFileResource(byte[] body, String name, String contentType) {
		this.name = name;
		this.body = body;
		this.contentType = contentType;
	}

	public String toString() {
		// Arrays.toString prints every byte, so a body of {1, 2} shows as [1, 2] and a large body
		// gives a long string.
		return "WebFileResource(name=" + this.name + ", body=" + Arrays.toString(this.body) + ", contentType=" + this.contentType + ")";
	}

	/**
	 * Needs a non-null name and contentType, which the constructor does not check; the body is
	 * hashed by content through Arrays.hashCode.
	 */
	public int hashCode() {
		int result = this.name.hashCode();
		result = 31 * result + Arrays.hashCode(this.body);
		result = 31 * result + this.contentType.hashCode();
		return result;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof WebFileResource)) {
			return false;
		} else {
			final WebFileResource that = (WebFileResource)other;
			if (!Intrinsics.areEqual(this.name, that.name)) {
				return false;
			} else if (!Intrinsics.areEqual(this.body, that.body)) {
				return false;
			} else {
				return Intrinsics.areEqual(this.contentType, that.contentType);
			}
		}
	}
}
