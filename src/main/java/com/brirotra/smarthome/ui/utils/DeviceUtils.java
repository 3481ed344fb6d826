/*
 * Maps SDK Device objects to UI widgets, and reads or writes their info fields by reflection.
 * Icons are found by name: the simple class name of the device info plus "Icon" is looked up in
 * the rect or squal icon package, with DefaultIcon as the fallback. List items come from an
 * instanceof chain instead. Room names and the arm state come from MemoryCache. Two type filters
 * decide which devices appear on the control and home pages.
 */
package com.brirotra.smarthome.ui.utils;

import android.content.Context;

import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.ui.device.rect.icon.DefaultIcon;
import com.brirotra.smarthome.ui.device.rect.icon.abs.DeviceIcon;
import com.brirotra.smarthome.ui.device.rect.item.ColorLightItem;
import com.brirotra.smarthome.ui.device.rect.item.DefaultItem;
import com.brirotra.smarthome.ui.device.rect.item.DeviceItem;
import com.brirotra.smarthome.ui.device.rect.item.DimmableLightItem;
import com.brirotra.smarthome.ui.device.rect.item.DoorLockItem;
import com.brirotra.smarthome.ui.device.rect.item.OnOffItem;
import com.brirotra.smarthome.ui.device.rect.item.SensorItem;
import com.brirotra.smarthome.ui.device.rect.item.ShadeItem;
import com.brirotra.smarthome.ui.device.rect.item.WarnDeviceItem;
import com.jl.smarthome.sdk.cache.memory.MemoryCache;
import com.jl.smarthome.sdk.consts.DeviceType;
import com.jl.smarthome.sdk.model.Room;
import com.jl.smarthome.sdk.model.dev.ColorLight;
import com.jl.smarthome.sdk.model.dev.DimmableLight;
import com.jl.smarthome.sdk.model.dev.DoorLock;
import com.jl.smarthome.sdk.model.dev.Shade;
import com.jl.smarthome.sdk.model.dev.WarnDevice;
import com.jl.smarthome.sdk.model.dev.ZBCoordinator;
import com.jl.smarthome.sdk.model.dev.abs.DevInfo;
import com.jl.smarthome.sdk.model.dev.abs.Device;
import com.jl.smarthome.sdk.model.dev.abs.OnOffDev;
import com.jl.smarthome.sdk.model.dev.abs.SensorDev;
import com.jl.smarthome.sdk.model.dev.abs.ZBDevInfo;
import com.jl.smarthome.sdk.utils.FieldUtils;

import java.lang.reflect.Field;

public class DeviceUtils {
	
	/**
	 * For example, ColorLight info loads "...rect.icon.ColorLightIcon"; the first declared
	 * constructor is called with (context, dev), and any failure, such as no such class or a
	 * constructor of another shape, prints the trace and gives DefaultIcon.
	 */
	public static DeviceIcon getRectDeviceIcon(Context context, Device dev) {
		DeviceIcon icon = null;
		try {
			Class<?> clazz = Class.forName("com.brirotra.smarthome.ui.device.rect.icon." + dev.getInfo().getClass().getSimpleName() + "Icon");
			icon = (DeviceIcon) clazz.getDeclaredConstructors()[0].newInstance(context, dev);
		} catch (Exception e) {
			if (e != null) {
				e.printStackTrace();
			}
		}
		if (icon == null) {
			icon = new DefaultIcon(context, dev);
		}
		return icon;
	}

	/**
	 * Same lookup as getRectDeviceIcon, but in the squal icon package and with its own
	 * DefaultIcon.
	 */
	public static com.brirotra.smarthome.ui.device.squal.icon.abs.DeviceIcon getSqualDeviceIcon(Context context, Device dev) {
		com.brirotra.smarthome.ui.device.squal.icon.abs.DeviceIcon icon = null;
		try {
			Class<?> clazz = Class.forName("com.brirotra.smarthome.ui.device.squal.icon." + dev.getInfo().getClass().getSimpleName() + "Icon");
			icon = (com.brirotra.smarthome.ui.device.squal.icon.abs.DeviceIcon) clazz.getDeclaredConstructors()[0].newInstance(context, dev);
		} catch (Exception e) {
			if (e != null) {
				e.printStackTrace();
			}
		}
		if (icon == null) {
			icon = new com.brirotra.smarthome.ui.device.squal.icon.DefaultIcon(context, dev);
		}
		return icon;
	}

