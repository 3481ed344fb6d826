package com.brirotra.smarthome.ui.speek;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JsonParserTest {
	@Test
	public void joinsFirstCandidateOfEachWord() {
		String json = "{\"sn\":1,\"ls\":true,\"ws\":[{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":\"打开\"},{\"sc\":0,\"w\":\"大开\"}]},"
				+ "{\"bg\":1,\"cw\":[{\"sc\":0,\"w\":\"客厅灯\"}]}]}";
		assertEquals("打开客厅灯", JsonParser.parseIatResult(json));
	}
}
