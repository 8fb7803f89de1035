/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * The request factory of the agent path; its config names the request agent.
 */
package adagent;

public class AgentRequestFactory {
    public final Config config;

    public AgentRequestFactory(Config config) {
        this.config = config;
    }

    public static final class Config {
        public final String requestAgent;

        public Config(String requestAgent) {
            this.requestAgent = requestAgent;
        }
    }
}
