/*
 * Stand-in (设备替身) for the ZT handheld SDK's contactless (RF) card reader: the card in it is a card-image file.
 */
package com.szzt.sdk.device.card;

public class ContactlessCardReader {

	private final ImageCard card;

	public ContactlessCardReader(String cardImage) {
		card = new ImageCard(cardImage);
	}

	/** 发送APDU，应答（数据+SW1 SW2）写入resp，返回应答长度 */
	public int transmit(byte[] apdu, byte[] resp) {
		return card.transmit(apdu, resp);
	}
}
