/*
 * Builds a NorthApiClient from the WebMeterInfo settings for app id, secret, platform IP and port,
 * then sets up its SSL configuration. Any NorthApiException during setup is rethrown wrapped in
 * IOTException.
 */
package com.af.plugins.iot;

import com.iotplatform.client.NorthApiClient;
import com.iotplatform.client.NorthApiException;
import com.iotplatform.client.dto.ClientInfo;

public class NorthApiClientTools {

    /**
     * 获得一个NorthApiClient用来发请求
     */
    public static NorthApiClient getNorthApiClient() {
        // Each call builds a new client, so callers never share one instance.
        NorthApiClient client = new NorthApiClient();
        ClientInfo ci = new ClientInfo();
        // 用户创建的应用的key值
        ci.setAppId(WebMeterInfo.getString("telecomAPIKey"));
        // 用户创建的应用的密钥
        ci.setSecret(WebMeterInfo.getString("telecomSecret"));
        // 物联网平台IP地址
        ci.setPlatformIp(WebMeterInfo.getString("telecomApplicationUrl"));
        // 物联网平台对应端口
        ci.setPlatformPort(WebMeterInfo.getString("telecomApplicationPort"));
        try {
            client.setClientInfo(ci);
            // 初始化https证书配置
            client.initSSLConfig();
            return client;
        } catch (NorthApiException e) {
            // The method declares no checked exception, so wrapping lets callers skip handling
            // NorthApiException.
            throw new IOTException(e);
        }
    }
}
