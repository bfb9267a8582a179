/*
 * Holds the two endpoint URLs the clients post to, one for analytics events and one for device
 * registration, as a mutable bean whose no-arg constructor leaves both null.
 */
package net.obrovia.pushnotificationsdk.config;

public class Config {
    private String aloomaEndpoint;
    private String registerEndpoint;

    public Config() {
    }

    public Config(String aloomaEndpoint, String registerEndpoint) {
        this.aloomaEndpoint = aloomaEndpoint;
        this.registerEndpoint = registerEndpoint;
    }

    public String getAloomaEndpoint() {
        return aloomaEndpoint;
    }

    public void setAloomaEndpoint(String aloomaEndpoint) {
        this.aloomaEndpoint = aloomaEndpoint;
    }

    public String getRegisterEndpoint() {
        return registerEndpoint;
    }

    public void setRegisterEndpoint(String registerEndpoint) {
        this.registerEndpoint = registerEndpoint;
    }

    /**
     * ConfigStorage uses this to log the loaded values.
     */
    @Override
    public String toString() {
        return "Config{" +
                "aloomaEndpoint='" + aloomaEndpoint + '\'' +
                ", registerEndpoint='" + registerEndpoint + '\'' +
                '}';
    }
}
