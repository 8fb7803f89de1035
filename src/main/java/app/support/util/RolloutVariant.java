package app.support.util;

/**
 * The variant of a rollout that a RolloutAssignment records.
 */
public final class RolloutVariant {
}
