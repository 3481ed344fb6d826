/*
 * Contract of the smart-home SDK. Device, room, mode and scene commands, IR operations, arming,
 * binding and login each return a Result. Alongside these sit lifecycle calls (init, initCache,
 * unInit), listener registration and lookups that answer from a local cache.
 */
package com.jl.smarthome.sdk;

import com.jl.smarthome.sdk.core.QueueStatus;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.model.Direction;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.model.Room;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.util.ArrayList;

public interface API {
	void addListener(IListener listener);

	Result applyMode(Mode modeDevice);

	Result arm();

	Result bindDevice(Device serverDevice, Device clientDevice, String attrName);

	Result changeDev(Device dev, int type);

	void clearCache();

	Result devDel(Device dev);

	Result devEnable(Device dev, boolean enable);

	Result devRename(Device dev, String newName);

	Result disArm();

	Result downLoadScene(Device modeDevice, int[] devIds);

	Result factory(Device dev);

	Result getBindList(Device dev);

	/**
	 * In APIImpl this reads the local cache and delivers the list in a posted message, while
	 * getDevList sends a request instead.
	 */
	Result getCacheDevList(int roomId);

	/**
	 * Returns the cached object directly, unlike the list lookups, which hand back a Result.
	 */
	Mode getCacheModeById(int id);

	Result getCacheModeList();

	Room getCacheRoomById(int id);

	Result getCacheRoomList();

	/**
	 * Returns the framework status code.
	 */
	int getChannelType();

	Result getDevList(int roomId);

	QueueStatus getFrameWorkInfo();

	Result getIRList(Device irDevice, String irType);

	Result getModeList();

	Result getRoomList();

	Result getSceneList(Device modeDevice);

	Result getTime();

	/**
	 * In APIImpl the type is passed unchanged to the cache, and the matching items are returned
	 * directly.
	 */
	ArrayList<Object> getUsualObject(int type);

	Result getVersion();

	/**
	 * In APIImpl this must run first, because it creates the framework that almost every other
	 * method uses.
	 */
	void init();

	/**
	 * In APIImpl this starts the framework, so it has to follow init.
	 */
	void initCache();

	Result irApply(Device irDevice, int irId);

	Result irDelete(Device irDevice, int irId);

	Result irLearn(Device irDevice, int irId);

	/**
	 * In APIImpl this gives false until init has run.
	 */
	boolean isChannelConnected();

	Result lock(Device dev);

	/**
	 * The first argument is the controller id, followed by the user name and the password.
	 */
	Result login(String shcid, String usr, String pwd);

	Result move(Device moveDevice, Direction direction, int rate, boolean withOnoff);

	Result moveToLevel(Device moveDevice, int percent, int rate, boolean isOn);

	Result mute(Device dev);

	Result off(Device onoffDevice);

	Result on(Device onoffDevice);

	Result permit(int sec);

	Result reboot(Device dev);

	void removeListener(IListener listener);

	Result ring(Device dev);

	/**
	 * In APIImpl this flushes the framework and sends no command.
	 */
	void route();

	Result sendCMD(String cmd);

	Result setBgLight(Device dev, boolean isOpen);

	Result setRGB(Device dev, int r, int g, int b);

	Result stepMove(Device moveDevice, Direction direction, int percent, int rate, boolean isOn);

	Result stopMove(Device dev);

	Result textControl(String spell);

	Result toggle(Device onoffDevice);

	Result unBindDevice(Device serverDevice, Device clientDevice, String attrName);

	/**
	 * In APIImpl this does nothing if init never ran.
	 */
	void unInit();

	Result unLock(Device dev);

	Result updatePwd(String usrName, String oldPwd, String newPwd);
}