	/**
	 * Order matters because the later instanceof checks are broader. OnOffDev is checked last, so
	 * more specific light, shade, lock and warning types match first.
	 */
	public static DeviceItem getDeviceItem(Context context, Device dev) {
		DeviceItem item;
		DevInfo info = dev.getInfo();
		if(info instanceof ColorLight) {
			item = new ColorLightItem(context, dev);
		} else if(info instanceof DimmableLight) {
			item = new DimmableLightItem(context, dev);
		} else if(info instanceof Shade) {
			item = new ShadeItem(context, dev);
		} else if(info instanceof SensorDev) {
			item = new SensorItem(context, dev);
		} else if(info instanceof DoorLock) {
			item = new DoorLockItem(context, dev);
		} else if(info instanceof WarnDevice) {
			item = new WarnDeviceItem(context, dev);
		} else if(info instanceof OnOffDev) {
			item = new OnOffItem(context, dev);
		} else {
			item = new DefaultItem(context, dev);
		}
		return item;
	}

	//设备是否开着
	public static boolean isDevOnOff(Device dev) {
		// The on_off value's text is compared with "on"; any exception, such as a missing field or
		// a null value, gives false.
		boolean ret = false;
		try {
			DevInfo info = dev.getInfo();
			Field f = FieldUtils.findField(info, "on_off");
			f.setAccessible(true);
			ret = f.get(info).toString().equals("on");
		} catch (Exception e) {
		}
		return ret;
	}
	//设备是否报警
	public static boolean isDevAlarm(Device dev) {
		boolean ret = false;
		try {
			DevInfo info = dev.getInfo();
			Field f = FieldUtils.findField(info, "alarm");
			f.setAccessible(true);
			// Comparing the text with "true" accepts both a Boolean true and the string "true".
			ret = f.get(info).toString().equals("true");
		} catch (Exception e) {
		}
		return ret;
	}

	//设置设备开关状态（本地）
	public static void setDevOnOff(Device dev, String onoff) {
		// Changes only the in-memory info object; if the field is missing or does not accept a
		// String, the exception is swallowed and nothing changes.
		try {
			DevInfo info = dev.getInfo();
			Field f = FieldUtils.findField(info, "on_off");
			f.setAccessible(true);
			f.set(info, onoff);
		} catch (Exception e) {
		}
	}

	public static boolean isShowInControl(Device dev) {
		// Hides coordinators, sub-switches, scenes, PIR sensors, cameras and IR repeaters from the
		// control list.
		return (dev.getType() != DeviceType.ZBCOORDINATOR
				&& dev.getType() != DeviceType.SUBONOFF
				&& dev.getType() != DeviceType.SCENE
				&& dev.getType() != DeviceType.PERSONIR
				&& dev.getType() != DeviceType.IPCAMERA
				&& dev.getType() != DeviceType.IRREPEATER);
	}
	
