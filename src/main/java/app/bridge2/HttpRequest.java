/*
 * Immutable value holding one parsed HTTP request: its method, its path, the raw query string
 * together with its parsed parameters, its headers and its body bytes. It supplies field-wise
 * equality, a hash and a readable toString.
 */
package app.bridge2;

import app.support.ConcatHelper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class HttpRequest {
    public final byte[] body;
    public final Map headers;
    public final String method;
    public final String path;
    public final Map queryParams;
    public final String rawQuery;

    /**
     * Stores the given maps and array by reference with no copy, so changes the caller makes to
     * them later show through this object.
     */
    public HttpRequest(String method, String path, String rawQuery, Map queryParams, LinkedHashMap headerLines, byte[] body) {
        this.method = method;
        this.path = path;
        this.rawQuery = rawQuery;
        this.queryParams = queryParams;
        this.headers = headerLines;
        this.body = body;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HttpRequest)) {
            return false;
        }
        HttpRequest httpRequest = (HttpRequest) other;
        if (!Intrinsics.areEqual(this.method, httpRequest.method)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.path, httpRequest.path)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rawQuery, httpRequest.rawQuery)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.queryParams, httpRequest.queryParams)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.headers, httpRequest.headers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, httpRequest.body)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds method, path and rawQuery through ConcatHelper.mix with multiplier 31. It then
        // adds queryParams, headers and the content hash of the body, following the same
        // multiply-by-31 pattern.
        int result = ConcatHelper.mix(ConcatHelper.mix(this.method.hashCode() * 31, 31, this.path), 31, this.rawQuery);

        int i = (this.queryParams.hashCode() + result) * 31;
        int i2 = (this.headers.hashCode() + i) * 31;

        return Arrays.hashCode(this.body) + i2;
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the body bytes as signed numbers, for example [72, 105], rather
        // than the identity of the array.
        String contentToString = Arrays.toString(this.body);
        return "HttpRequest(method=" + this.method + ", path=" + this.path + ", rawQuery=" + this.rawQuery + ", queryParams=" + this.queryParams + ", headers=" + this.headers + ", body=" + contentToString + ")";
    }
}
