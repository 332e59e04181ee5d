package app.bridge;

import S2.K_2;
import S2.x_2;

import app.state.MessageState;

public abstract class MessageStore {
   public static final K_2 messageFlow = x_2.a(new MessageState(0, 15, false));
   public static final S2.t_2 messageState = new S2.t_2(messageFlow);

   public static void setMessage(String message) {
      K_2 flow = messageFlow;
      // Both flags are passed as false together with the new message.
      MessageState next = MessageState.copy((MessageState)flow.getValue(), false, false, message, 4);
      flow.g(null, next);
   }

   public static void clearMessage() {
      K_2 flow = messageFlow;
      // The current message is kept only while visible is true; otherwise "중지됨" is passed in its
      // place.
      MessageState next = MessageState.copy((MessageState)flow.getValue(), true, ((MessageState)flow.getValue()).visible,
              ((MessageState)flow.getValue()).visible ? ((MessageState)flow.getValue()).message : "중지됨", 4);
      flow.g(null, next);
   }
}