	/**
	 * Anything that is not a Device always shows; devices use a wider exclusion than
	 * isShowInControl, also hiding AC, BM, TV, door sensor, CO and water types.
	 */
	public static boolean isShowInHomePage(Object obj) {
		if (obj instanceof Device) {
			Device dev = (Device) obj;
			if (dev.getType() == DeviceType.ZBCOORDINATOR
					|| dev.getType() == DeviceType.SUBONOFF
					|| dev.getType() == DeviceType.IRREPEATER
					|| dev.getType() == DeviceType.SCENE
					|| dev.getType() == DeviceType.PERSONIR
					|| dev.getType() == DeviceType.IPCAMERA
					|| dev.getType() == DeviceType.AC
					|| dev.getType() == DeviceType.BM
					|| dev.getType() == DeviceType.TV
					|| dev.getType() == DeviceType.DOORSENSOR
					|| dev.getType() == DeviceType.CO
					|| dev.getType() == DeviceType.WATER) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取设备相应字段的参数值
	 * @param dev
	 * @param name(参考 ColorLight.java)
	 * @return
	 */
	public static <T> T getDevInfoValue(Device dev, String name, T def) {
		try {
			DevInfo info = dev.getInfo();
			// getDeclaredField searches only the runtime class, not its superclasses, so inherited
			// fields fail and def is returned; the cast is unchecked, so a wrong T fails at the
			// caller.
			Field f = info.getClass().getDeclaredField(name);
			f.setAccessible(true);
			def = (T) f.get(info);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return def;
	}

	/**
	 * 获取设备相应字段的参数值（只支持一级继承）
	 * @param dev
	 * @param name(参考 ZBDevInfo.java)
	 * @return
	 */
	public static <T> T getZBDevInfoValue(Device dev, String name, T def) {
		try {
			DevInfo info = dev.getInfo();
			// The field is looked up on ZBDevInfo itself, so fields declared there can be read
			// from any subclass instance; info that is not a ZBDevInfo makes get throw, and def is
			// returned.
			Field f = ZBDevInfo.class.getDeclaredField(name);
			f.setAccessible(true);
			def = (T) f.get(info);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return def;
	}

	public static void setDevInfoValue(Device dev, String name, Object value) {
		try {
			DevInfo info = dev.getInfo();
			// Like getDevInfoValue, only fields declared on the runtime class are found; Field.set
			// unboxes a wrapper such as Boolean for a primitive field.
			Field f = info.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(info, value);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static int getDevTypeDesId(Device dev) {
		// For example, ColorLight info gives "dt_colorlight"; getIdentifier returns 0 when no
		// string resource has that name.
		String n = "dt_" + dev.getInfo().getClass().getSimpleName().toLowerCase();
		return MyApp.getAppContext().getResources().getIdentifier(n, "string", MyApp.getAppContext().getPackageName());
	}

	public static String getRoomName(Device dev) {
		Room room = MemoryCache.memRoom.get(dev.getRoom_id());
		// An unknown room id gives an empty name rather than null.
		return (room != null) ? room.getName() : "";
	}

	public static String getRoomName(int devid) {
		// An unknown devid gives an empty name, as an unknown room does.
		Device dev = MemoryCache.memDevice.get(devid);
		return (dev != null) ? getRoomName(dev) : "";
	}

	/**
	 * 设备是否是安防设备
	 * @param dev
	 * @return
	 */
	public static boolean isCIEDevice(Device dev) {
		return dev.getType() == DeviceType.PERSONIR ||
				dev.getType() == DeviceType.DOORSENSOR ||
				dev.getType() == DeviceType.CO ||
				dev.getType() == DeviceType.WATER ||
				dev.getType() == DeviceType.WINDRANI ||
				dev.getType() == DeviceType.DOORLOOK;
	}

	//获取布防状态
	public static boolean getArmStatus() {
		// The first coordinator found decides the result; with no coordinator in the cache the
		// state is false.
		for (Device dev : MemoryCache.memDevice.devices) {
			if (dev.getType() == DeviceType.ZBCOORDINATOR) {
				return ((ZBCoordinator) dev.getInfo()).isArm();
			}
		}
		return false;
	}

	//设置布防状态
	public static void setArmStatus(boolean isArm) {
		// Only the first coordinator is updated, through its "arm" field, and only locally.
		for (Device dev : MemoryCache.memDevice.devices) {
			if (dev.getType() == DeviceType.ZBCOORDINATOR) {
				setDevInfoValue(dev, "arm", isArm);
				break;
			}
		}
	}
}
