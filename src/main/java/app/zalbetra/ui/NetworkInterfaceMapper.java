package app.zalbetra.ui;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

public final class NetworkInterfaceMapper extends G2.j_2 implements F2.c_2 {
   public static final NetworkInterfaceMapper IS_ACTIVE_INTERFACE = new NetworkInterfaceMapper(1, 0);
   public static final NetworkInterfaceMapper TO_ADDRESSES = new NetworkInterfaceMapper(1, 1);
   public static final NetworkInterfaceMapper TO_IPV4_HOST = new NetworkInterfaceMapper(1, 2);
   public final int kind;

   public NetworkInterfaceMapper(int arity, int kind) {
      super(arity);
      this.kind = kind;
   }

   @Override
   public final Object i(Object value) {
      try {
         switch (kind) {
            case 0: {
               NetworkInterface networkInterface = (NetworkInterface) value;
               return networkInterface.isUp() && !networkInterface.isLoopback();
            }
            case 1: {
               ArrayList list = Collections.list(((NetworkInterface) value).getInetAddresses());
               return new N2.l_2(1, list);
            }
            default: {
               // Only non-loopback addresses without ':' (IPv4) are kept
               InetAddress address = (InetAddress) value;
               String hostAddress = address.getHostAddress();
               return hostAddress == null || address.isLoopbackAddress()
                     || O2.e_2.p0(hostAddress, ':', 0, false, 2) >= 0 ? null : hostAddress;
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions (e.g. SocketException) without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
