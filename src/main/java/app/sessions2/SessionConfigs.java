/*
 * Immutable holder of five nullable session settings with value equality. equals compares the
 * fields one by one through a helper, hashCode combines them with the multiplier 31, and toString
 * prints them under session-prefixed labels.
 */
package app.sessions2;

import bg.a_2;

public final class SessionConfigs {
    public final Boolean sessionEnabled;
    public final Double samplingRate;
    public final Integer restartTimeout;
    public final Integer cacheDuration;
    public final Long cacheUpdatedTime;

    public SessionConfigs(Boolean bool, Double d, Integer num, Integer num2, Long l) {
        this.sessionEnabled = bool;
        this.samplingRate = d;
        this.restartTimeout = num;
        this.cacheDuration = num2;
        this.cacheUpdatedTime = l;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionConfigs)) {
            return false;
        }
        SessionConfigs sessionConfigs = (SessionConfigs) obj;
        // The && chain compares fields in declaration order and stops at the first difference.
        return a_2.e(this.sessionEnabled, sessionConfigs.sessionEnabled) && a_2.e(this.samplingRate, sessionConfigs.samplingRate) && a_2.e(this.restartTimeout, sessionConfigs.restartTimeout) && a_2.e(this.cacheDuration, sessionConfigs.cacheDuration) && a_2.e(this.cacheUpdatedTime, sessionConfigs.cacheUpdatedTime);
    }

    public final int hashCode() {
        Boolean bool = this.sessionEnabled;
        int i = 0;
        // A null field adds 0. For example, all-null fields hash to 0, and sessionEnabled = true
        // alone gives 1231 × 31^4 = 1,136,854,351, which still fits in an int.
        int hashCode = (bool == null ? 0 : bool.hashCode()) * 31;
        Double d = this.samplingRate;
        int hashCode2 = (hashCode + (d == null ? 0 : d.hashCode())) * 31;
        Integer num = this.restartTimeout;
        int hashCode3 = (hashCode2 + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.cacheDuration;
        int hashCode4 = (hashCode3 + (num2 == null ? 0 : num2.hashCode())) * 31;
        Long l = this.cacheUpdatedTime;
        if (l != null) {
            i = l.hashCode();
        }
        return hashCode4 + i;
    }

    public final String toString() {
        // The labels for samplingRate and restartTimeout differ from the Java field names, so
        // logged text does not match the field names exactly.
        return "SessionConfigs(sessionEnabled=" + this.sessionEnabled + ", sessionSamplingRate=" + this.samplingRate + ", sessionRestartTimeout=" + this.restartTimeout + ", cacheDuration=" + this.cacheDuration + ", cacheUpdatedTime=" + this.cacheUpdatedTime + ')';
    }
}
