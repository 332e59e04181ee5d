package L;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the app's merged lambda class of this name: the start/stop toggle shown in each
 * server card's chip (kinds 3 bridge, 5 MQTT, 6 web server), a switch that is on while the
 * captured state says the server is running.
 */
public final class q_2 implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object state;

    public q_2(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        boolean running = kind == 5 ? ((config.BrokerConfig) state).running : ((app.model.ServerState) state).running;
        ((r_2) composer).leaf(runtime.UiNode.TOGGLE, null).checked = running;
        return kotlin.Unit.INSTANCE;
    }
}
