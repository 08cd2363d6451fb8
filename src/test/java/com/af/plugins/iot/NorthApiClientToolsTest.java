/*
 * Checks that NorthApiClientTools.getNorthApiClient returns a client whose ClientInfo holds the
 * configured app id, secret, platform IP and port.
 */
package com.af.plugins.iot;

import static org.junit.Assert.assertEquals;

import com.iotplatform.client.NorthApiClient;
import org.junit.Test;

public class NorthApiClientToolsTest {

	@Test
	public void clientHoldsTheSettings() {
		NorthApiClient client = NorthApiClientTools.getNorthApiClient();
		assertEquals("gasMeterApp", client.getClientInfo().getAppId());
		assertEquals("gasMeterSecret", client.getClientInfo().getSecret());
		assertEquals("127.0.0.1", client.getClientInfo().getPlatformIp());
		// The port is compared as a string, the type ClientInfo stores.
		assertEquals("8743", client.getClientInfo().getPlatformPort());
	}
}
