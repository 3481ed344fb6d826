/*
 * One callback shared by many command ops, from "login" and "on"/"off" through "set_rgb", each
 * answered with a seq string and a Result. Its op list equals the one on the Result class plus an
 * extra "result" entry.
 */
package com.jl.smarthome.sdk.event.listener;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.model.Result;

@OpHandler(ops = { "login", "result", "on", "off", "toggle", "apply_mode",
		"move", "stop_move", "move_to_level", "step_move", "lock", "unlock",
		"ir_learn", "ir_apply", "ir_delete", "arm", "disarm", "dev_enable",
		"dev_rename", "update_pwd", "del_dev", "download_scene", "permit",
		"factory", "reboot", "bind_device", "unbind_device", "change_dev",
		"text_control",
		"mute", "ring", "set_bglight", "set_rgb" })
public abstract interface ResultListener extends IListener {
	public abstract void onResultBack(String seq, Result result);
}
