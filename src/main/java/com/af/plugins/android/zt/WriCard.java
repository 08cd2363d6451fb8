/*
 * Holds the fields a card write needs. Example sets them by name from "name=value" arguments,
 * converting to int or long.
 */
package com.af.plugins.android.zt;

/**
 * 写卡参数
 */
public class WriCard {

	public int cardType;
	public int buyCount;// 购气次数
	public long amount;// 购气量
	public String cardNum;
	public String wriParm;
	public String serverIP;// 密钥服务器 "host:port"
	public String checkBadParm;
	public String parmSetParm;
	public String dateTime;// yyyyMMddHHmmss
	public String workNum;
	public String changeMeterParm;
}
