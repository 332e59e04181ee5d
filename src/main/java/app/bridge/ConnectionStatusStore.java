/*
 * Holds the connection state as a flow that is read through connectionState; setConnected rebuilds
 * it from the enabled flag and the current value.
 */
package app.bridge;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.state.ConnectionState;

public abstract class ConnectionStatusStore {
   public static final MutableStateFlow connectionFlow = StateFlowKt.MutableStateFlow(new ConnectionState("중지됨", false, false));
   public static final StateFlow connectionState = FlowKt.asStateFlow(connectionFlow);

   public static void setConnected(boolean enabled) {
      MutableStateFlow flow = connectionFlow;
      // Disabling gives "중지됨", false, false. Enabling keeps the current running value and keeps
      // the current message only if running, otherwise "중지됨".
      boolean connected = enabled ? ((ConnectionState)flow.getValue()).running : false;
      String message;
      if (enabled && ((ConnectionState)flow.getValue()).running) {
         message = ((ConnectionState)flow.getValue()).statusMessage;
      } else {
         message = "중지됨";
      }

      ConnectionState next = new ConnectionState(message, enabled, connected);
      flow.setValue(next);
   }
}
