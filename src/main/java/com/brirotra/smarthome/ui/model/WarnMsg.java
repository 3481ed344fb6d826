/*
 * Carries one alarm record (message id, source device id, alarm type, time, extension text and an
 * shcid string) and converts it into an SDK MessageModel. Only getDBModel does more than get or
 * set a field, and shcid is not copied into its result.
 */
package com.brirotra.smarthome.ui.model;

import com.brirotra.smarthome.ui.utils.WarnMsgUtils;
import com.jl.smarthome.sdk.model.MessageModel;

public class WarnMsg {
	// 当前msg对应的id
	private int msg_id;
	// 该告警信息来源设备
	private int dev_id;
	// 告警类型
	private int warn_type;
	// 告警生成时间
	private String time_;
	// 告警扩展数据
	private String ext = "";
	private String shcid;

	public int getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(int msg_id) {
		this.msg_id = msg_id;
	}

	public int getDev_id() {
		return dev_id;
	}

	public void setDev_id(int dev_id) {
		this.dev_id = dev_id;
	}

	public int getWarn_type() {
		return warn_type;
	}

	public void setWarn_type(int warn_type) {
		this.warn_type = warn_type;
	}

	public String getTime_() {
		return time_;
	}

	public void setTime_(String time_) {
		this.time_ = time_;
	}

	public String getShcid() {
		return shcid;
	}

	public void setShcid(String shcid) {
		this.shcid = shcid;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	/**
	 * Builds a new MessageModel on each call. The description is computed from warn_type and ext
	 * through WarnMsgUtils, so when no extension was set the lookup receives the empty-string
	 * default of ext rather than null.
	 */
	public MessageModel getDBModel() {
		MessageModel msg = new MessageModel();
		msg.setType(warn_type);
		msg.setDevId(dev_id);
		msg.setDesc(WarnMsgUtils.getWarnMsgDesc(warn_type, ext));
		msg.setTime(time_);
		msg.setMsg_id(msg_id);
		msg.setExt(ext);
		return msg;
	}
}
