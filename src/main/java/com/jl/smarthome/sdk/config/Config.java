/*
 * Holds the shared connection settings: client id, cloud and management addresses and ports, local
 * controller address, port and id, login, and an Android Context. Fields start with defaults and
 * are changed through setters on the single instance.
 */
package com.jl.smarthome.sdk.config;

import android.content.Context;

public class Config {

	/**
	 * Created by the first getConfig call, or replaced through setConfig.
	 */
	private static Config config;
	
	private String clientID="clientID";
	private String cloudIP="203.0.113.10";
	private int cloudPort=1883;
	/**
	 * Without a setter call, cloudMngIp stays null and cloudMngPort stays 0.
	 */
	private String cloudMngIp;
	private int cloudMngPort;
	private String shcIp="192.168.1.100";
	private int    shcPort=80;
	private String shcID="0000000000005634";
	/**
	 * userName, passWord and context stay null until they are set.
	 */
	private String userName;
	private String passWord;
	private Context context;


    
	public static Config getConfig() {
		// The instance is created lazily and then kept, so a setter change is seen by every later
		// getConfig caller.
		if(config == null){
			config = new Config();
		}
		return config;
	}

	public static void setConfig(Config config) {
		// Passing null makes the next getConfig build a fresh instance with the default values.
		Config.config = config;
	}

	public String getClientID() {
		return clientID;
	}

	public String getCloudIP() {
		return cloudIP;
	}

	public String getCloudMngIp() {
		return cloudMngIp;
	}
	
	public int getCloudMngPort() {
		return cloudMngPort;
	}

	public int getCloudPort() {
		return cloudPort;
	}

	public Context getContext() {
		return context;
	}

	public String getPassWord() {
		return passWord;
	}

	public String getShcID() {
		return shcID;
	}

	public String getShcIp() {
		return shcIp;
	}

	public int getShcPort() {
		return shcPort;
	}

	public String getUserName() {
		return userName;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setCloudIP(String cloudIP) {
		this.cloudIP = cloudIP;
	}

	public void setCloudMngIp(String cloudMngIp) {
		this.cloudMngIp = cloudMngIp;
	}

	public void setCloudMngPort(int cloudMngPort) {
		this.cloudMngPort = cloudMngPort;
	}

	public void setCloudPort(int cloudPort) {
		this.cloudPort = cloudPort;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setShcID(String shcID) {
		this.shcID = shcID;
	}

	public void setShcIp(String shcIp) {
		this.shcIp = shcIp;
	}

	public void setShcPort(int shcPort) {
		this.shcPort = shcPort;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	

}
