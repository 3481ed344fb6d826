package com.jl.smarthome.sdk;

import static com.jl.smarthome.sdk.LanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jl.smarthome.sdk.model.Attribute;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gateway.GatewayStub;

/**
 * Connect over the LAN channel, then log in with right and wrong passwords and change the password.
 */
@RunWith(RobolectricTestRunner.class)
public class LanConnectTest {
	private final LanTestSupport.Heard heard = new LanTestSupport.Heard();

	@After
	public void tearDown() {
		LanTestSupport.disconnect();
	}

	@Test
	public void connectFindsGatewayAndHearsPushes() throws Exception {
		API api = LanTestSupport.connect(heard);
		assertTrue(api.isChannelConnected());
		assertEquals(0, api.getChannelType());
		assertEquals("get_version", GatewayStub.requests().get(0).get("op_name").getAsString());
		GatewayStub.push("{\"msg_type\":1,\"dev_id\":2,\"attr\":\"on_off\",\"value\":\"on\"}");
		await("attribute push", () -> heard.last(Attribute.class) != null);
		assertEquals(2, heard.last(Attribute.class).getDevId());
	}

	@Test
	public void loginChecksPasswordAndPasswordChanges() throws Exception {
		API api = LanTestSupport.connect(heard);
		String id = GatewayStub.shcId(), user = GatewayStub.user(), pwd = GatewayStub.password();
		assertTrue(heard.code(api.login(id, user, pwd + "x")) != 0);
		assertEquals(0, heard.code(api.login(id, user, pwd)));
		assertEquals(0, heard.code(api.updatePwd(user, pwd, "654321")));
		assertTrue(heard.code(api.login(id, user, pwd)) != 0);
		assertEquals(0, heard.code(api.login(id, user, "654321")));
	}
}
