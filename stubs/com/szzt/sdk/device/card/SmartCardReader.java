/*
 * Stand-in (设备替身) for the ZT handheld SDK's contact (IC) card reader: the card in it is a card-image file.
 */
package com.szzt.sdk.device.card;

public class SmartCardReader {

	private final ImageCard card;

	public SmartCardReader(String cardImage) {
		card = new ImageCard(cardImage);
	}

	/** 向卡座slot发送APDU，应答（数据+SW1 SW2）写入resp，返回应答长度 */
	public int transmit(int slot, byte[] apdu, byte[] resp) {
		// The slot is ignored here, unlike the SDK reader, which uses that card slot.
		return card.transmit(apdu, resp);
	}
}
