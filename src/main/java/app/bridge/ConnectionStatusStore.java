package app.bridge;

import S2.K_2;
import S2.x_2;

import app.state.ConnectionState;

public abstract class ConnectionStatusStore {
   public static final K_2 connectionFlow = x_2.a(new ConnectionState("중지됨", false, false));
   public static final S2.t_2 connectionState = new S2.t_2(connectionFlow);

   public static void setConnected(boolean enabled) {
      K_2 flow = connectionFlow;
      boolean connected = enabled ? ((ConnectionState)flow.getValue()).connected : false;
      String message;
      if (enabled && ((ConnectionState)flow.getValue()).connected) {
         message = ((ConnectionState)flow.getValue()).message;
      } else {
         message = "중지됨";
      }

      ConnectionState next = new ConnectionState(message, enabled, connected);
      flow.g(null, next);
   }
}
