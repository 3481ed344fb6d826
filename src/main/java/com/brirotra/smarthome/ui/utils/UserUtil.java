/*
 * Keeps saved logins as one string under key users in the cache preferences file, one record per
 * user written as house-user-password followed by a comma. addUser and delUser each load the full
 * list, change it and write it all back. A record is matched by house and user name together.
 */
package com.brirotra.smarthome.ui.utils;

import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.ui.model.User;

import java.util.ArrayList;
import java.util.Iterator;

public class UserUtil {
	
	public static void addUser(String houseIeee, String userName, String pwd){
		ArrayList<User> users = loadUsers();
		boolean find  = false;
		// A match only has its password replaced; otherwise a new record is appended. The list is
		// saved in either case.
		for (User user : users) {
			if(user.getHouseIeee().equals(houseIeee)&&user.getUserName().equals(userName)){
				find = true;
				user.setUserName(userName);
				user.setPassWord(pwd);
				user.setHouseIeee(houseIeee);
				
				break;
			}
		}
		if(!find){
			User user = new User();
			user.setUserName(userName);
			user.setPassWord(pwd);
			user.setHouseIeee(houseIeee);
			users.add(user);
		}
		saveUsers(users);
	}
	
	public static void delUser(String houseIeee, String userName){
		ArrayList<User> users = loadUsers();
		boolean find  = false;
		Iterator<User> it = users.iterator();
		// Every matching record is removed, and nothing is written when none matched.
		while (it.hasNext()) {
			User user = it.next();
			if(user.getHouseIeee().equals(houseIeee)&&user.getUserName().equals(userName)){
				find = true;
				it.remove();
			}
		}
		if(find){
			saveUsers(users);
		}
	}
	
	public static void saveUsers(ArrayList<User> users){
		String str = "";
		for(int i=0;i<users.size();i++){
			// For example, house a-b, user u and password p,1 are saved as a%2Db-u-p%2C1, with the
			// trailing comma.
			str += encode(users.get(i).getHouseIeee())+"-"+encode(users.get(i).getUserName())+"-"+encode(users.get(i).getPassWord())+",";
		}
		SPUtils.setApplicationStringValue(MyApp.getAppContext(), "cache", "users", str);
	}
	
	public static ArrayList<User> loadUsers(){
		ArrayList<User> users = new ArrayList<User>();
		String str =  SPUtils.getApplicationStringValue(MyApp.getAppContext(), "cache", "users", "");
		// An empty store splits into one empty string, which has one field and is skipped, so the
		// result is an empty list. Any record without exactly three fields is also skipped.
		String[] userStr1 = str.split(",");
		if(userStr1!=null&&userStr1.length>0){
			for(int i=0;i<userStr1.length;i++){
				String[] userStr2 = userStr1[i].split("-");
				if(userStr2!=null&&userStr2.length==3){
					User user = new User();
					user.setHouseIeee(decode(userStr2[0]));
					user.setUserName(decode(userStr2[1]));
					user.setPassWord(decode(userStr2[2]));
					users.add(user);
				}
			}
		}
		return users;
	}
	
	/** "%", "-" and "," in a field are saved as %25, %2D and %2C, so a record always splits into its three fields. */
	private static String encode(String s){
		return s.replace("%", "%25").replace("-", "%2D").replace(",", "%2C");
	}
	
	/**
	 * %25 is undone last, so an escaped literal %2D, stored as %252D, comes back as %2D and not as
	 * a hyphen.
	 */
	private static String decode(String s){
		return s.replace("%2D", "-").replace("%2C", ",").replace("%25", "%");
	}
}
