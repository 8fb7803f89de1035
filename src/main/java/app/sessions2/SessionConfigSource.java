/*
 * Read side of session settings: a restart timeout, an enabled flag and a sampling rate, plus a
 * suspending fetchConfigs call.
 */
package app.sessions2;

import vf.d_2;

public interface SessionConfigSource {
    kg.a_2 getRestartTimeout();

    Boolean getSessionEnabled();

    Double getSamplingRate();

    Object fetchConfigs(d_2 continuation);
}
