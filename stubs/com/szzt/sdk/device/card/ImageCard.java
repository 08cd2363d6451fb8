/*
 * Stand-in (设备替身): the IC card in the ZT handheld's readers, made on a card-image file.
 * Not the device or its SDK: it answers APDUs as an ISO 7816 card would, from and into that file.
 *
 * Card-image file, one line per file of the card: "<id in hex> <content in hex>" (a directory may
 * have no content); "purse XXXXXXXX" is the electronic purse (3 bytes of whole units, 1 of hundredths);
 * "#" starts a comment. Updates are written back to the file.
 */
package com.szzt.sdk.device.card;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ImageCard {

	private final Path path;
	private final List<String> lines;
	private final Map<Integer, byte[]> files = new HashMap<>();
	private final Map<Integer, Integer> lineOf = new HashMap<>();
	private byte[] purse;
	private int purseLine;
	private int current = -1;// 当前文件
	private byte[] amount;// INITIALIZE 后待圈存/圈提的金额
	private boolean unload;
	private final SecureRandom random = new SecureRandom();

	ImageCard(String cardImage) {
		path = Paths.get(cardImage);
		try {
			lines = new ArrayList<>(Files.readAllLines(path));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).replaceAll("#.*", "").trim();
			if (line.isEmpty())
				continue;
			String[] parts = line.split("\\s+");
			byte[] content = parts.length > 1 ? hex(parts[1]) : new byte[0];
			if (parts[0].equals("purse")) {
				purse = content;
				purseLine = i;
			} else {
				files.put(Integer.parseInt(parts[0], 16), content);
				lineOf.put(Integer.parseInt(parts[0], 16), i);
			}
		}
	}

	int transmit(byte[] apdu, byte[] resp) {
		byte[] answer = answer(apdu);
		System.arraycopy(answer, 0, resp, 0, answer.length);
		return answer.length;
	}

	private byte[] answer(byte[] apdu) {
		int command = (apdu[0] & 0xFF) << 8 | (apdu[1] & 0xFF);
		int p1 = apdu[2] & 0xFF, p2 = apdu[3] & 0xFF;
		int len = apdu.length > 4 ? apdu[4] & 0xFF : 0;
		byte[] data = Arrays.copyOfRange(apdu, Math.min(5, apdu.length), apdu.length);
		switch (command) {
		case 0x00A4: {// SELECT FILE
			int id = (data[0] & 0xFF) << 8 | (data[1] & 0xFF);
			if (!files.containsKey(id))
				return sw(0x6A82);
			current = id;
			return sw(0x9000);
		}
		case 0x00B0:// READ BINARY
		case 0x00D6:// UPDATE BINARY
			if ((p1 & 0x80) == 0)
				return binary(current, p1 << 8 | p2, len, command == 0x00D6 ? data : null);
			if (files.containsKey(p1 & 0x1F))
				current = p1 & 0x1F;// 短文件标识的文件成为当前文件
			return binary(p1 & 0x1F, p2, len, command == 0x00D6 ? data : null);
		case 0x00B2:// READ RECORD
		case 0x00DC:// UPDATE RECORD
			return binary(p2 >> 3 == 0 ? current : p2 >> 3, (p1 - 1) * len, len, command == 0x00DC ? data : null);
		case 0x0084: {// GET CHALLENGE
			byte[] challenge = new byte[len];
			random.nextBytes(challenge);
			return ok(challenge);
		}
		case 0x805C:// GET BALANCE
			return purse == null ? sw(0x6A81) : ok(purse);
		case 0x8050: {// INITIALIZE FOR LOAD (00) / UNLOAD (01)
			if (purse == null)
				return sw(0x6A81);
			unload = p1 == 1;
			amount = Arrays.copyOfRange(data, 1, 5);
			byte[] init = new byte[16];
			random.nextBytes(init);
			System.arraycopy(purse, 0, init, 0, 4);
			return ok(init);
		}
		case 0x8052: {// CREDIT
			if (amount == null)
				return sw(0x6985);
			long value = value(purse) + (unload ? -value(amount) : value(amount));
			purse = new byte[] { (byte) (value / 100 >> 16), (byte) (value / 100 >> 8), (byte) (value / 100), (byte) (value % 100) };
			amount = null;
			lines.set(purseLine, "purse " + hex(purse));
			save();
			return sw(0x9000);
		}
		default:
			return sw(0x9000);
		}
	}

	/** 读或写（write 非空）文件 file 自 offset 起 len 字节 */
	private byte[] binary(int file, int offset, int len, byte[] write) {
		byte[] content = files.get(file);
		if (content == null)
			return sw(0x6A82);
		if (offset < 0 || offset + len > content.length)
			return sw(0x6B00);
		if (write == null)
			return ok(Arrays.copyOfRange(content, offset, offset + len));
		if (write.length != len)
			return sw(0x6700);
		System.arraycopy(write, 0, content, offset, len);
		lines.set(lineOf.get(file), String.format("%04x %s", file, hex(content)));
		save();
		return sw(0x9000);
	}

	private void save() {
		try {
			Files.write(path, lines);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** 钱包形式（3字节整数，1字节小数）的值，以0.01为单位 */
	private static long value(byte[] p) {
		return ((p[0] & 0xFFL) << 16 | (p[1] & 0xFF) << 8 | (p[2] & 0xFF)) * 100 + (p[3] & 0xFF);
	}

	private static byte[] ok(byte[] data) {
		byte[] answer = Arrays.copyOf(data, data.length + 2);
		answer[data.length] = (byte) 0x90;
		return answer;
	}

	private static byte[] sw(int sw) {
		return new byte[] { (byte) (sw >> 8), (byte) sw };
	}

	private static byte[] hex(String s) {
		byte[] bytes = new byte[s.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(String.format("%02x", b & 0xFF));
		return sb.toString();
	}
}
