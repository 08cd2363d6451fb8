/*
 * Stand-in for the telecom IoT platform North API SDK's client (the SDK is not on Maven Central, and the
 * platform commands the meters): it holds the settings and sets up TLS from the JDK; it sends nothing.
 */
package com.iotplatform.client;

import com.iotplatform.client.dto.ClientInfo;
import javax.net.ssl.SSLContext;

public class NorthApiClient {

    private ClientInfo clientInfo;

    public void setClientInfo(ClientInfo clientInfo) throws NorthApiException {
        for (String value : new String[] { clientInfo.getAppId(), clientInfo.getSecret(), clientInfo.getPlatformIp(), clientInfo.getPlatformPort() }) {
            if (value == null || value.isEmpty()) {
                throw new NorthApiException("clientInfo has an empty field", null);
            }
        }
        this.clientInfo = clientInfo;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public void initSSLConfig() throws NorthApiException {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
        } catch (Exception e) {
            throw new NorthApiException("TLS set-up failed", e);
        }
    }
}
