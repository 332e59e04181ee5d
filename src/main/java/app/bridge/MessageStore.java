/*
 * Holds one message state flow, exposed read-only as messageState; each setter replaces the value
 * with a copy of the current one.
 */
package app.bridge;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.state.MessageState;
import model.ServerState;

public abstract class MessageStore {
   public static final MutableStateFlow messageFlow = StateFlowKt.MutableStateFlow(new ServerState(0, 15, false));
   public static final StateFlow messageState = FlowKt.asStateFlow(messageFlow);

   public static void setMessage(String message) {
      MutableStateFlow flow = messageFlow;
      // Passes false for both boolean arguments, together with the new message text, to copy.
      MessageState next = MessageState.copy((MessageState)flow.getValue(), false, false, message, 4);
      flow.setValue(next);
   }

   public static void clearMessage() {
      MutableStateFlow flow = messageFlow;
      // The current message is kept only while running is true; otherwise "중지됨" is passed in its
      // place.
      MessageState next = MessageState.copy((MessageState)flow.getValue(), true, ((MessageState)flow.getValue()).running,
              ((MessageState)flow.getValue()).running ? ((MessageState)flow.getValue()).statusMessage : "중지됨", 4);
      flow.setValue(next);
   }
}
