/*
 * Immutable value record pairing a callback URL with a pat, a country and a registration time. Its
 * constructor refuses null strings, and equals and hashCode both cover all four fields, so entries
 * built from equal values match as map keys or set members.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackEntry {

	public final String callbackUrl;
	public final String pat;
	public final String country;
	public final long registeredAt;

	/**
	 * The null checks run before any field is set, which lets hashCode and equals call string
	 * methods without guarding them.
	 */
	public CallbackEntry(final String callbackUrl, final String pat, final String country, final long registeredAt) {
		Intrinsics.checkNotNullParameter(callbackUrl, "callbackUrl");
		Intrinsics.checkNotNullParameter(pat, "pat");
		Intrinsics.checkNotNullParameter(country, "country");
		this.callbackUrl         = callbackUrl;
		this.pat = pat;
		this.country = country;
		this.registeredAt     = registeredAt;
	}

	@Override
	public int hashCode() {
		int result = callbackUrl.hashCode();
		result = 31 * result + pat.hashCode();
		result = 31 * result + country.hashCode();
		// Folds the 64-bit time into 32 bits by XOR of its two halves: 2^32 + 5 gives 1 ^ 5 = 4.
		result = 31 * result + (int) (registeredAt ^ (registeredAt >>> 32));
		return result;
	}

	@Override
	public boolean equals(final Object other) {
        if (this == other) return true;

		if (!(other instanceof CallbackEntry)) return false;

		CallbackEntry that = (CallbackEntry) other;

		if (!Intrinsics.areEqual(this.callbackUrl, that.callbackUrl)) return false;
		if (!Intrinsics.areEqual(this.pat, that.pat)) return false;
		if (!Intrinsics.areEqual(this.country, that.country)) return false;
		return this.registeredAt == that.registeredAt;
	}

	public String toString() {
		return "CallbackEntry(callbackUrl=" + this.callbackUrl + ", pat=" + this.pat + ", country=" + this.country + ", registeredAt=" + this.registeredAt + ")";
	}
}
