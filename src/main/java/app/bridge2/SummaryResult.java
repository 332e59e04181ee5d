package app.bridge2;

/**
 * A child device's display name and one-line status summary.
 */
public final class SummaryResult {
    public final String label;
    public final String summary;

    public SummaryResult(String label, String summary) {
        this.label = label;
        this.summary = summary;
    }
}
