/*
 * Implements API by turning each command into a HashMap: the op_name entry names the operation and
 * the other keys carry its arguments. The map goes to Framework.send, and its Result is returned
 * unchanged. Cache reads instead take data from the Framework's cache; for lists, they post a
 * RawMsg holding the list under a fresh UUID seq and return a success Result carrying the same
 * seq, so the caller can pair the two. getInstance wraps a single instance in a LoggingProxy. init
 * must come first, because it creates the Framework the other methods use; only isChannelConnected
 * and unInit check whether it exists.
 */
package com.jl.smarthome.sdk;

import com.jl.smarthome.sdk.cache.db.DBManager;
import com.jl.smarthome.sdk.core.Framework;
import com.jl.smarthome.sdk.core.QueueStatus;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.model.Direction;
import com.jl.smarthome.sdk.model.MessageRes;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.model.RawMsg;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.model.Room;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/***
 * 
 * <p>
 * <b>api实现</b>
 * </p>
 * 
 *          <li>功能：api实现。</li>
 * 
 */
public class APIImpl implements API {
	/**
	 * Holds the proxy rather than the raw APIImpl, so every call made through getInstance passes
	 * through LoggingProxy.
	 */
	private static API api = null;
	/**
	 * Null until init runs; each call to init replaces it with a new Framework.
	 */
	private Framework frameWork;

	public static API getInstance() {
		if (api == null) {
			// The cast throws ClassCastException unless createProxy returns an object that
			// implements API.
			api = (API) new LoggingProxy().createProxy(new APIImpl());
		}
		return api;
	}

