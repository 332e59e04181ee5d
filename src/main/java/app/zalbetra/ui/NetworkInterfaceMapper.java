/*
 * Defines three shared one-argument functions for network interfaces, chosen by kind.
 * IS_ACTIVE_INTERFACE accepts interfaces that are up and not loopback. TO_ADDRESSES turns an
 * interface into a sequence of its addresses. TO_IPV4_HOST maps an address to its host text or
 * null. Applied in that order, they reduce the device's interfaces to non-loopback IPv4 host
 * strings, with nulls left for the caller to drop.
 */
package app.zalbetra.ui;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

public final class NetworkInterfaceMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public static final NetworkInterfaceMapper IS_ACTIVE_INTERFACE = new NetworkInterfaceMapper(1, 0);
   public static final NetworkInterfaceMapper TO_ADDRESSES = new NetworkInterfaceMapper(1, 1);
   public static final NetworkInterfaceMapper TO_IPV4_HOST = new NetworkInterfaceMapper(1, 2);
   public final int kind;

   public NetworkInterfaceMapper(int arity, int kind) {
      super(arity);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object value) {
      try {
         switch (kind) {
            case 0: {
               NetworkInterface networkInterface = (NetworkInterface) value;
               // isUp and isLoopback can throw SocketException, which the catch below passes
               // through rethrow without wrapping.
               return networkInterface.isUp() && !networkInterface.isLoopback();
            }
            case 1: {
               ArrayList list = Collections.list(((NetworkInterface) value).getInetAddresses());
               return kotlin.collections.CollectionsKt.asSequence(list);
            }
            default: {
               // Only non-loopback addresses without ':' (IPv4) are kept
               InetAddress address = (InetAddress) value;
               String hostAddress = address.getHostAddress();
               // IPv6 text always contains a colon, so this test removes IPv6 addresses. A dotted
               // four-part address is returned unchanged, while a loopback address or a null host
               // text yields null.
               return hostAddress == null || address.isLoopbackAddress()
                     || kotlin.text.StringsKt.indexOf(hostAddress, ':', 0, false) >= 0 ? null : hostAddress;
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions (e.g. SocketException) without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast lets T be inferred as an unchecked type at the call site, so the
      // original Throwable is thrown as is, and the declared RuntimeException return is never
      // produced.
      throw (T) thrown;
   }
}
