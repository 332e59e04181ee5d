/*
 * Provides three shared one-argument functions selected by kind. One lists a network interface's
 * addresses as a sequence, one formats a byte as two hex digits, and one URL-encodes a map entry
 * as key=value. ClientIdGenerator uses hexByte when joining digest bytes.
 */
package app.bridge2;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.SequencesKt;

public final class ValueMapper extends Lambda implements Function1 {
    public static final ValueMapper addresses = new ValueMapper(1, 0);
    public static final ValueMapper hexByte = new ValueMapper(1, 1);
    public static final ValueMapper queryEntry = new ValueMapper(1, 2);
    /**
     * Selects the branch in invoke: 0 and 1 have their own cases, and any other value takes the
     * query-entry branch.
     */
    public final int kind;

    public ValueMapper(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    Enumeration<InetAddress> inetAddresses = ((NetworkInterface) obj).getInetAddresses();
                    return SequencesKt.asSequence(CollectionsKt.iterator(inetAddresses));
                case 1:
                    Object[] objArr = {Byte.valueOf(((Number) obj).byteValue())};
                    // %02x pads to two digits, and for a negative byte Formatter adds 256 first,
                    // so 10 gives 0a and -1 gives ff.
                    return String.format("%02x", Arrays.copyOf(objArr, objArr.length));
                default:
                    Map.Entry entry = (Map.Entry) obj;
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    // Both key and value are encoded as UTF-8, so a space becomes + and an =
                    // inside them is escaped. For example, key a b with value x=y gives a+b=x%3Dy.
                    return URLEncoder.encode((String) key, "UTF-8") + "=" + URLEncoder.encode((String) value, "UTF-8");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from URLEncoder unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
