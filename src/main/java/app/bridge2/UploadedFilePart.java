/*
 * Immutable value for one uploaded file: its bytes, its file name and an optional content type. It
 * supplies equality, hashing and a toString that prints the bytes.
 */
package app.bridge2;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class UploadedFilePart {
    public final byte[] body;
    public final String contentType;
    public final String fileName;

    /**
     * The constructor takes the body first and then the name and content type, which differs from
     * the field order that toString prints.
     */
    public UploadedFilePart(byte[] body, String fileName, String contentType) {
        this.fileName = fileName;
        this.contentType = contentType;
        this.body = body;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadedFilePart)) {
            return false;
        }
        UploadedFilePart uploadedFilePart = (UploadedFilePart) obj;
        if (!Intrinsics.areEqual(this.fileName, uploadedFilePart.fileName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentType, uploadedFilePart.contentType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, uploadedFilePart.body)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.fileName.hashCode();
        String str = this.contentType;
        // A null content type adds 0 to the hash. For example, name hash h, no content type and
        // body hash b give (h*31)*31 + b.
        return ((((hashCode * 31) + (str == null ? 0 : str.hashCode())) * 31) + Arrays.hashCode(this.body));
    }

    @Override
    public final String toString() {
        String contentToString = Arrays.toString(this.body);
        return "UploadedFilePart(fileName=" + this.fileName + ", contentType=" + this.contentType + ", body=" + contentToString + ")";
    }
}
