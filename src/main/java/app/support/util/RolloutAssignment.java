package app.support.util;

/**
 * One rollout as it was assigned: its variant, the parameter it sets with the value, and the
 * template version it came from (built by ColorManager.build).
 */
public final class RolloutAssignment {
    public final RolloutVariant rolloutVariant;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    /**
     * templateVersion is unboxed, so passing null throws NullPointerException right here.
     */
    public RolloutAssignment(RolloutVariant rolloutVariant, String parameterKey, String parameterValue, Long templateVersion) {
        this.rolloutVariant = rolloutVariant;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }
}