	public void addListener(IListener listener) {
		this.frameWork.addListener(listener);
	}

	
	public Result applyMode(Mode modeDevice) {
		
		// Every command map has this shape: op_name selects the operation, and here id carries the
		// mode's id.
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "apply_mode");
		data.put("id", modeDevice.getId());
		return this.frameWork.send(data);
	}

	
	public Result arm() {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "arm");
		return this.frameWork.send(data);
	}

	
	public Result bindDevice(Device serverDevice, Device clientDevice, String attrName) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		// server_id and client_id take the two devices' ids, and attr_name is sent as given;
		// unBindDevice builds the same keys.
		data.put("op_name", "bind_device");
		data.put("server_id", serverDevice.getId());
		data.put("client_id", clientDevice.getId());
		data.put("attr_name", attrName);
		return this.frameWork.send(data);
	}

	
	public Result changeDev(Device dev, int type) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "change_dev");
		data.put("id", dev.getId());
		// The int type is sent exactly as passed, with no check against known values.
		data.put("type", type);
		return this.frameWork.send(data);
	}

	
	public void clearCache() {

		// Goes to DBManager directly and never touches frameWork.
		DBManager.getInstance().clearData();
	}

	
	public Result devDel(Device dev) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		// The operation name is del_dev, with its words in the opposite order from the method
		// name.
		data.put("op_name", "del_dev");
		data.put("id", dev.getId());
		return this.frameWork.send(data);
	}

	
	public Result devEnable(Device dev, boolean enable) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "dev_enable");
		data.put("id", dev.getId());
		data.put("enable", enable);
		return this.frameWork.send(data);
	}

	
	public Result devRename(Device dev, String newName) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "dev_rename");
		data.put("id", dev.getId());
		data.put("name", newName);
		return this.frameWork.send(data);
	}

	
	public Result disArm() {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "disarm");
		return this.frameWork.send(data);
	}

	
	public Result downLoadScene(Device modeDevice, int[] devIds) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "download_scene");
		data.put("id", modeDevice.getId());
		// The int array is stored as the array object itself under the scene key.
		data.put("scene", devIds);
		return this.frameWork.send(data);
	}

	
	public Result factory(Device dev) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "factory");
		data.put("id", dev.getId());
		return this.frameWork.send(data);
	}

	
	public Result getBindList(Device dev) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "get_bindlist");
		data.put("id", dev.getId());
		return this.frameWork.send(data);
	}

	
	public Result getCacheDevList(int roomId) {
		
		String seq = UUID.randomUUID().toString();
		// The status is success whatever the cache holds, so an empty list still produces a
		// success Result.
		Result result = MessageRes.getResult(MessageRes.STATUS_SCUCESS);
		result.setSeq(seq);
		// The room id is passed through unchanged to the cache lookup.
		ArrayList<Device> devices = this.frameWork.getCache().getDevices(roomId);
		RawMsg rawMsg = new RawMsg();
		rawMsg.setSeq(seq);
		rawMsg.setMsgId("get_devlist");
		// The devices travel only in this message, under msgId get_devlist, the same op name that
		// getDevList sends; the returned Result holds only the seq and the status.
		rawMsg.setTag(devices);
		this.frameWork.postMessage(rawMsg);
		return result;
	}

	
	public Mode getCacheModeById(int id) {
		
		// Returned synchronously from the cache, and no message is posted.
		return this.frameWork.getCache().getModeById(id);
	}

	
	public Result getCacheModeList() {
		
		// Follows the same two-part reply as getCacheDevList, but the posted msgId is
		// get_modelist.
		String seq = UUID.randomUUID().toString();
		Result result = MessageRes.getResult(MessageRes.STATUS_SCUCESS);
		result.setSeq(seq);
		ArrayList<Mode> list = this.frameWork.getCache().getModes(-2);
		RawMsg rawMsg = new RawMsg();
		rawMsg.setSeq(seq);
		rawMsg.setMsgId("get_modelist");
		rawMsg.setTag(list);
		this.frameWork.postMessage(rawMsg);
		return result;
	}

	
	public Room getCacheRoomById(int id) {
		
		return this.frameWork.getCache().getRoomById(id);
	}

	
	public Result getCacheRoomList() {
		
		// Follows the same two-part reply as getCacheDevList, but the posted msgId is
		// get_roomlist.
		String seq = UUID.randomUUID().toString();
		Result result = MessageRes.getResult(MessageRes.STATUS_SCUCESS);
		result.setSeq(seq);
		ArrayList<Room> list = this.frameWork.getCache().getRooms();
		RawMsg rawMsg = new RawMsg();
		rawMsg.setSeq(seq);
		rawMsg.setMsgId("get_roomlist");
		rawMsg.setTag(list);
		this.frameWork.postMessage(rawMsg);
		return result;
	}

	
	public int getChannelType() {
		// Throws NullPointerException if init has not run, unlike isChannelConnected.
		return this.frameWork.getStatus();
	}

	
	public Result getDevList(int roomId) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "get_devlist");
		// The room goes out under room_id rather than id, unlike the device commands.
		data.put("room_id", roomId);
		return this.frameWork.send(data);
	}

	
	public QueueStatus getFrameWorkInfo() {
		return this.frameWork.getQueueStatus();
	}

	
	public Result getIRList(Device irDevice, String irType) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "get_irlist");
		data.put("id", irDevice.getId());
		// The IR type string is sent unchanged under ir_type.
		data.put("ir_type", irType);
		return this.frameWork.send(data);
	}

	
	public Result getModeList() {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "get_modelist");
		return this.frameWork.send(data);
	}

	
	public Result getRoomList() {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "get_roomlist");
		return this.frameWork.send(data);
	}

	
	public Result getSceneList(Device modeDevice) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "get_scenelist");
		data.put("id", modeDevice.getId());
		return this.frameWork.send(data);
	}

	
	public Result getTime() {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "get_time");
		return this.frameWork.send(data);
	}

	
	public ArrayList<Object> getUsualObject(int type) {
		
		// Returns the cache's own result without wrapping it in a Result or posting a message.
		return this.frameWork.getCache().getAllItems(type);
	}

	
	public Result getVersion() {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "get_version");
		return this.frameWork.send(data);
	}

	
	public void init() {
		// init only creates and initialises the Framework; starting it is the separate initCache
		// step.
		this.frameWork = new Framework();
		this.frameWork.init();

	}

	
	public void initCache() {
		// Calls start on the Framework that init created, so it throws if init has not run.
		this.frameWork.start();
	}

	
	public Result irApply(Device irDevice, int irId) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "ir_apply");
		data.put("id", irDevice.getId());
		// irId goes out as ir_index; irApply, irDelete and irLearn build the same map and differ
		// only in op_name.
		data.put("ir_index", irId);
		return this.frameWork.send(data);
	}

	
	public Result irDelete(Device irDevice, int irId) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "ir_delete");
		data.put("id", irDevice.getId());
		data.put("ir_index", irId);
		return this.frameWork.send(data);
	}

	
	public Result irLearn(Device irDevice, int irId) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "ir_learn");
		data.put("id", irDevice.getId());
		data.put("ir_index", irId);
		return this.frameWork.send(data);
	}

	
	public boolean isChannelConnected() {
		// Returns false instead of throwing when init has not yet created the framework.
		return this.frameWork != null ? this.frameWork.isConnected() : false;
	}

	
	public Result lock(Device dev) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "lock");
		data.put("id", dev.getId());
		return this.frameWork.send(data);
	}

	
	public Result login(String shcid, String usr, String pwd) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "login");
		// The credentials are put in the map exactly as given.
		data.put("shcid", shcid);
		data.put("user_name", usr);
		data.put("pwd", pwd);
		return this.frameWork.send(data);
	}


//  参数说明：
//  op_name：操作命令（例如：move)
//  id: 设备id
//  direction：移动方向
	
	public Result move(Device moveDevice, Direction direction, int rate, boolean withOnoff) {
		
		// direction is sent as its toString text, while rate and with_onoff are sent unchanged.
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "move");
		data.put("id", moveDevice.getId());
		data.put("direction", direction.toString());
		data.put("rate", rate);
		data.put("with_onoff", withOnoff);
		return this.frameWork.send(data);
	}


