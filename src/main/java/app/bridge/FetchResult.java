/*
 * Value holder for the outcome of a page fetch: success flag, final URL, page title, HTML and an
 * optional error message, with field-by-field equals, hashCode and toString. TimeoutTask creates
 * one with ok false, empty HTML and error "timeout".
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

public final class FetchResult {
    public final boolean ok;
    public final String url;
    public final String title;
    public final String html;
    public final String error;

    public FetchResult(boolean ok, String url, String title, String html, String error) {
        this.ok = ok;
        this.url = url;
        this.title = title;
        this.html = html;
        this.error = error;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FetchResult)) return false;
        FetchResult other = (FetchResult) o;
        if (ok != other.ok) return false;
        // Intrinsics.areEqual is null-safe, so two null fields count as equal.
        if (!Intrinsics.areEqual(url, other.url)) return false;
        if (!Intrinsics.areEqual(title, other.title)) return false;
        if (!Intrinsics.areEqual(html, other.html)) return false;
        return Intrinsics.areEqual(error, other.error);
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(ok);
        result = result * 31 + url.hashCode();
        result = result * 31 + title.hashCode();
        result = result * 31 + html.hashCode();
        // A null error adds 0 to the hash.
        result = result * 31 + (error != null ? error.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "FetchResult(ok=" + ok +
                ", url=" + url +
                ", title=" + title +
                ", html=" + html +
                ", error=" + error + ")";
    }
}
