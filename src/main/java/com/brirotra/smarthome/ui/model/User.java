/*
 * Holds the gateway id, user name and password of one saved login.
 */
package com.brirotra.smarthome.ui.model;

/**
 * A remembered login: gateway HouseIEEE, user name and password.
 */
public class User {
	private String houseIeee;
	private String userName;
	private String passWord;

	public String getHouseIeee() {
		return houseIeee;
	}
	public void setHouseIeee(String houseIeee) {
		this.houseIeee = houseIeee;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	/** The dropdown line. */
	@Override
	public String toString() {
		// The password is left out; a null field prints as null, so houseIeee A1 with no user name
		// gives A1 null.
		return houseIeee + " " + userName;
	}
}