//  参数说明：
//    op_name：操作命令（例如：move_to_level )
//    id: 设备id
	
	public Result moveToLevel(Device moveDevice, int level, int transition_time, boolean withOnoff) {
		
		// The arguments the interface names percent, rate and isOn arrive here in that order as
		// level, transition_time and withOnoff, and the keys use these names.
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "move_to_level");
		data.put("id", moveDevice.getId());
		data.put("level", level);
		data.put("transition_time", transition_time);
		data.put("with_onoff", withOnoff);
		return this.frameWork.send(data);
	}


//  参数说明：
//  op_name：操作命令（例如：mute)
//  id: 设备id
	
	public Result mute(Device dev) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "mute");
		data.put("id", dev.getId());
		return this.frameWork.send(data);
	}


//  参数说明：
//    op_name：操作命令（例如：off）
//    id: 设备id
	
	public Result off(Device onoffDevice) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "off");
		data.put("id", onoffDevice.getId());
		return this.frameWork.send(data);
	}


//op_name：操作命令（例如：on）
//id: 设备id
	
	public Result on(Device onoffDevice) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "on");
		data.put("id", onoffDevice.getId());
		return this.frameWork.send(data);
	}


//  参数说明：
//  op_name：操作命令（例如：permit)
//  sec: 秒数
	
	public Result permit(int sec) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "permit");
		// The number of seconds is sent as given, with no bounds applied here.
		data.put("sec", sec);
		return this.frameWork.send(data);
	}


	
	public Result reboot(Device dev) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "reboot");
		data.put("id", dev.getId());
		return this.frameWork.send(data);
	}

	public void removeListener(IListener listener) {
		this.frameWork.removeListener(listener);
	}

	
	public Result ring(Device dev) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "ring");
		data.put("id", dev.getId());
		return this.frameWork.send(data);
	}

	
	public void route() {
		// Builds no command map; it only calls flush on the framework.
		this.frameWork.flush();

	}

	
	public Result sendCMD(String cmd) {
		return null;
	}

	
	public Result setBgLight(Device dev, boolean isOpen) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "set_bglight");
		data.put("id", dev.getId());
		data.put("open", isOpen);
		return this.frameWork.send(data);
	}

	
	public Result setRGB(Device dev, int r, int g, int b) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "set_rgb");
		data.put("id", dev.getId());
		// The three colour components are sent as given, each under its own key.
		data.put("r", r);
		data.put("g", g);
		data.put("b", b);
		return this.frameWork.send(data);
	}


//  参数说明：
//  op_name：操作命令（例如：step_move)
//  id: 设备id
//  direction：移动方向
	
	public Result stepMove(Device moveDevice, Direction direction, int step, int transition_time, boolean withOnoff) {
		
		// The arguments the interface names percent, rate and isOn arrive here as step,
		// transition_time and withOnoff, and direction is sent as its toString text.
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "step_move");
		data.put("id", moveDevice.getId());
		data.put("direction", direction.toString());
		data.put("step", step);
		data.put("transition_time", transition_time);
		data.put("with_onoff", withOnoff);
		return this.frameWork.send(data);
	}


//        参数说明：
//    op_name：操作命令（例如：stop_move)
//    id: 设备id
	
	public Result stopMove(Device dev) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "stop_move");
		data.put("id", dev.getId());
		return this.frameWork.send(data);
	}

	
	public Result textControl(String spell) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "text_control");
		// The text is sent as given under the text key.
		data.put("text", spell);
		return this.frameWork.send(data);
	}


//  参数说明：
//    op_name：操作命令（例如：toggle)
//    id: 设备id
	
	public Result toggle(Device onoffDevice) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "toggle");
		data.put("id", onoffDevice.getId());
		return this.frameWork.send(data);
	}

	
	public Result unBindDevice(Device serverDevice, Device clientDevice, String attrName) {
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "unbind_device");
		data.put("server_id", serverDevice.getId());
		data.put("client_id", clientDevice.getId());
		data.put("attr_name", attrName);
		return this.frameWork.send(data);
	}

	
	public void unInit() {
		// Does nothing if init never ran. Otherwise it shuts the framework down but keeps the
		// reference, so isChannelConnected afterwards queries the framework that was shut down.
		if (this.frameWork != null)
			this.frameWork.shutdown();
	}

	
	public Result unLock(Device dev) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("op_name", "unlock");
		data.put("id", dev.getId());
		return this.frameWork.send(data);
	}

	
	public Result updatePwd(String usrName, String oldPwd, String newPwd) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		// The user name and both passwords go out unchanged under user_name, old_pwd and new_pwd.
		data.put("op_name", "update_pwd");
		data.put("user_name", usrName);
		data.put("old_pwd", oldPwd);
		data.put("new_pwd", newPwd);
		return this.frameWork.send(data);
	}

}
