/*
 * Value holder for the outcome of running a script in a page: success flag, URL, result JSON text
 * and an optional error, with field-by-field equals, hashCode and toString. The constructor takes
 * ok last, while the fields, equals, hashCode and toString put it first; AwaitTimeoutTask creates
 * one as (url, "", "timeout", false).
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

public final class RunResult {

    public final boolean ok;

    public final String url;

    public final String resultJson;

    public final String error;

    public RunResult(String url, String resultJson, String error, boolean ok) {
        super();
        this.ok = ok;
        this.url = url;
        this.resultJson = resultJson;
        this.error = error;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RunResult)) {
            return false;
        }
        RunResult object2 = (RunResult)object;
        if (this.ok != object2.ok) {
            return false;
        }
        if (!Intrinsics.areEqual(url, object2.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(resultJson, object2.resultJson)) {
            return false;
        }
        if (!Intrinsics.areEqual(error, object2.error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int zeroCheck;
        String error = this.error;
        if (error == null) {
            zeroCheck = 0;
        } else {
            zeroCheck = error.hashCode();
        }
        // Uses the same multiplier-31 scheme as FetchResult, ((ok*31 + url)*31 + resultJson)*31 +
        // error, with a null error counted as 0.
        return ((Boolean.hashCode(this.ok) * 31 + this.url.hashCode()) * 31 + this.resultJson.hashCode()) * 31 + zeroCheck;
    }

    @Override
    public final String toString() {
        return "RunResult(ok=" + this.ok + ", url=" + this.url + ", resultJson=" + this.resultJson + ", error=" + this.error + ")";
    }
}
