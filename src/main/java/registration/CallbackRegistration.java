package registration;

/** One MQTT callback registration: publishes matching topicFilter are posted to callbackUrl. */
public final class CallbackRegistration {
    public final String topicFilter;
    public final String callbackUrl;
    public final String registrationKey;
    public final long updatedAt;

    public CallbackRegistration(String topicFilter, String callbackUrl, String registrationKey, long updatedAt) {
        this.topicFilter = topicFilter;
        this.callbackUrl = callbackUrl;
        this.registrationKey = registrationKey;
        this.updatedAt = updatedAt;
    }

    /**
     * Copies source; each set bit of mask keeps that field of source instead of the argument: 1
     * topicFilter, 2 callbackUrl, 4 registrationKey, 8 updatedAt.
     */
    public static CallbackRegistration copy$default(CallbackRegistration source, String topicFilter, String callbackUrl,
            String registrationKey, long updatedAt, int mask) {
        return new CallbackRegistration((mask & 1) != 0 ? source.topicFilter : topicFilter,
                (mask & 2) != 0 ? source.callbackUrl : callbackUrl,
                (mask & 4) != 0 ? source.registrationKey : registrationKey,
                (mask & 8) != 0 ? source.updatedAt : updatedAt);
    }
}
