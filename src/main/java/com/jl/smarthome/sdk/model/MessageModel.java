/*
 * Plain holder for one message: ids, type, description, extra text, time, area and device ids, and
 * three boolean flags. Unlike most models here it does not extend SHModel, so it is not
 * Serializable through that base.
 */
package com.jl.smarthome.sdk.model;

public class MessageModel
{
    private int id;
    private int type;
    private String desc;
    /**
     * Starts as an empty string, so getExt returns "" rather than null until setExt stores
     * something else; the other String fields start null.
     */
    private String ext = "";
    private String time;
    /**
     * Read through isShow and written through setShow.
     */
    private boolean isShow;
    private boolean bypass;
    private int areaId;
    private boolean flag;
    /**
     * Kept apart from id: getMsg_id and setMsg_id reach this field, while id has its own getId and
     * setId.
     */
    private int msg_id;
    private int devId;

    public int getAreaId()
    {
        return this.areaId;
    }

    public String getDesc()
    {
        return this.desc;
    }

    public int getDevId()
    {
        return this.devId;
    }

    public String getExt()
    {
        return this.ext;
    }

    public boolean getFlag()
    {
        return this.flag;
    }

    public int getId()
    {
        return this.id;
    }

    public int getMsg_id()
    {
        return this.msg_id;
    }

    public String getTime()
    {
        return this.time;
    }

    public int getType()
    {
        return this.type;
    }

    public boolean isBypass()
    {
        return this.bypass;
    }

    public boolean isShow()
    {
        return this.isShow;
    }

    public void setAreaId(int areaId)
    {
        this.areaId = areaId;
    }

    public void setBypass(boolean bypass)
    {
        this.bypass = bypass;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public void setDevId(int devId)
    {
        this.devId = devId;
    }

    public void setExt(String ext)
    {
        this.ext = ext;
    }

    public void setFlag(boolean flag)
    {
        this.flag = flag;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setMsg_id(int msgId)
    {
        this.msg_id = msgId;
    }

    public void setShow(boolean isShow)
    {
        this.isShow = isShow;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public void setType(int type)
    {
        this.type = type;
    }
}
