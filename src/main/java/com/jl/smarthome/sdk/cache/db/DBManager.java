/*
 * Persists the SDK's devices, modes, rooms and warning messages in a local SQLite database and
 * rebuilds model objects from the stored rows. Every call goes through one static SQLiteDatabase,
 * opened by DatabaseHelper when a DBManager is built, normally by getInstance with the context
 * held by Config. Most device, mode and room writes run inside
 * beginTransaction/setTransactionSuccessful/endTransaction, so a thrown exception rolls the whole
 * batch back and usually becomes a false result instead of propagating. Device info objects and
 * room mode id arrays are stored as JSON text and parsed back on read. A room id of -2 means all
 * rooms, and Integer.MIN_VALUE turns off a message filter.
 */
package com.jl.smarthome.sdk.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.jl.smarthome.sdk.cache.memory.MemoryCache;
import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.core.ClassScanner;
import com.jl.smarthome.sdk.model.MessageModel;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.model.Room;
import com.jl.smarthome.sdk.model.dev.abs.DevInfo;
import com.jl.smarthome.sdk.model.dev.abs.Device;
import com.jl.smarthome.sdk.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DBManager {
    /**
     * Static, so every DBManager shares the same handle; each constructor call replaces it, and
     * closeDB and resetDB act on whichever handle was opened last.
     */
    private static SQLiteDatabase db;
    private static DatabaseHelper helper;
    /**
     * Lazily created instance returned by getInstance; resetDB sets it to null to force a new one
     * to be built.
     */
    private static DBManager localDBInstance = null;

    /**
     * Builds a new helper and opens a writable handle, overwriting the static fields that all
     * instances use.
     */
    public DBManager(Context context) {
        helper = new DatabaseHelper(context);
        db = helper.getWritableDatabase();
    }

    /**
     * Reads column i as a boolean, treating any non-zero value as true; setBoolean gives the
     * matching 1/0 encoding.
     */
    private boolean getBoolean(Cursor cursor, int i) {
        return cursor.getInt(i) != 0;
    }

    /**
     * Creates the instance on first use from Config's context, so Config must already hold a
     * context before the first call.
     */
    public static DBManager getInstance() {
        if (localDBInstance == null) {
            localDBInstance = new DBManager(Config.getConfig().getContext());
        }
        return localDBInstance;
    }

    /**
     * Closes the current handle and then the helper, ignoring any error from either one (for
     * example an already closed database). It then drops the instance and builds a new one, which
     * reopens the database.
     */
    public static void resetDB() {
        try {
            db.close();
        } catch (Exception e) {
        }
        try {
            helper.close();
        } catch (Exception e) {
        }
        localDBInstance = null;
        getInstance();
    }

    private int setBoolean(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Inserts one device only if no row has its dev_id; an existing row is left as it is. The
     * lookup runs inside the transaction opened first, and the early return ends that transaction
     * without marking it successful, so nothing is committed on that path. If the insert throws,
     * the exception is swallowed and the transaction ends uncommitted.
     */
    public void Devices_Add(Device device) {
        db.beginTransaction();
        Cursor cursor = db.rawQuery("Select * from Devices where dev_id=?", new String[]{"" + device.getId() + ""});
        if (cursor.moveToNext()) {
            cursor.close();
            db.endTransaction();
            return;
        }
        cursor.close();
        try {
            // The info object is stored as JSON in the info column; Devices_Query turns it back
            // into the type-specific class.
            String json = new Gson().toJson(device.getInfo());
            Object[] bindArgs = new Object[9];
            bindArgs[0] = Integer.valueOf(device.getId());
            bindArgs[1] = Integer.valueOf(device.getType());
            bindArgs[2] = device.getName();
            bindArgs[3] = Integer.valueOf(device.getRoom_id());
            bindArgs[4] = Integer.valueOf(device.getOrder());
            bindArgs[5] = Integer.valueOf(device.isOnline() ? 1 : 0);
            bindArgs[6] = device.getPic();
            bindArgs[7] = json;
            // New rows always get is_new = 0, and use_count is not written here.
            bindArgs[8] = Integer.valueOf(0);
            db.execSQL("INSERT INTO Devices(dev_id,type,name,room_id,dev_order,online,pic,info,is_new)VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)", bindArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Upserts each device by dev_id inside one transaction. An existing row gets its type, name,
     * room, order, online flag, picture and info overwritten, while is_new and use_count keep
     * their stored values. A missing row is inserted with is_new 0. If any statement throws, all
     * changes from the list are rolled back and false is returned. Null or empty input returns
     * false without touching the table.
     */
    public boolean Devices_AddOrUpdate(ArrayList<Device> arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            return false;
        }
        db.beginTransaction();
        try {
            Gson gson = new Gson();
            Iterator<Device> it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Device next = it.next();
                String json = gson.toJson(next.getInfo());
                Cursor cursor = db.rawQuery("SELECT * FROM Devices where dev_id=? ", new String[]{"" + next.getId() + ""});
                boolean exists = cursor.moveToNext();
                cursor.close();
                if (exists) {
                    Object[] updateArgs = new Object[8];
                    updateArgs[0] = Integer.valueOf(next.getType());
                    updateArgs[1] = next.getName();
                    updateArgs[2] = Integer.valueOf(next.getRoom_id());
                    updateArgs[3] = Integer.valueOf(next.getOrder());
                    updateArgs[4] = Integer.valueOf(next.isOnline() ? 1 : 0);
                    updateArgs[5] = next.getPic();
                    updateArgs[6] = json;
                    updateArgs[7] = Integer.valueOf(next.getId());
                    db.execSQL("UPDATE Devices set type=?,name=?,room_id=?,dev_order=?,online=?,pic=?,info=? WHERE dev_id=?", updateArgs);
                } else {
                    Object[] insertArgs = new Object[9];
                    insertArgs[0] = Integer.valueOf(next.getId());
                    insertArgs[1] = Integer.valueOf(next.getType());
                    insertArgs[2] = next.getName();
                    insertArgs[3] = Integer.valueOf(next.getRoom_id());
                    insertArgs[4] = Integer.valueOf(next.getOrder());
                    insertArgs[5] = Integer.valueOf(next.isOnline() ? 1 : 0);
                    insertArgs[6] = next.getPic();
                    insertArgs[7] = json;
                    insertArgs[8] = Integer.valueOf(0);
                    db.execSQL("INSERT INTO Devices(dev_id,type,name,room_id,dev_order,online,pic,info,is_new)VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)", insertArgs);
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces the devices of one room: rows with that room_id, or every row when roomId is -2,
     * are deleted first, then each device is upserted as in the other overload. The delete runs
     * inside the same transaction but before the try, so an exception in the loop rolls the delete
     * back too. Example: with roomId 3, a device id 7 whose row sits in room 5 survives the
     * delete, so it is found and updated, taking the room_id the device carries. Null or empty
     * input deletes nothing and returns false.
     */
    public synchronized boolean Devices_AddOrUpdate(ArrayList<Device> arrayList, int roomId) {
        if (arrayList != null) {
            if (arrayList.size() != 0) {
                db.beginTransaction();
                // -2 stands for all rooms
                if (roomId == -2) {
                    db.execSQL("DELETE FROM Devices ");
                } else {
                    db.execSQL("DELETE FROM Devices where room_id=?", new String[]{"" + roomId + ""});
                }
                try {
                    Gson gson = new Gson();
                    Iterator<Device> it = arrayList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Device next = it.next();
                        String json = gson.toJson(next.getInfo());
                        Cursor cursor = db.rawQuery("SELECT * FROM Devices where dev_id=? ", new String[]{"" + next.getId() + ""});
                        boolean exists = cursor.moveToNext();
                        cursor.close();
                        if (exists) {
                            Object[] updateArgs = new Object[8];
                            updateArgs[0] = Integer.valueOf(next.getType());
                            updateArgs[1] = next.getName();
                            updateArgs[2] = Integer.valueOf(next.getRoom_id());
                            updateArgs[3] = Integer.valueOf(next.getOrder());
                            updateArgs[4] = Integer.valueOf(next.isOnline() ? 1 : 0);
                            updateArgs[5] = next.getPic();
                            updateArgs[6] = json;
                            updateArgs[7] = Integer.valueOf(next.getId());
                            db.execSQL("UPDATE Devices set type=?,name=?,room_id=?,dev_order=?,online=?,pic=?,info=? WHERE dev_id=?", updateArgs);
                        } else {
                            Object[] insertArgs = new Object[9];
                            insertArgs[0] = Integer.valueOf(next.getId());
                            insertArgs[1] = Integer.valueOf(next.getType());
                            insertArgs[2] = next.getName();
                            insertArgs[3] = Integer.valueOf(next.getRoom_id());
                            insertArgs[4] = Integer.valueOf(next.getOrder());
                            insertArgs[5] = Integer.valueOf(next.isOnline() ? 1 : 0);
                            insertArgs[6] = next.getPic();
                            insertArgs[7] = json;
                            insertArgs[8] = Integer.valueOf(0);
                            db.execSQL("INSERT INTO Devices(dev_id,type,name,room_id,dev_order,online,pic,info,is_new)VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)", insertArgs);
                        }
                    }
                    db.setTransactionSuccessful();
                    return true;
                } catch (Exception e) {
                    return false;
                } finally {
                    db.endTransaction();
                }
            }
        }
        return false;
    }

    /**
     * Deletes by dev_id; a missing row changes nothing, and any exception is swallowed with the
     * transaction left uncommitted.
     */
    public void Devices_Delete(Device device) {
        db.beginTransaction();
        try {
            db.execSQL("Delete From  Devices WHERE dev_id=?", new Object[]{Integer.valueOf(device.getId())});
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Loads every device row. Columns are read by position, so the order of the SELECT list
     * matters: is_new sits at index 8 and is not read, and use_count is at 9. A row whose
     * conversion throws is skipped and the rest are still returned, for example when its info JSON
     * doesn't parse into the class found for its type.
     */
    public ArrayList<Device> Devices_Query() {
        Gson gson = new Gson();
        ArrayList<Device> arrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT dev_id,type,name,room_id,dev_order,online,pic,info,is_new is_new,use_count FROM Devices", null);
        while (cursor.moveToNext()) {
            try {
                Device device = new Device();
                device.setId(cursor.getInt(0));
                device.setType(cursor.getInt(1));
                device.setName(cursor.getString(2));
                device.setRoom_id(cursor.getInt(3));
                device.setOrder(cursor.getInt(4));
                // Only a stored 1 counts as online, matching the 1/0 written by the insert and
                // update methods.
                device.setOnline(cursor.getInt(5) == 1);
                device.setPic(cursor.getString(6));
                // The device type code selects the concrete DevInfo class that Gson deserializes
                // the info JSON into.
                Class modelClass = ClassScanner.findModelByCode(device.getType());
                device.setInfo((DevInfo) gson.fromJson(cursor.getString(7), modelClass));
                device.setUse_count(cursor.getInt(9));
                arrayList.add(device);
            } catch (Exception e) {
            }
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Uses the same row mapping as Devices_Query(), limited to one room unless roomId is -2, which
     * selects all rows.
     */
    public ArrayList<Device> Devices_Query(int roomId) {
        Gson gson = new Gson();
        ArrayList<Device> arrayList = new ArrayList<>();
        // -2 stands for all rooms
        Cursor cursor = roomId == -2 ? db.rawQuery("SELECT dev_id,type,name,room_id,dev_order,online,pic,info,is_new is_new,use_count FROM Devices", null) : db.rawQuery("SELECT dev_id,type,name,room_id,dev_order,online,pic,info,is_new is_new,use_count FROM Devices WHERE room_id=?", new String[]{"" + roomId + ""});
        while (cursor.moveToNext()) {
            try {
                Device device = new Device();
                device.setId(cursor.getInt(0));
                device.setType(cursor.getInt(1));
                device.setName(cursor.getString(2));
                device.setRoom_id(cursor.getInt(3));
                device.setOrder(cursor.getInt(4));
                device.setOnline(cursor.getInt(5) == 1);
                device.setPic(cursor.getString(6));
                Class modelClass = ClassScanner.findModelByCode(device.getType());
                device.setInfo((DevInfo) gson.fromJson(cursor.getString(7), modelClass));
                device.setUse_count(cursor.getInt(9));
                arrayList.add(device);
            } catch (Exception e) {
            }
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Replaces the whole table with the list in one transaction: all rows are deleted, then each
     * device is inserted with is_new 0. use_count isn't part of the insert, so counts stored
     * before the delete are not carried over. If any insert throws, the delete is rolled back as
     * well and false is returned. Null or empty input returns false and leaves the table
     * unchanged.
     */
    public boolean Devices_Refresh(ArrayList<Device> arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            return false;
        }
        db.beginTransaction();
        db.execSQL("DELETE FROM Devices");
        try {
            Iterator<Device> it = arrayList.iterator();
            Gson gson = new Gson();
            while (it.hasNext()) {
                Device next = it.next();
                String json = gson.toJson(next.getInfo());
                Object[] bindArgs = new Object[9];
                bindArgs[0] = Integer.valueOf(next.getId());
                bindArgs[1] = Integer.valueOf(next.getType());
                bindArgs[2] = next.getName();
                bindArgs[3] = Integer.valueOf(next.getRoom_id());
                bindArgs[4] = Integer.valueOf(next.getOrder());
                bindArgs[5] = Integer.valueOf(next.isOnline() ? 1 : 0);
                bindArgs[6] = next.getPic();
                bindArgs[7] = json;
                bindArgs[8] = Integer.valueOf(0);
                db.execSQL("INSERT INTO Devices(dev_id,type,name,room_id,dev_order,online,pic,info,is_new)VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)", bindArgs);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Overwrites one device's row by dev_id, including use_count, which the list overload doesn't
     * write. An update that matches no row still commits and returns true, so this method never
     * creates a device.
     */
    public boolean Devices_Save(Device device) {
        db.beginTransaction();
        try {
            Gson gson = new Gson();
            String json = gson.toJson(device.getInfo());
            db.execSQL("UPDATE Devices set type=?,name=?,room_id=?,dev_order=?,online=?,pic=?,info=?,use_count=? WHERE dev_id=?", new Object[]{Integer.valueOf(device.getType()), device.getName(), Integer.valueOf(device.getRoom_id()), Integer.valueOf(device.getOrder()), Integer.valueOf(device.isOnline() ? 1 : 0), device.getPic(), json, Integer.valueOf(device.getUse_count()), Integer.valueOf(device.getId())});
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates each listed device by dev_id in one transaction, leaving use_count and is_new
     * untouched. Devices without a row are not inserted. Any exception rolls back the whole list
     * and returns false.
     */
    public boolean Devices_Save(ArrayList<Device> arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            return false;
        }
        db.beginTransaction();
        try {
            Gson gson = new Gson();
            for (int i = 0; i < arrayList.size(); i++) {
                Device device = arrayList.get(i);
                String json = gson.toJson(device.getInfo());
                db.execSQL("UPDATE Devices set type=?,name=?,room_id=?,dev_order=?,online=?,pic=?,info=? WHERE dev_id=?", new Object[]{Integer.valueOf(device.getType()), device.getName(), Integer.valueOf(device.getRoom_id()), Integer.valueOf(device.getOrder()), Integer.valueOf(device.isOnline() ? 1 : 0), device.getPic(), json, Integer.valueOf(device.getId())});
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Upserts modes by mode_id in one transaction, as Devices_AddOrUpdate does for devices;
     * updates leave use_count as stored. Any exception rolls back all changes and returns false,
     * and null or empty input returns false.
     */
    public boolean Mode_AddOrUpdate(ArrayList<Mode> arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            return false;
        }
        db.beginTransaction();
        try {
            Iterator<Mode> it = arrayList.iterator();
            while (it.hasNext()) {
                Mode next = it.next();
                Cursor cursor = db.rawQuery("SELECT * FROM Modes where mode_id = ?", new String[]{"" + next.getId() + ""});
                boolean exists = cursor.moveToNext();
                cursor.close();
                if (exists) {
                    db.execSQL("UPDATE Modes set name=?,pic=?,desc=?,room_id=? WHERE mode_id=? ", new Object[]{next.getName(), next.getPic(), next.getDesc(), Integer.valueOf(next.getRoom_id()), Integer.valueOf(next.getId())});
                } else {
                    db.execSQL("INSERT INTO Modes(mode_id,name,pic,desc,room_id)VALUES(?, ?, ?, ?, ?)", new Object[]{Integer.valueOf(next.getId()), next.getName(), next.getPic(), next.getDesc(), Integer.valueOf(next.getRoom_id())});
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every mode row; returns false only if the delete throws.
     */
    public boolean Mode_Clean() {
        db.beginTransaction();
        try {
            db.execSQL("Delete  from Modes");
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads the modes of one room, or all modes when roomId is -2, mapping columns by position in
     * the SELECT list. Rows that fail to convert are skipped.
     */
    public synchronized ArrayList<Mode> Mode_Query(int roomId) {
        ArrayList<Mode> arrayList = new ArrayList<>();
        // -2 stands for all rooms
        Cursor cursor = roomId == -2 ? db.rawQuery("SELECT mode_id,name,pic,desc,room_id,use_count FROM Modes", null) : db.rawQuery("SELECT mode_id,name,pic,desc,room_id,use_count FROM Modes WHERE room_id=?", new String[]{"" + roomId + ""});
        while (cursor.moveToNext()) {
            try {
                Mode mode = new Mode();
                mode.setId(cursor.getInt(0));
                mode.setName(cursor.getString(1));
                mode.setPic(cursor.getString(2));
                mode.setDesc(cursor.getString(3));
                mode.setRoom_id(cursor.getInt(4));
                mode.setUse_count(cursor.getInt(5));
                arrayList.add(mode);
            } catch (Exception e) {
            }
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Updates one mode by mode_id, including use_count; a missing row still yields true.
     */
    public boolean Mode_Save(Mode mode) {
        db.beginTransaction();
        try {
            db.execSQL("UPDATE Modes set name=?,pic=?,desc=?,room_id=?,use_count=? WHERE mode_id=? ", new Object[]{mode.getName(), mode.getPic(), mode.getDesc(), Integer.valueOf(mode.getRoom_id()), Integer.valueOf(mode.getUse_count()), Integer.valueOf(mode.getId())});
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes all modes and inserts the list in one transaction, so a failed insert rolls back the
     * delete too. Unlike Rooms_Refresh, an empty list returns false and leaves the table as it
     * was.
     */
    public boolean Modes_Refresh(ArrayList<Mode> arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            return false;
        }
        db.beginTransaction();
        db.execSQL("DELETE FROM Modes");
        try {
            Iterator<Mode> it = arrayList.iterator();
            while (it.hasNext()) {
                Mode next = it.next();
                db.execSQL("INSERT INTO Modes(mode_id,name,pic,desc,room_id)VALUES(?, ?, ?, ?, ?)", new Object[]{Integer.valueOf(next.getId()), next.getName(), next.getPic(), next.getDesc(), Integer.valueOf(next.getRoom_id())});
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts a room only if its room_id has no row, with the same begin-then-check steps as
     * Devices_Add, so the early return commits nothing. The room's mode id array is stored as JSON
     * text that Room_Query parses back into an int[].
     */
    public void Room_Add(Room room) {
        db.beginTransaction();
        Cursor cursor = db.rawQuery("Select * from Rooms where room_id=?", new String[]{"" + room.getId() + ""});
        if (cursor.moveToNext()) {
            cursor.close();
            db.endTransaction();
            return;
        }
        cursor.close();
        try {
            db.execSQL("INSERT INTO Rooms(room_id,name,pic,mode_ids) VALUES(?, ?, ?, ?)", new Object[]{Integer.valueOf(room.getId()), room.getName(), room.getPic(), GsonUtils.toJson(room.getMode_id())});
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every room row; returns false only if the delete throws.
     */
    public boolean Room_Clean() {
        db.beginTransaction();
        try {
            db.execSQL("Delete from Rooms");
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes one room by room_id and swallows any error. Devices and modes that carry that
     * room_id are not changed here.
     */
    public void Room_Delete(Room room) {
        db.beginTransaction();
        try {
            db.execSQL("Delete from  Rooms where room_id = ?", new Object[]{Integer.valueOf(room.getId())});
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads all rooms, turning the mode_ids JSON back into an int[]. A row whose conversion throws
     * is left out.
     */
    public ArrayList<Room> Room_Query() {
        ArrayList<Room> arrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT room_id,name,pic,mode_ids FROM Rooms", null);
        while (cursor.moveToNext()) {
            try {
                Room room = new Room();
                room.setId(cursor.getInt(0));
                room.setName(cursor.getString(1));
                room.setPic(cursor.getString(2));
                room.setMode_id(GsonUtils.fromJson(cursor.getString(3), int[].class));
                arrayList.add(room);
            } catch (Exception e) {
            }
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Updates name, picture and mode ids by room_id; returns true even when no row matches.
     */
    public boolean Room_Save(Room room) {
        db.beginTransaction();
        try {
            db.execSQL("UPDATE Rooms set name=?,pic=?,mode_ids=? WHERE room_id=? ", new Object[]{room.getName(), room.getPic(), GsonUtils.toJson(room.getMode_id()), Integer.valueOf(room.getId())});
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Upserts rooms by room_id in one transaction; any exception rolls back every change and
     * returns false.
     */
    public boolean Rooms_AddOrUpdate(ArrayList<Room> arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            return false;
        }
        db.beginTransaction();
        try {
            Iterator<Room> it = arrayList.iterator();
            while (it.hasNext()) {
                Room next = it.next();
                Cursor cursor = db.rawQuery("SELECT * FROM Rooms where room_id = ?", new String[]{"" + next.getId() + ""});
                boolean exists = cursor.moveToNext();
                cursor.close();
                if (exists) {
                    db.execSQL("UPDATE Rooms set name=?,pic=?,mode_ids=? WHERE room_id=? ", new Object[]{next.getName(), next.getPic(), GsonUtils.toJson(next.getMode_id()), Integer.valueOf(next.getId())});
                } else {
                    db.execSQL("INSERT INTO Rooms(room_id,name,pic,mode_ids) VALUES(?, ?, ?, ?)", new Object[]{Integer.valueOf(next.getId()), next.getName(), next.getPic(), GsonUtils.toJson(next.getMode_id())});
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces all rooms with the list in one transaction. Only null is rejected: an empty list
     * still runs the delete and commits, leaving the Rooms table empty. A failing insert rolls the
     * delete back.
     */
    public boolean Rooms_Refresh(ArrayList<Room> arrayList) {
        if (arrayList == null) {
            return false;
        }
        db.beginTransaction();
        db.execSQL("DELETE FROM Rooms");
        try {
            Iterator<Room> it = arrayList.iterator();
            while (it.hasNext()) {
                Room next = it.next();
                db.execSQL("INSERT INTO Rooms(room_id,name,pic,mode_ids) VALUES(?, ?, ?, ?)", new Object[]{Integer.valueOf(next.getId()), next.getName(), next.getPic(), GsonUtils.toJson(next.getMode_id())});
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Adds a message only when no row has the same time_ string, so two messages with identical
     * time text are stored once. It uses no transaction and returns false whether or not a row was
     * inserted.
     */
    public boolean WarningMessage_Add(MessageModel messageModel) {
        Cursor cursor = db.rawQuery("SELECT * from Message where time_=?", new String[]{messageModel.getTime()});
        if (!cursor.moveToNext()) {
            db.execSQL("INSERT INTO Message(msg_id,dev_id,area_id,type_,desc_,time_)VALUES(?, ?, ?, ?,?,?)", new Object[]{Integer.valueOf(messageModel.getId()), Integer.valueOf(messageModel.getDevId()), Integer.valueOf(messageModel.getAreaId()), Integer.valueOf(messageModel.getType()), messageModel.getDesc(), messageModel.getTime()});
        }
        cursor.close();
        return false;
    }

    public boolean WarningMessage_Clear() {
        db.execSQL("delete from Message");
        return true;
    }

    /**
     * Reports whether any row's msg_id equals the model's id. exists starts as true, so the method
     * returns true if rawQuery throws. The cursor is closed on every path.
     */
    public boolean WarningMessage_Exist(MessageModel messageModel) {
        boolean exists = true;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM Message Where msg_id =?", new String[]{"" + messageModel.getId() + ""});
            if (cursor.getCount() > 0) {
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                exists = false;
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return exists;
    }

    /**
     * Lists messages newest first, filtered by any of type_, is_show, flag and bypass. Passing
     * Integer.MIN_VALUE for a parameter drops that filter.
     */
    public ArrayList<MessageModel> WarningMessage_Query(int type, int isShow, int flag, int bypass) {
        HashMap hashMap = new HashMap();
        hashMap.put("type_", Integer.valueOf(type));
        hashMap.put("is_show", Integer.valueOf(isShow));
        hashMap.put("flag", Integer.valueOf(flag));
        hashMap.put("bypass", Integer.valueOf(bypass));
        // Integer.MIN_VALUE means "no filter" for that column
        if (type == Integer.MIN_VALUE) {
            hashMap.remove("type_");
        }
        if (isShow == Integer.MIN_VALUE) {
            hashMap.remove("is_show");
        }
        if (flag == Integer.MIN_VALUE) {
            hashMap.remove("flag");
        }
        if (bypass == Integer.MIN_VALUE) {
            hashMap.remove("bypass");
        }
        // Builds the WHERE clause by joining each remaining column=value pair with and. Example:
        // type 2, flag 1 and the other two at MIN_VALUE give " where type_=2  and flag=1 ", or the
        // same pairs in the other order, since HashMap key order isn't fixed. With all four at
        // MIN_VALUE the map is empty and no WHERE clause is added.
        String str = "";
        if (hashMap.size() > 0) {
            String str2 = " where ";
            Object[] array = hashMap.keySet().toArray();
            int index = 0;
            while (true) {
                if (index >= array.length) {
                    break;
                }
                str2 = str2 + array[index] + "=" + hashMap.get(array[index]) + " ";
                if (index != array.length - 1) {
                    str2 = str2 + " and ";
                }
                index++;
            }
            str = str2;
        }
        // Column positions here drive the reads below. Index 0 is the row's _id, which becomes the
        // model id that WarningMessage_Read matches on, while msg_id goes into msg_id.
        Cursor cursor = db.rawQuery("select _id,msg_id,area_id,dev_id,type_,desc_,time_,flag,is_show,bypass from Message " + (str + " order by time_ desc"), null);
        ArrayList<MessageModel> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            try {
                MessageModel messageModel = new MessageModel();
                messageModel.setId(cursor.getInt(0));
                messageModel.setMsg_id(cursor.getInt(1));
                messageModel.setAreaId(cursor.getInt(2));
                messageModel.setDevId(cursor.getInt(3));
                messageModel.setType(cursor.getInt(4));
                messageModel.setDesc(cursor.getString(5));
                messageModel.setTime(cursor.getString(6));
                // flag and is_show are true only when stored as 1; WarningMessage_UnReadCount
                // counts flag=1 rows as unread.
                messageModel.setFlag(cursor.getInt(7) == 1);
                messageModel.setShow(cursor.getInt(8) == 1);
                messageModel.setBypass(cursor.getInt(9) == 0);
                arrayList.add(messageModel);
            } catch (Exception e) {
            }
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Marks one message read by setting flag to 0 on the row whose _id equals the model id, as
     * loaded by WarningMessage_Query. It returns false in every case.
     */
    public boolean WarningMessage_Read(MessageModel messageModel) {
        db.execSQL("UPDATE Message set flag=? where _id=?", new Object[]{0, Integer.valueOf(messageModel.getId())});
        return false;
    }

    /**
     * Clears the unread flag on every message, so WarningMessage_UnReadCount then returns 0. The
     * result is always false.
     */
    public boolean WarningMessage_ReadAll() {
        db.execSQL("UPDATE Message set flag=0 ");
        return false;
    }

    /**
     * Counts rows with flag=1; returns 0 if COUNT(*) yields no row.
     */
    public int WarningMessage_UnReadCount() {
        int count = 0;
        Cursor cursor = db.rawQuery("SELECT Count(*) from Message where flag=1", null);
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Empties the device, room and mode tables, each statement on its own without a transaction.
     * It then clears the matching MemoryCache collections so the in-memory copies match the empty
     * tables. Messages are kept.
     */
    public void clearData() {
        db.execSQL("delete from Devices");
        db.execSQL("delete from Rooms");
        db.execSQL("delete from Modes");
        MemoryCache.memDevice.clear();
        MemoryCache.memMode.clear();
        MemoryCache.memRoom.clear();
    }

    /**
     * Closes the shared handle; resetDB is how this class opens a new one.
     */
    public void closeDB() {
        db.close();
    }

    /**
     * Returns the number of device rows, or 0 when the query throws; the cursor is closed on each
     * path.
     */
    public int getDevicesCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT count(*) FROM Devices", null);
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
                if (cursor != null) {
                    cursor.close();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return count;
    }

    /**
     * Uses the same counting steps for Modes, printing the error message before returning 0 on
     * failure.
     */
    public int getModesCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT count(*) FROM Modes", null);
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
                if (cursor != null) {
                    cursor.close();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            System.out.println("SQLITE_ERROR:" + e.getLocalizedMessage());
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return count;
    }

    /**
     * Works the same as getModesCount, for the Rooms table.
     */
    public int getRoomsCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT count(*) FROM Rooms", null);
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
                if (cursor != null) {
                    cursor.close();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            System.out.println("SQLITE_ERROR:" + e.getLocalizedMessage());
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return count;
    }
}
