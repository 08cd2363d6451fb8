/*
 * Holds the fields that a card read fills. Example prints these fields by reflection, so adding a
 * public field adds it to that output.
 */
package com.af.plugins.android.zt;

/**
 * 读卡结果：卡的应答串及按卡类型解析出的各项数据
 */
public class ReadCard {

	public byte[] byRecv;// 卡应答（数据从第4字节起）
	public int intRecv;// 应答长度
	public String strRecv;// 应答的十六进制串
	/**
	 * Set to 0 for an Rf card and 1 for a CPU card, as noted.
	 */
	public int IsRfOrCpu;// 0是Rf 1是CPU
	public int intCardType;
	public int IsCardChackBad;
	public int IsMeterChackBad;
	public int buyCount;// 购气次数
	public int isND;

	public String cardNum, cardType, cardDate, JTLJParm, cardCheckYear, cardCheckDay, cardBadYear, cardBadDay,
			cardWarnQL1, cardWarnQL2, remainAmount, dateParm, hisGasParm, checkParm, meterCheckYear, meterBadYear,
			meterWarnQL1, meterWarnQL2, meterTZQL, meterLastTZQL, meterLastTZDate, workNum, meterParm,
			meterPriParm, priceParm, newPriParm, stateParm;
}
