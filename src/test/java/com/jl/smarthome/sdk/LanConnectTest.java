/*
 * Joins the SDK to GatewayStub through LanTestSupport and checks that the channel is connected
 * with type 0 and that get_version was the first request the gateway saw. It also checks that
 * calling getVersion on an APIImpl that was never initialised, through LoggingProxy, raises a
 * NullPointerException.
 */
package com.jl.smarthome.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gateway.GatewayStub;

/**
 * Connect over the LAN channel: the gateway's version is asked first.
 */
@RunWith(RobolectricTestRunner.class)
public class LanConnectTest {

	@After
	public void tearDown() {
		LanTestSupport.disconnect();
	}

	@Test
	public void connectFindsGatewayOnLan() throws Exception {
		API api = LanTestSupport.connect();
		assertTrue(api.isChannelConnected());
		assertEquals(0, api.getChannelType());
		assertEquals("get_version", GatewayStub.requests().get(0).get("op_name").getAsString());
	}

	/**
	 * A NullPointerException is expected as such, so the test fails if the proxy wraps it in
	 * another exception type.
	 */
	@Test(expected = NullPointerException.class)
	public void requestBeforeInitFailsWithItsOwnError() {
		((API) new LoggingProxy().createProxy(new APIImpl())).getVersion();
	}
}
