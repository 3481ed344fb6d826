package com.jl.smarthome.sdk;

import static org.junit.Assert.assertEquals;

import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.model.MessageRes;
import com.jl.smarthome.sdk.model.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class APIImplTest {

	@Test
	public void sendWithoutChannelGivesChannelInvalid() {
		String host = System.getProperty("stub.host", "127.0.0.1");
		Config.getConfig().setContext(RuntimeEnvironment.getApplication());
		Config.getConfig().setShcIp(host);
		Config.getConfig().setCloudIP(host);
		API api = APIImpl.getInstance();
		api.unInit(); // as LoginActivity does before the first init
		api.init();
		Result result = api.getRoomList();
		api.unInit();
		assertEquals(MessageRes.ERROR_CHANNEL_INVALIDATE, result.getCode());
		assertEquals("get_roomlist", result.getOp());
	}
}
