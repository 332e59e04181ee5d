package app.bridge;

import S2.K_2;
import S2.x_2;

import app.state.StatusState;

public abstract class StatusStore {
   public static final K_2 statusFlow = x_2.a(new StatusState("중지됨", false, false));
   public static final S2.t_2 statusState = new S2.t_2(statusFlow);

   /**
    * Disabling always resets running to false and the message to "중지됨"; enabling keeps the current
    * message only while already running.
    */
   public static void setStatus(boolean enabled) {
      K_2 flow = statusFlow;
      boolean running = enabled ? ((StatusState)flow.getValue()).running : false;
      String message;
      if (enabled && ((StatusState)flow.getValue()).running) {
         message = ((StatusState)flow.getValue()).message;
      } else {
         message = "중지됨";
      }

      StatusState next = new StatusState(message, enabled, running);
      flow.g(null, next);
   }
}
