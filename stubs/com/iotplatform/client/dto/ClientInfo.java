/*
 * Stand-in for the telecom IoT platform North API SDK's client settings (the SDK is not on Maven Central).
 */
package com.iotplatform.client.dto;

public class ClientInfo {

    private String appId;
    private String secret;
    private String platformIp;
    private String platformPort;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getPlatformIp() {
        return platformIp;
    }

    public void setPlatformIp(String platformIp) {
        this.platformIp = platformIp;
    }

    public String getPlatformPort() {
        return platformPort;
    }

    public void setPlatformPort(String platformPort) {
        this.platformPort = platformPort;
    }
}
