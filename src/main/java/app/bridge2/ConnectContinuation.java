/*
 * Holds the suspended state of ThinQMqttService.connectInternal between resumptions. The spilled
 * fields keep its locals across suspension points, label records where to resume, and result
 * carries the value delivered on resumption.
 */
package app.bridge2;

import com.talretro.smartthingswebviewhost.service.ThinQMqttService;

import app.store.CertificateCache;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectContinuation extends ContinuationImpl {
    public ThinQMqttService spilledService;
    public String spilledFirstText;
    public String spilledSecondText;
    public Object spilledFirstValue;
    public Object spilledSecondValue;
    public CertificateCache spilledCache;
    public Object result;
    public int label;
    public final ThinQMqttService service;

    public ConnectContinuation(ThinQMqttService thinQMqttService, Continuation continuation) {
        super(continuation);
        this.service = thinQMqttService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this object as being resumed. By the Kotlin
        // suspend-call convention, this lets the connect call reuse the object rather than wrap a
        // new continuation around it.
        this.label |= Integer.MIN_VALUE;
        try {
            // Passes null for both plain arguments and this object as the continuation to resume
            // with.
            return this.service.connectInternal(null, null, this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the connect call unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
