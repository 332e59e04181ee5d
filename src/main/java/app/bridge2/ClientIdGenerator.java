/*
 * Derives a stable client id from a token string. The same token always yields the same id,
 * because the id depends only on the SHA-256 digest of the token's UTF-8 bytes.
 */
package app.bridge2;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

public final class ClientIdGenerator {

    // The client id is the hex form of the first eight bytes of the token's SHA-256 digest
    public static String clientIdFor(String pat) throws NoSuchAlgorithmException {
    MessageDigest digested = MessageDigest.getInstance("SHA-256");
    Charset charset = Charsets.UTF_8;
    byte[] bytes = pat.getBytes(charset);
    byte[] array = digested.digest(bytes);
    Iterable<Byte> listOf;
    // SHA-256 yields 32 bytes, so this branch keeps bytes 0 to 7. For example, a digest starting
    // 0x0a 0xff gives hex beginning 0aff, and the result is the fixed prefix followed by 16 hex
    // characters.
    if (8 < array.length) {
        ArrayList arr = new ArrayList(8);
        listOf = arr;
        int count = 0;
        int size = array.length;
        for (int value = 0; value < size; ++value) {
            byte b = array[value];
            arr.add(b);
            if (++count == 8) {
                break;
            }
        }
    }else{
        // Covers digests of eight bytes or fewer by keeping every byte; an empty digest would give
        // only the prefix.
        switch (array.length) {
            case 0:
                listOf = CollectionsKt.emptyList();
                break;
            case 1:
                listOf= CollectionsKt.listOf(array[0]);
                break;
            default:
                ArrayList arr2 = new ArrayList(array.length);
                listOf = arr2;
                int index2 = array.length;
                for (int index3 = 0;index3<index2;index3++){
                    byte b2 = array[index3];
                    arr2.add(b2);
                }
                break;
        }
    }

    // ValueMapper.hexByte formats each byte as two lowercase hex digits, negative bytes included,
    // and the empty separator joins them back to back.
    return "thinq-android-" + CollectionsKt.joinToString(listOf, "", "", "", -1, "...", ValueMapper.hexByte);
}
}
