/*
 * Computes per-key retry delays that grow threefold per attempt, are raised to a target time and
 * are capped by the key's maximum; equality and hashing cover the clock and the whole map.
 */
package scheduling;

import events.TransportKey;
import java.util.Map;
import clock.Clock;
import time.DefaultClock;

/**
 * Clock and per-key delay settings used to compute retry delays.
 */
public final class SchedulerConfig {

  public final Clock clock;
  public final Map<TransportKey, ConfigValue> values;

  public SchedulerConfig(Clock clock, Map<TransportKey, ConfigValue> values) {
    if (clock == null) {
      throw new NullPointerException("Null clock");
    }
    this.clock = clock;
    if (values == null) {
      throw new NullPointerException("Null values");
    }
    this.values = values;
  }

  /**
   * The key must map to a ConfigValue and clock must be a DefaultClock, or this throws. Example:
   * delta 30000, attempt 3 gives step * 2 = 60000, whose log exceeds log 10000, so logBase is 1
   * and the delay is 30000 * 9 = 270000 before the floor numberOfEvents - now and the cap
   * maxAllowedDelay.
   */
  public final long computeDelay(TransportKey key, long numberOfEvents, int attemptNumber) {
    long now = ((DefaultClock) clock).now();
    long timeDiff = numberOfEvents - now;
    ConfigValue configValue = values.get(key);

    long baseScheduleDelay = configValue.delta;
    long largestDelay = configValue.maxAllowedDelay;

    long step = Math.max(2, baseScheduleDelay);
    // logBase exceeds 1 only when step * (attempt - 1) is below 10000; at attempt 1 the product is
    // 0, the log is -Infinity and the ratio -0.0, so logBase is 1.
    double logBase = Math.max(1d, Math.log(10000d) / Math.log(step * (attemptNumber - 1)));

    long nextCallDelta = (long) (baseScheduleDelay * Math.pow(3, attemptNumber - 1) * logBase);

    nextCallDelta = Math.max(nextCallDelta, timeDiff);

    return Math.min(nextCallDelta, largestDelay);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SchedulerConfig) {
      SchedulerConfig that = (SchedulerConfig) o;
      return clock.equals(that.clock) && values.equals(that.values);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return (clock.hashCode() ^ 1000003) * 1000003 ^ values.hashCode();
  }

  @Override
  public final String toString() {
    return "SchedulerConfig{clock=" + clock + ", values=" + values + "}";
  }
}
