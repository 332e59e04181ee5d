/*
 * Holds the status state as a flow that is read through statusState; setStatus rebuilds it from
 * the enabled flag and the current value.
 */
package app.bridge;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.state.StatusState;

public abstract class StatusStore {
   public static final MutableStateFlow statusFlow = StateFlowKt.MutableStateFlow(new StatusState("중지됨", false, false));
   public static final StateFlow statusState = FlowKt.asStateFlow(statusFlow);

   public static void setStatus(boolean enabled) {
      MutableStateFlow flow = statusFlow;
      // Example: with running true and message m, setStatus(true) keeps m and running, while
      // setStatus(false) gives "중지됨", false, false.
      boolean running = enabled ? ((StatusState)flow.getValue()).running : false;
      String message;
      if (enabled && ((StatusState)flow.getValue()).running) {
         message = ((StatusState)flow.getValue()).statusMessage;
      } else {
         message = "중지됨";
      }

      StatusState next = new StatusState(message, enabled, running);
      flow.setValue(next);
   }
}
