/*
 * Reads, writes and clears prepaid meter cards through the SDK's ContactlessCardReader or
 * SmartCardReader, sending hexadecimal APDU strings and parsing the replies into a ReadCard. Every
 * card exchange takes two steps in a fixed order. First rwSendData turns the hex text into bytes
 * and hands them to the in-memory FakeOutputStream. Then getReadData transmits that cached array
 * through the reader that isRfOrCpu selects and stores the reply in ReadCard.byRecv, intRecv and
 * strRecv. readRfCard walks a fixed file path and then branches on a card-type byte to fill
 * ReadCard text fields joined with $, | and *. writeRfCard and clearRfCard interleave card
 * commands with short TCP exchanges over the shared socket fields, and the server's replies are
 * often sent on to the card as commands.
 */
package com.af.plugins.android.zt;

import com.szzt.sdk.device.card.ContactlessCardReader;
import com.szzt.sdk.device.card.SmartCardReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Holds the reader handles, the fake stream pair that carries each command to getReadData, and the
 * socket state for server exchanges. All of this is instance state, so one instance handles one
 * card operation at a time. The status constants are derived by offset. READ_NO = NoCard_Err + 1 =
 * -1, so READ_01_Err = -1 + 2 = 1 and READ_30_Err = -1 + 31 = 30. Likewise Wri_NO = Wri_OK - 1 =
 * -1, so Wri_01_Err through Wri_25_Err evaluate to 1 through 25.
 */
public class BlueRW {

	// 没有可用的阅读器
	private static final int NoCard_Err = -2;

	// 阅读状态返回值
	// 阅读
	private static final int READ_OK = 0;
	// 阅读不成功
	private static final int READ_NO = NoCard_Err + 1;
	// 缺少-参数-寻卡类型
	private static final int READ_01_Err = READ_NO + 2;
	// 获得卡对象失败
	private static final int READ_02_Err = READ_NO + 3;
	// 不是有效的卡对象
	private static final int READ_03_Err = READ_NO + 4;
	// 应用错误:[获取用户区起始块]
	private static final int READ_04_Err = READ_NO + 5;
	// 获取用户区起始块ERR
	private static final int READ_05_Err = READ_NO + 6;
	// 应用错误:[获取加密区起始块]
	private static final int READ_06_Err = READ_NO + 7;
	// 获取加密区起始块ERR
	private static final int READ_07_Err = READ_NO + 8;
	// 卡错误：[初始化key]ERR
	private static final int READ_08_Err = READ_NO + 9;
	// 参数错误：找不到向量初始化参数
	private static final int READ_09_Err = READ_NO + 10;
	// 不支持的密钥校验方式
	private static final int READ_10_Err = READ_NO + 11;
	// 校验密钥错误
	private static final int READ_11_Err = READ_NO + 12;
	// 卡错误：[Cpu类]获取用户区起始地址错误
	private static final int READ_12_Err = READ_NO + 13;
	// 卡错误：[Cpu类]获取应用区起始地址错误
	private static final int READ_13_Err = READ_NO + 14;
	// 卡错误：[Cpu类]校验失败
	private static final int READ_14_Err = READ_NO + 15;
	// 校验快扇区的秘钥错误错误
	private static final int READ_15_Err = READ_NO + 16;

	// 读错误：读取扇区[ ]ERR
	private static final int READ_16_Err = READ_NO + 17;
	// 读错误：读取扇区[ ],块[ ]ERR
	private static final int READ_17_Err = READ_NO + 18;
	// 解析错误：块转为字符串ERR
	private static final int READ_18_Err = READ_NO + 19;
	// 解析错误：块转为字节ERR
	private static final int READ_19_Err = READ_NO + 20;
	// 解析书籍数字化二进制文件错误
	private static final int READ_20_Err = READ_NO + 21;
	// 解析基础信息文件ERR
	private static final int READ_21_Err = READ_NO + 22;
	// 解析目录文件ERR
	private static final int READ_22_Err = READ_NO + 23;
	// 解析文件数字化信息错误
	private static final int READ_23_Err = READ_NO + 24;
	// 解析主键信息错误
	private static final int READ_24_Err = READ_NO + 25;
	// 解析过期时间错误
	private static final int READ_25_Err = READ_NO + 26;
	// CPU卡错误：获取功能区起始块ERR
	private static final int READ_26_Err = READ_NO + 27;
	// CPU卡错误：设置功能区ERR
	private static final int READ_27_Err = READ_NO + 28;
	// 解析目录文件长度ERR
	private static final int READ_28_Err = READ_NO + 29;
	// 参数错误，验证不同源的主键
	private static final int READ_29_Err = READ_NO + 30;
	// 读错误：获取区块密码类型ERR
	private static final int READ_30_Err = READ_NO + 31;
	// 读错误：未知的密码类型，请更新APP
	private static final int READ_31_Err = READ_NO + 31;
	// 读错误：匹配密码错误
	private static final int READ_32_Err = READ_NO + 31;
	// 解析错误:验证密码ERR
	private static final int READ_33_Err = READ_NO + 31;
	// 参数错误：寻卡类型
	private static final int READ_34_Err = READ_NO + 31;

	// 写入状态返回值
	// 写入
	private static final int Wri_OK = 0;
	// 写入不成功
	private static final int Wri_NO = Wri_OK - 1;
	// 缺少-参数-寻卡类型
	private static final int Wri_01_Err = Wri_NO + 2;
	// 获得卡ID错误
	private static final int Wri_02_Err = Wri_NO + 3;
	// 不是有效的卡对象
	private static final int Wri_03_Err = Wri_NO + 4;
	// 应用错误:[获取用户区起始块]
	private static final int Wri_04_Err = Wri_NO + 5;
	// 获取用户区起始块ERR
	private static final int Wri_05_Err = Wri_NO + 6;
	// 应用错误:[获取加密区起始块]
	private static final int Wri_06_Err = Wri_NO + 7;
	// 获取加密区起始块ERR
	private static final int Wri_07_Err = Wri_NO + 8;
	// 卡错误：[初始化key]ERR
	private static final int Wri_08_Err = Wri_NO + 9;
	// 参数错误：找不到向量初始化参数
	private static final int Wri_09_Err = Wri_NO + 10;
	// 不支持的密钥校验方式
	private static final int Wri_10_Err = Wri_NO + 11;
	// 校验密钥错误
	private static final int Wri_11_Err = Wri_NO + 12;
	// 卡错误：[Cpu类]获取用户区起始地址错误
	private static final int Wri_12_Err = Wri_NO + 13;
	// 卡错误：[Cpu类]获取应用区起始地址错误
	private static final int Wri_13_Err = Wri_NO + 14;
	// 卡错误：[Cpu类]校验失败
	private static final int Wri_14_Err = Wri_NO + 15;
	// 校验快扇区的秘钥错误错误
	private static final int Wri_15_Err = Wri_NO + 16;
	// 写错误：写入扇区[ ]ERR
	private static final int Wri_16_Err = Wri_NO + 17;
	// 写错误：读取扇区[ ],块[ ]ERR
	private static final int Wri_17_Err = Wri_NO + 18;
	// 解析错误：块转为字符串ERR
	private static final int Wri_18_Err = Wri_NO + 19;
	// 解析错误：块转为字节ERR
	private static final int Wri_19_Err = Wri_NO + 20;
	// 获取卡语言代码ERR
	private static final int Wri_20_Err = Wri_NO + 21;
	// 写入基础信息文件ERR
	private static final int Wri_21_Err = Wri_NO + 22;
	// 写入目录文件ERR
	private static final int Wri_22_Err = Wri_NO + 23;
	// 写入文件数字化信息错误
	private static final int Wri_23_Err = Wri_NO + 24;
	// 写入主键信息错误
	private static final int Wri_24_Err = Wri_NO + 25;
	// 写错误：写入扇区[ ]ERR
	private static final int Wri_25_Err = Wri_NO + 26;

	/**
	 * Passed to getReadData together with the output stream. It has no members and carries no
	 * state.
	 */
	static class FakeInputStream {

	}

	/**
	 * Stands in for an output stream. write keeps only a reference to the whole array in cache and
	 * ignores off and len, and getReadData transmits cache. Each command must therefore be written
	 * immediately before its getReadData call. Because the array is not copied, it must not be
	 * changed between the two calls.
	 */
	static class FakeOutputStream {
		private byte[] cache;

		public void write(byte[] data, int off, int len) {
			// The previous command array is simply replaced. Nothing accumulates across writes, so
			// only the last write before a transmit counts.
			cache = data;
		}
	}

	/**
	 * Set by connectSocket and cleared by closeSocket. Every server exchange in writeRfCard and
	 * clearRfCard reuses this single field, so one exchange must be closed before the next
	 * connect.
	 */
	private Socket socket = null;

	/**
	 * Obtained from the socket in connectSocket and used for one request write per connection.
	 * closeSocket closes it and resets it to null.
	 */
	private OutputStream outStream = null;
	private InputStream inStream = null;
	/**
	 * Carries each command from rwSendData to getReadData. It is allocated once per instance and
	 * is overwritten by every exchange.
	 */
	private FakeOutputStream outputStream = new FakeOutputStream();
	private FakeInputStream inputStream = new FakeInputStream();
	/**
	 * Must be assigned by the caller before any operation when isRfOrCpu is 0, because getReadData
	 * calls its transmit with the cached command.
	 */
	public ContactlessCardReader rfReader;
	/**
	 * Must be assigned by the caller before any operation when isRfOrCpu is nonzero. It is used
	 * with the slot number in defaultReaderNo.
	 */
	public SmartCardReader icReader;
	/**
	 * Passed as the first argument of icReader.transmit. It is not consulted when the contactless
	 * reader is used.
	 */
	public int defaultReaderNo = 0;// 默认的阅读器
	/**
	 * Read by getReadData on every exchange and by readRfCard to pick the parsing path, so it must
	 * be set before the first call and kept stable while a card operation runs.
	 */
	public int isRfOrCpu;// 是否是Rf和CPU卡   0是Rf 1是CPU  分配初始化阅读器


	/**
	 * Reads the presented card and fills readCard. It returns READ_OK (0) on success, and -2 when
	 * a step reports that code. A failing command returns its step number, and any exception that
	 * no inner handler catches returns READ_NO (-1). Step numbers restart inside each card-type
	 * branch, so the same value, say 6, names different commands in different branches. The caller
	 * needs the card type to interpret a nonzero result. Fields not filled by the chosen branch
	 * keep their previous values.
	 */
	public int readRfCard(ReadCard readCard) {

		byte[] buff;

		try {

			// A value of 0 takes the contactless path, which selects files, reads a type byte and
			// parses per type. Any other value takes the short CPU path, which fills only the card
			// number, balance and purchase count.
			if (isRfOrCpu == 0) {
				// Records on the result which reader path produced the data, so callers know which
				// ReadCard fields are meaningful.
				readCard.IsRfOrCpu = 0;

				// 选择主文件
				buff = rwSendData("00a40000023f00");

				try {
					// Writing first is required. write only caches the array reference and
					// getReadData transmits that cache, so skipping or reordering the write would
					// resend the previous command.
					outputStream.write(buff, 0, buff.length);

					// Returns 0 only when the reply ends in status 90 00 or 6A 83. On success,
					// readCard.byRecv holds the reply from index 4 onward and intRecv equals the
					// reply length plus 5.
					int temp = getReadData(inputStream, outputStream, readCard);

					// A failure is reported as this step's code (2 for the master file, then 3, 4
					// and 5 for the following steps). The one exception is -2, which is passed
					// through unchanged.
					if (temp != 0) {
						// Read data error.
						if (temp == -2)
							return -2;
						else
							return 2;
					}
				} catch (Exception e) {
					// An exception from the reader, for example an unassigned rfReader, is
					// reported under the same step code as a bad status.
					return 2;
				}

				// The file selects go from 3F00 to 3F01 and then to 0021. The reads that follow
				// address the currently selected file, so this order can't change without changing
				// what every later read returns.
				buff = rwSendData("00a40000023f01");

				// 选择中间目录

				try {
					outputStream.write(buff, 0, buff.length);

					int temp = getReadData(inputStream, outputStream, readCard);

					if (temp != 0) {
						// Read data error.
						if (temp == -2)
							return -2;
						else
							return 3;
					}
				} catch (Exception e) {
					// Failure selecting 3F01 is step 3. The 0021 select below is step 4 and the
					// serial read is step 5.
					return 3;
				}

				// Selecting 0021 makes it the current file for the 12-byte serial read. All
				// per-type branches then select their own files from here.
				buff = rwSendData("00a40000020021");

				// 选择公共目录

				try {
					outputStream.write(buff, 0, buff.length);

					int temp = getReadData(inputStream, outputStream, readCard);

					if (temp != 0) {
						// Read data error.
						if (temp == -2)
							return -2;
						else
							return 4;
					}
				} catch (Exception e) {
					return 4;
				}

				// Reads 0x0C = 12 bytes from offset 0. Because the reply is copied to index 4,
				// these data bytes occupy byRecv[4] to byRecv[15].
				buff = rwSendData("00b000000c");

				// 读卡序列号

				try {
					outputStream.write(buff, 0, buff.length);

					int temp = getReadData(inputStream, outputStream, readCard);

					if (temp != 0) {
						// Read data error.
						if (temp == -2)
							return -2;
						else
							return 5;
					}
				} catch (Exception e) {
					return 5;
				}

				// The card number joins the Hex.intToHexString forms of the first five data bytes,
				// byRecv[4] to byRecv[8]. The switch below branches on byRecv[15], the twelfth
				// data byte, while it is still in the buffer. Values with no case become 未知卡 with
				// intCardType 14.
				readCard.cardNum = Hex.intToHexString(readCard.byRecv[4] & 0xFF)
						+ Hex.intToHexString(readCard.byRecv[5] & 0xFF)
						+ Hex.intToHexString(readCard.byRecv[6] & 0xFF)
						+ Hex.intToHexString(readCard.byRecv[7] & 0xFF)
						+ Hex.intToHexString(readCard.byRecv[8] & 0xFF);

				// 读卡类型
				switch (readCard.byRecv[15]) {

				// Type byte 3. The price data comes from file 000B (137 bytes in three reads) when
				// it can be selected, and otherwise from file 0007 (80 bytes in two reads). Either
				// source is followed by the 15-byte state read and the 12-byte check read.
				case 3: {
					readCard.cardType = "参数设置卡";
					readCard.intCardType = 4;

					// 选择中间文件
					boolean NoZJFile = false;
					// A select failure other than -2 is not fatal here. It only sets NoZJFile,
					// which switches to the 0007 layout. An exception during the select still
					// returns 8.
					buff = rwSendData("00a4000002000b");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								NoZJFile = true;
						}
					} catch (Exception e) {
						// Unlike a status failure, an exception from the reader stops the read
						// with 8 instead of trying the other file.
						return 8;
					}

					// ZTRecv gathers the data part of several consecutive reads, so the price
					// parser can index one flat buffer. 512 bytes leaves room beyond the 137 bytes
					// read.
					byte[] ZTRecv = new byte[512];

					if (!NoZJFile) {
						// The three reads ask for 0x2A, 0x2A and 0x35 bytes at offsets 0x00, 0x2A
						// and 0x54. They tile 42 + 42 + 53 = 137 contiguous bytes of the file.
						buff = rwSendData("00b000002A");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 9;
							}
						} catch (Exception e) {
							return 9;
						}

						byte[] byTemp = readCard.byRecv;
						int recvLen1 = readCard.intRecv;

						// intRecv is the reply length plus 5 (four leading pad bytes and one
						// trailing), and the reply includes two status bytes, so intRecv - 7 is
						// the data length. A 42-byte read returns 44 bytes, giving intRecv 49, and
						// 49 - 7 = 42 bytes are copied starting at byRecv[4].
						System.arraycopy(byTemp, 4, ZTRecv, 0, recvLen1 - 7);

						buff = rwSendData("00b0002A2A");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 10;
							}
						} catch (Exception e) {
							return 10;
						}

						byTemp = readCard.byRecv;
						int recvLen2 = readCard.intRecv;

						// The second chunk lands right after the first, at recvLen1 - 7. byRecv
						// now holds the newer reply, so the first length had to be saved
						// beforehand.
						System.arraycopy(byTemp, 4, ZTRecv, recvLen1 - 7, recvLen2 - 7);

						buff = rwSendData("00b0005435");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 11;
							}
						} catch (Exception e) {
							return 11;
						}

						byTemp = readCard.byRecv;

						// The destination subtracts 14 because both earlier lengths carry the same
						// 7 bytes of padding and status overhead.
						System.arraycopy(byTemp, 4, ZTRecv, recvLen1 + recvLen2 - 14, readCard.intRecv - 7);

						// Prints each of the first three bytes with Integer.toHexString, without
						// padding. A byte 0x15 prints as 15 and 0x09 as 9.
						readCard.cardDate = Integer.toHexString(ZTRecv[0] & 0xFF) + "-" + Integer.toHexString(ZTRecv[1] & 0xFF) + "-" + Integer.toHexString(ZTRecv[2] & 0xFF);

						// Byte 4 selects the layout. 0 gives a single-price record starting with
						// "0"; any other value gives a month-switched tiered record starting with
						// "1". Byte 0x0A holds the count n of two-byte month entries that begin at
						// 0x0B, and every later field shifts by 2n.
						if (ZTRecv[4] == 0) {
							readCard.priceParm = "0";

							// The single price sits at 0x0C + 2n and 0x0D + 2n and prints as a
							// whole part and a two-digit fraction, so bytes 3 and 5 give 3.05.
							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x0C + ZTRecv[0x0A] * 0x02], ZTRecv[0x0D + ZTRecv[0x0A] * 0x02]);

							// Byte 5 equal to 1 adds a 1 flag, the time from bytes 6 to 9 and a
							// second price at 0x18 + 2n. Any other value adds only a 0 flag.
							if (ZTRecv[5] == 1) {
								readCard.priceParm += "$" + "1";

								readCard.priceParm += "$" + String.format("%02d-%02d-%02d %02d:00:00", ZTRecv[6], ZTRecv[7], ZTRecv[8], ZTRecv[9]);

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x18 + ZTRecv[0x0A] * 0x02], ZTRecv[0x19 + ZTRecv[0x0A] * 0x02]);
							} else {
								readCard.priceParm += "$" + "0";

							}
						} else {
							// The tiered record is built in order: the month entries, the
							// pending-change flag and time, then one group of fields per tier
							// block.
							readCard.priceParm = "1";

							readCard.priceParm += "$" + "月启用和类型";

							// Each month entry packs a month in its high nibble, a day in the next
							// byte, and a type in its low nibble plus one. Entry bytes 0x31, 0x0F
							// print as month 3, day 15, type 2.
							for (int i = 0; i < ZTRecv[0x0A]; i++) {

								readCard.priceParm += "" + "$" + String.format("%d月%d日启用单价类型%d", (ZTRecv[0x0B + 2 * i] & 0xFF & 0xF0) >> 4, ZTRecv[0x0C + 2 * i] & 0xFF, (ZTRecv[0x0B + 2 * i] & 0xFF & 0x0F) + 1);
							}

							if (ZTRecv[5] == 1) {
								readCard.priceParm += "$" + "1";

								readCard.priceParm += "$" + String.format("%02d-%02d-%02d %02d：00:00", ZTRecv[6], ZTRecv[7], ZTRecv[8], ZTRecv[9]);
							} else {
								readCard.priceParm += "$" + "0";
							}

							// The tier count sits just after the month entries, at 0x0B + 2n, and
							// tier block i starts at 0x0C + 2n + 24i. With n = 2, the count is at
							// 0x0F and the blocks begin at 0x10, 0x28 and 0x40.
							for (int i = 0; i < ZTRecv[0x0B + ZTRecv[0x0A] * 0x02]; i++) {

								readCard.priceParm += "" + "$" + String.format("%d", i + 1);

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x0C + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x0D + ZTRecv[0x0A] * 0x02 + i * 0x18]);

								// Three-byte quantities are big-endian, with each byte masked to
								// 0..255. Bytes 01 00 0A give 65536 + 10 = 65546.
								readCard.priceParm += "" + "$" + ((ZTRecv[0x0E + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x0F + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x10 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x11 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x12 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

								readCard.priceParm += "" + "$" + ((ZTRecv[0x13 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x14 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x15 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x16 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x17 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

								// The second half of each block, offsets 0x18 to 0x23 within it,
								// is appended only when byte 5 marks a pending change.
								if (ZTRecv[5] == 1) {
									readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x18 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x19 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

									readCard.priceParm += "" + "$" + ((ZTRecv[0x1A + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x1B + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x1C + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

									readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x1D + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x1E + ZTRecv[0x0A] * 0x02 + i * 0x18]);

									readCard.priceParm += "" + "$" + ((ZTRecv[0x1F + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x20 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x21 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

									readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x22 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x23 + ZTRecv[0x0A] * 0x02 + i * 0x18]);
								}

							}
						}

					} else {
						// 选择中间文件

						buff = rwSendData("00a40000020007");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 12;
							}
						} catch (Exception e) {
							return 12;
						}

						// The 0007 layout has fixed offsets. Two 0x28-byte reads fill 80 bytes,
						// laid out contiguously exactly as in the 000B case.
						buff = rwSendData("00b0000028");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 13;
							}
						} catch (Exception e) {
							return 13;
						}

						byte[] byTemp = readCard.byRecv;
						int recvLen1 = readCard.intRecv;

						// The same intRecv - 7 rule strips the pad and status bytes before the
						// copy.
						System.arraycopy(byTemp, 4, ZTRecv, 0, recvLen1 - 7);

						buff = rwSendData("00b0002828");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 14;
							}
						} catch (Exception e) {
							return 14;
						}

						byTemp = readCard.byRecv;

						System.arraycopy(byTemp, 4, ZTRecv, recvLen1 - 7, readCard.intRecv - 7);

						// Byte 7 picks the format: 0 for single price, 1 for tiered. Any other
						// value leaves priceParm as it was before this call.
						if (ZTRecv[7] == 0) {
							readCard.priceParm = "0";

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[8], ZTRecv[9]);

							if (ZTRecv[20] == 1) {
								readCard.priceParm += "$" + "1";

								// Byte 20 equal to 1 adds the change time from bytes 21 to 26 and
								// the new price from bytes 27 and 28.
								readCard.priceParm += "$" + String.format("%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[21], ZTRecv[22], ZTRecv[23], ZTRecv[24], ZTRecv[25], ZTRecv[26]);

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[27], ZTRecv[28]);

							} else {
								readCard.priceParm += "$" + "0";

							}
						} else if (ZTRecv[7] == 1) {
							readCard.priceParm = "1";

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[8], ZTRecv[9]);

							// The tiered format alternates prices and thresholds: price at 8–9,
							// quantity at 10–12, price at 13–14, quantity at 15–17, price at
							// 18–19. The pending set at 27–38 repeats this pattern.
							readCard.priceParm += "" + "$" + ((ZTRecv[10] & 0xFF) * 256 * 256 + (ZTRecv[11] & 0xFF) * 256 + (ZTRecv[12] & 0xFF));

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[13], ZTRecv[14]);

							readCard.priceParm += "" + "$" + ((ZTRecv[15] & 0xFF) * 256 * 256 + (ZTRecv[16] & 0xFF) * 256 + (ZTRecv[17] & 0xFF));

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[18], ZTRecv[19]);

							if (ZTRecv[20] == 1) {
								// The year is printed as the literal 20 followed by byte 21 in two
								// digits.
								readCard.priceParm += "" + "$" + String.format("%d%02d-%02d-%02d %02d:%02d:%02d", 20, ZTRecv[21], ZTRecv[22], ZTRecv[23], ZTRecv[24], ZTRecv[25], ZTRecv[26]);

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[27], ZTRecv[28]);

								readCard.priceParm += "" + "$" + ((ZTRecv[29] & 0xFF) * 256 * 256 + (ZTRecv[30] & 0xFF) * 256 + (ZTRecv[31] & 0xFF));

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[32], ZTRecv[33]);

								readCard.priceParm += "" + "$" + ((ZTRecv[34] & 0xFF) * 256 * 256 + (ZTRecv[35] & 0xFF) * 256 + (ZTRecv[36] & 0xFF));

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[37], ZTRecv[38]);
							}
						}

					}

					// Reads 15 bytes (0x0F). stateParm joins a 1/0 flag from data byte 0, two
					// counters from bytes 1 and 2, a 1/0 flag from byte 3 and a three-byte number
					// from bytes 4 to 6.
					buff = rwSendData("00b088000F");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 15;
						}
					} catch (Exception e) {
						return 15;
					}

					if (readCard.byRecv[4] == 1) {
						readCard.stateParm = "1";
					} else {
						readCard.stateParm = "0";
					}
					// Bytes are masked with 0xFF, so a counter byte 0xC8 prints as 200 rather than
					// -56.
					readCard.stateParm += "$" + (readCard.byRecv[5] & 0x000000FF); // 剩余补卡次数
					readCard.stateParm += "$" + (readCard.byRecv[6] & 0x000000FF);
					if (readCard.byRecv[7] == 1) {
						readCard.stateParm += "$" + "1"; // 是否异常
					} else {
						readCard.stateParm += "$" + "0"; // 是否异常
					}
					readCard.stateParm += "$" + ((readCard.byRecv[8] & 0xFF) * 256 * 256 + (readCard.byRecv[9] & 0xFF) * 256 + (readCard.byRecv[10] & 0xFF));

					// Reads 12 bytes. The check fields are copied only when the first two data
					// bytes are AA 55.
					buff = rwSendData("00b088200c");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 16;
						}
					} catch (Exception e) {
						return 16;
					}

					// The flag is reset first, so a card without the AA 55 marker reports 0 even
					// if readCard held 1 from an earlier card. The other check fields do keep
					// their old values.
					readCard.IsCardChackBad = 0; // 清零, 检表未损坏
					if (( readCard.byRecv[4] & 0xFF ) == 0xAA && ( readCard.byRecv[5] & 0xFF ) == 0x55) {
						readCard.IsCardChackBad = 1;
						// Two-byte values are big-endian, so bytes 0x01, 0x2C give 300. The
						// single-byte year and warning fields are printed signed, without masking.
						readCard.JTLJParm = String.valueOf( ( readCard.byRecv[6] & 0xFF ) * 256 + ( readCard.byRecv[7] & 0xFF ) ); // 阶梯累计
						readCard.cardCheckYear =  String.valueOf(readCard.byRecv[8]); // 周期年
						readCard.cardCheckDay = String.valueOf( ( readCard.byRecv[9] & 0xFF ) * 256 + ( readCard.byRecv[10] & 0xFF ) ); // 周期天数
						readCard.cardBadYear =  String.valueOf(readCard.byRecv[11]) ; // 补偿年份
						readCard.cardBadDay =  String.valueOf( ( readCard.byRecv[12] & 0xFF ) * 256 + ( readCard.byRecv[13] & 0xFF ) ); // 补偿天数
						readCard.cardWarnQL1 =  String.valueOf(readCard.byRecv[14]); // 报警气量1
						readCard.cardWarnQL2 =  String.valueOf(readCard.byRecv[15]); // 报警气量2
					}

					break;
				}

				// Test card. The 805C command returns four data bytes holding a signed balance. A
				// 9-byte read then supplies a price from data bytes 7 and 8, which are byRecv[11]
				// and byRecv[12].
				case 4: {
					readCard.cardType = "测试卡";
					readCard.intCardType = 5;
					buff = rwSendData("805c000204");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 21;
						}
					} catch (Exception e) {
						return 21;
					}

					double JZTemp;

					// The balance is a three-byte whole part plus a hundredths byte. When the top
					// bit of the first byte is set, the three whole bytes are inverted (the
					// hundredths byte is not) and the result is negated. FF FF FE 19 inverts to 00
					// 00 01 and gives -(1 + 25/100) = -1.25. The inverted bytes are written back
					// into byRecv.
					if ((readCard.byRecv[4] & 0x80) != 0) {
						readCard.byRecv[4] = (byte) ~readCard.byRecv[4];

						readCard.byRecv[5] = (byte) ~readCard.byRecv[5];

						readCard.byRecv[6] = (byte) ~readCard.byRecv[6];

						JZTemp = -((readCard.byRecv[4] & 0xFF) * 256 * 256 + (readCard.byRecv[5] & 0xFF) * 256 + (readCard.byRecv[6] & 0xFF) + (readCard.byRecv[7] & 0xFF) / 100.0);
					} else {
						JZTemp = ((readCard.byRecv[4] & 0xFF) * 256 * 256 + (readCard.byRecv[5] & 0xFF) * 256 + (readCard.byRecv[6] & 0xFF) + (readCard.byRecv[7] & 0xFF) / 100.0);
					}

					// Formatted with two decimals, so 300.5 becomes 300.50 and -1.25 stays -1.25.
					readCard.remainAmount = String.format("%.02f", JZTemp);

					buff = rwSendData("00b0840009");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 22;
						}
					} catch (Exception e) {
						return 22;
					}

					// The price prints as a whole part and a two-digit fraction, so data bytes 2
					// and 50 give 2.50.
					readCard.priceParm = String.format("%d.%02d", readCard.byRecv[11], readCard.byRecv[12]);

					break;
				}

				// Time-setting card. Seven bytes are printed as two decimal digits each. The first
				// two are joined with no separator, followed by two hyphenated fields and three
				// colon-separated ones.
				case 5:
					readCard.cardType = "时间设置卡";
					readCard.intCardType = 6;
					buff = rwSendData("00b0840007");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 23;
						}
					} catch (Exception e) {
						return 23;
					}

					// Each byte is masked and printed with %02d, so a byte 7 shows as 07. The
					// bytes are used as plain decimal values.
					readCard.dateParm = String.format("%02d%02d-%02d-%02d %02d:%02d:%02d", (readCard.byRecv[4] & 0xFF), (readCard.byRecv[5] & 0xFF), (readCard.byRecv[6] & 0xFF), (readCard.byRecv[7] & 0xFF), (readCard.byRecv[8] & 0xFF), (readCard.byRecv[9] & 0xFF), (readCard.byRecv[10] & 0xFF));

					break;

				// Types 6, 8 and 10 only set the name and number. No further command is sent, and
				// the method returns 0.
				case 6:
					readCard.cardType = "恢复卡";
					readCard.intCardType = 7;

					break;

				// Check card. File 0003 is read in four chunks of 48, 46, 50 and 41 bytes at 0x00,
				// 0x30, 0x5E and 0x90. They tile 185 contiguous bytes: 0 + 48 = 0x30, 48 + 46 = 94
				// = 0x5E, and 94 + 50 = 144 = 0x90.
				case 7: {
					readCard.cardType = "检测卡";
					readCard.intCardType = 8;
					// 选择中间文件
					buff = rwSendData("00a40000020003");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 6;
						}
					} catch (Exception e) {
						return 6;
					}

					byte[] ZTRecv = new byte[1024];

					buff = rwSendData("00b0000030");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 7;
						}
					} catch (Exception e) {
						return 7;
					}

					byte[] byTemp = readCard.byRecv;
					int recvLen1 = readCard.intRecv;

					// The 1024-byte buffer starts zeroed, so any offset the parser reads beyond
					// the 185 copied bytes yields 0.
					System.arraycopy(byTemp, 4, ZTRecv, 0, recvLen1 - 7);

					buff = rwSendData("00b000302E");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 8;
						}
					} catch (Exception e) {
						return 8;
					}

					byTemp = readCard.byRecv;
					int recvLen2 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, recvLen1 - 7, recvLen2 - 7);

					buff = rwSendData("00b0005E32");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 9;
						}
					} catch (Exception e) {
						return 9;
					}

					byTemp = readCard.byRecv;
					int recvLen3 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, recvLen1 + recvLen2 - 14, recvLen3 - 7);

					buff = rwSendData("00b0009029");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 10;
						}
					} catch (Exception e) {
						return 10;
					}

					byTemp = readCard.byRecv;

					// The fourth destination subtracts 21, which is the 7-byte overhead of each of
					// the three earlier replies.
					System.arraycopy(byTemp, 4, ZTRecv, recvLen1 + recvLen2 + recvLen3 - 21, readCard.intRecv - 7);

					double JZTemp;

					// Bytes 37 to 40 all zero, inside the five-byte address at 36 to 40, mark an
					// empty meter record and set meterParm to NO. meterPriParm and newPriParm then
					// keep their previous values.
					if (ZTRecv[37] == 0 && ZTRecv[38] == 0 && ZTRecv[39] == 0 && ZTRecv[40] == 0) {

						readCard.meterParm = "NO";
					} else {
						// The balance at bytes 5 to 8 follows the same sign rule as the card
						// balance, and its inversion is written back into ZTRecv.
						if ((ZTRecv[5] & 0x80) != 0) {

							ZTRecv[5] = (byte) ~ZTRecv[5];
							ZTRecv[6] = (byte) ~ZTRecv[6];
							ZTRecv[7] = (byte) ~ZTRecv[7];

							JZTemp = -((ZTRecv[5] & 0xFF) * 256 * 256 + (ZTRecv[6] & 0xFF) * 256 + (ZTRecv[7] & 0xFF) + (ZTRecv[8] & 0xFF) / 100.0);
						} else {
							JZTemp = ((ZTRecv[5] & 0xFF) * 256 * 256 + (ZTRecv[6] & 0xFF) * 256 + (ZTRecv[7] & 0xFF) + (ZTRecv[8] & 0xFF) / 100.0);
						}

						readCard.meterParm = String.format("%.02f", JZTemp);

						// Two more four-byte values, at 9–12 and 13–16, use the same
						// whole-plus-hundredths form without the sign test.
						JZTemp = ((ZTRecv[9] & 0xFF) * 256 * 256 + (ZTRecv[10] & 0xFF) * 256 + (ZTRecv[11] & 0xFF) + (ZTRecv[12] & 0xFF) / 100.0);

						readCard.meterParm += "$" + String.format("%.02f", JZTemp);

						JZTemp = ((ZTRecv[13] & 0xFF) * 256 * 256 + (ZTRecv[14] & 0xFF) * 256 + (ZTRecv[15] & 0xFF) + (ZTRecv[16] & 0xFF) / 100.0);

						readCard.meterParm += "$" + String.format("%.02f", JZTemp);

						readCard.meterParm += "$" + (ZTRecv[17] & 0xFF);

						readCard.meterParm += "$" + String.format("%d.%02d", ZTRecv[18], ZTRecv[19]);
						// Meter times print with a literal 20 prefix and two digits per byte,
						// giving 20yy-mm-dd hh:mm:ss.
						readCard.meterParm += "$" + String.format("20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[20], ZTRecv[21], ZTRecv[22], ZTRecv[23], ZTRecv[24], ZTRecv[25]);
						readCard.meterParm += "$" + (ZTRecv[26] & 0xFF);
						readCard.meterParm += "$" + ((ZTRecv[27] & 0xFF) * 256 + (ZTRecv[28] & 0xFF));

						if (ZTRecv[29] == 1) {
							readCard.meterParm += "$" + "1";
							readCard.meterParm += "$" + (ZTRecv[30] & 0xFF);
							readCard.meterParm += "$" + (ZTRecv[31] & 0xFF);

						} else {
							readCard.meterParm += "$" + "0";
							readCard.meterParm += "$" + (ZTRecv[30] & 0xFF);
							readCard.meterParm += "$" + (ZTRecv[31] & 0xFF);
						}

						if (ZTRecv[32] == 1) {
							readCard.meterParm += "$" + "1";
							readCard.meterParm += "$" + ((ZTRecv[33] & 0xFF) * 256 * 256 + (ZTRecv[34] & 0xFF) * 256 + (ZTRecv[35] & 0xFF));

						} else {
							readCard.meterParm += "$" + "0";
							readCard.meterParm += "$" + ((ZTRecv[33] & 0xFF) * 256 * 256 + (ZTRecv[34] & 0xFF) * 256 + (ZTRecv[35] & 0xFF));
						}

						// 表地址
						readCard.meterParm += "$" + String.format("%02x%02x%02x%02x%02x", ZTRecv[36], ZTRecv[37], ZTRecv[38], ZTRecv[39], ZTRecv[40]);
						// 表状态
						readCard.meterParm += "$" + getMeterState(ZTRecv[41], ZTRecv[42]);
						// The address uses %02x on signed bytes. Formatter adds 256 to a negative
						// Byte, so 0xAB prints as ab. The status text comes from getMeterState on
						// bytes 41 and 42, and byte 43 then adds a 1/0 flag.
						if (ZTRecv[43] == 1) {
							readCard.meterParm += "$" + "1";
						} else {
							readCard.meterParm += "$" + "0";
						}

						// Chooses between two price layouts. If byte 46 exceeds 1, or byte 47 is
						// at least 50 (both compared as signed bytes), the fixed layout with
						// prefix 1$ is used; otherwise the table layout with prefix 0$. Within
						// each layout, byte 45 picks single price (0) or tiers.
						if (ZTRecv[46] > 1 || ZTRecv[47] >= 50)
						{
							if (ZTRecv[45] == 0) {
								readCard.meterPriParm = "1$0";
								// In the fixed single-price form, bytes 46 and 47 are both the
								// layout test above and the price, so a price of 2.30 selects this
								// branch because 2 > 1.
								readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[46] & 0xFF), (ZTRecv[47] & 0xFF));

								if (ZTRecv[58] == 1) {
									readCard.meterPriParm += String.format("$20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[59], ZTRecv[60], ZTRecv[61], ZTRecv[62], ZTRecv[63], ZTRecv[64]);

									readCard.meterPriParm += String.format("%d.%02d", (ZTRecv[65] & 0xFF), (ZTRecv[66] & 0xFF));
								}
							} else if (ZTRecv[45] == 1) {
								readCard.meterPriParm = "1$1";
								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[46], ZTRecv[47]);
								readCard.meterPriParm += String.format("$%d", ((ZTRecv[48] & 0xFF) * 256 * 256 + (ZTRecv[49] & 0xFF) * 256 + (ZTRecv[50] & 0xFF)));

								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[51], ZTRecv[52]);
								readCard.meterPriParm += String.format("$%d", ((ZTRecv[53] & 0xFF) * 256 * 256 + (ZTRecv[54] & 0xFF) * 256 + (ZTRecv[55] & 0xFF)));

								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[56], ZTRecv[57]);
								// Pairs a three-byte whole part from bytes 77–79 with byte 80 as
								// the two-digit fraction. Bytes 00 01 00 and 05 give 256.05.
								readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[77] & 0xFF) * 256 * 256 + (ZTRecv[78] & 0xFF) * 256 + (ZTRecv[79] & 0xFF), ZTRecv[80]);

								if (ZTRecv[58] == 1) {

									readCard.meterPriParm += String.format("$20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[59], ZTRecv[60], ZTRecv[61], ZTRecv[62], ZTRecv[63], ZTRecv[64]);

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[65], ZTRecv[66]);

									readCard.meterPriParm += String.format("$%d", ((ZTRecv[67] & 0xFF) * 256 * 256 + (ZTRecv[68] & 0xFF) * 256 + (ZTRecv[69] & 0xFF)));

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[70], ZTRecv[71]);

									readCard.meterPriParm += String.format("$%d", ((ZTRecv[72] & 0xFF) * 256 * 256 + (ZTRecv[73] & 0xFF) * 256 + (ZTRecv[74] & 0xFF)));

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[75], ZTRecv[76]);

								}
							}
						}
						else
						{
							// Raises the month-entry count in byte 51 to at least 12. Byte 51 is
							// also index 0x33, the base of every tier offset below. With the floor
							// applied, the tier count is read at 0x34 + 24 = 0x4C and the blocks
							// start at 0x4D.
							if (ZTRecv[51] < 12) {
								ZTRecv[51] = 12;
							}

							if (ZTRecv[45] == 0) {
								readCard.meterPriParm = "0$0";
								readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[77] & 0xFF), ZTRecv[78]);

								if (ZTRecv[46] == 1) {
									readCard.meterPriParm += String.format("$%02d-%02d-%02d %02d", (ZTRecv[47] & 0xFF), (ZTRecv[48] & 0xFF), (ZTRecv[49] & 0xFF), (ZTRecv[50] & 0xFF));

									readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[89] & 0xFF), (ZTRecv[90] & 0xFF));
								}
							} else {
								readCard.meterPriParm = "0$1";
								int i;
								// Month entries start at 0x34 and use the same nibble packing as
								// the parameter card: high nibble month, next byte day, low nibble
								// plus one type.
								for (i = 0; i < ZTRecv[51]; i++) {

									readCard.meterPriParm += String.format("$%d月%d日启用单价类型%d", (ZTRecv[0x34 + 2 * i] & 0xFF & 0xF0) >> 4, ZTRecv[0x35 + 2 * i] & 0xFF, (ZTRecv[0x34 + 2 * i] & 0xFF & 0x0F) + 1);
								}

								if (ZTRecv[46] == 1) {

									readCard.meterPriParm += String.format("$%02d-%02d-%02d %02d", (ZTRecv[47] & 0xFF), (ZTRecv[48] & 0xFF), (ZTRecv[49] & 0xFF), (ZTRecv[50] & 0xFF));
								}

								// Tier block i starts at 0x35 + 2 × byte51 + 24i, the same 24-byte
								// stride as the parameter card layout. The field offsets inside a
								// block are 0x35 to 0x4C minus that base.
								for (i = 0; i < ZTRecv[0x34 + ZTRecv[0x33] * 0x02]; i++) {

									readCard.meterPriParm += String.format("$%d", i + 1);

									readCard.meterPriParm += String.format("$单价1:%d.%02d", ZTRecv[0x35 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x36 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									readCard.meterPriParm += String.format("$用量1:%d", (ZTRecv[0x37 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x38 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x39 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

									readCard.meterPriParm += String.format("$单价2:%d.%02d", ZTRecv[0x3A + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x3B + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									readCard.meterPriParm += String.format("$用量2:%d", (ZTRecv[0x3C + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x3D + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x3E + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

									readCard.meterPriParm += String.format("$单价3:%d.%02d", ZTRecv[0x3F + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x40 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									if (ZTRecv[46] == 1) {

										readCard.meterPriParm += String.format("$新单价1:%d.%02d", ZTRecv[0x41 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x42 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

										readCard.meterPriParm += String.format("$新用量1:%d", (ZTRecv[0x43 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x44 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x45 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

										readCard.meterPriParm += String.format("$新单价2:%d.%02d", ZTRecv[0x46 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x47 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

										readCard.meterPriParm += String.format("$新用量2:%d", (ZTRecv[0x48 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0x000000FF) * 256 * 256 + (ZTRecv[0x49 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x4A + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

										readCard.meterPriParm += String.format("$新单价3:%d.%02d", ZTRecv[0x4B + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x4C + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);
									}
								}
								// After the loop, i equals the tier count, so these offsets
								// address the bytes just past the last tier block. The text is
								// appended without a leading $ here.
								readCard.meterPriParm += String.format("阶段累计:%d.%02d", (ZTRecv[0x35 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0x000000FF) * 256 * 256 + (ZTRecv[0x36 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0x000000FF) * 256 + (ZTRecv[0x37 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF), ZTRecv[0x38 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);
							}

							// For the tiered layout, an extra 32-byte read (0x20) follows. When it
							// begins with AA 55, byte 6 sets newPriParm to 1 or 0, and for 1 the
							// byte at 7 and the entries from 9 onward are appended.
							if (ZTRecv[45] == 1) {

								buff = rwSendData("00b0850020");

								try {
									outputStream.write(buff, 0, buff.length);

									int temp = getReadData(inputStream, outputStream, readCard);

									if (temp != 0) {
										// Read data error.
										if (temp == -2)
											return -2;
										else
											return 11;
									}
								} catch (Exception e) {
									return 11;
								}

								if ((readCard.byRecv[4] & 0xFF) == 0xAA && (readCard.byRecv[5] & 0xFF) == 0x55) {
									if (readCard.byRecv[6] == 1) {
										readCard.newPriParm = "1";
										readCard.newPriParm += "|" + readCard.byRecv[7] + "|";

										// byRecv[8] is the entry count. A comma follows every
										// entry except the last, so three entries give two commas,
										// and each entry also ends with CRLF.
										for (int i = 0; i < readCard.byRecv[8]; i++) {

											if (i < readCard.byRecv[8] - 1) {
												readCard.newPriParm += String.format("%d-%d-%d\r\n", (readCard.byRecv[9 + 2 * i] & 0xF0) >> 4, readCard.byRecv[10 + 2 * i], (readCard.byRecv[9 + 2 * i] & 0x0F) + 1) + ",";
											} else {
												readCard.newPriParm += String.format("%d-%d-%d\r\n", (readCard.byRecv[9 + 2 * i] & 0xF0) >> 4, readCard.byRecv[10 + 2 * i], (readCard.byRecv[9 + 2 * i] & 0x0F) + 1);
											}

										}
									} else {
										readCard.newPriParm = "0";
									}
								}
							}
						}
					}

					// A fresh 512-byte buffer receives file 0005 in reads of 0x31 and 0x32 bytes,
					// 49 + 50 = 99 bytes in all: 24 four-byte readings at 0–95, two date bytes at
					// 96–97, and a flag at 98.
					ZTRecv = new byte[512];
					buff = rwSendData("00a40000020005");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 12;
						}
					} catch (Exception e) {
						return 12;
					}

					buff = rwSendData("00b0000031");
					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 13;
						}
					} catch (Exception e) {
						return 13;
					}

					byTemp = readCard.byRecv;
					int hisLen1 = readCard.intRecv;

					// History uses its own length variables because ZTRecv was just replaced and
					// the meter offsets no longer apply.
					System.arraycopy(byTemp, 4, ZTRecv, 0, hisLen1 - 7);

					buff = rwSendData("00b0003132");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 14;
						}
					} catch (Exception e) {
						return 14;
					}

					byTemp = readCard.byRecv;

					System.arraycopy(byTemp, 4, ZTRecv, hisLen1 - 7, readCard.intRecv - 7);

					readCard.hisGasParm = String.format("20%02d-%02d", (ZTRecv[96] & 0xFF), (ZTRecv[97] & 0xFF));
					// Reading i occupies bytes 4i to 4i + 3, a three-byte whole part plus
					// hundredths. Bytes 00 01 00 32 give 256.50, appended as $n:value with n
					// counting from 1.
					for (int i = 0; i < 24; i++) {

						JZTemp = ((ZTRecv[i * 4] & 0xFF) * 256 * 256 + (ZTRecv[i * 4 + 1] & 0xFF) * 256 + (ZTRecv[i * 4 + 2] & 0xFF) + (ZTRecv[i * 4 + 3] & 0xFF) / 100.0);

						readCard.hisGasParm += "$" + (i + 1) + ":" + String.format("%.02f", JZTemp);
					}

					// Only when byte 98 is 0xFF are 90 more bytes (0x30 + 0x2A) read from offset
					// 0x63 onward. They hold up to 15 six-byte check records.
					if (ZTRecv[0x00 + 98] != 0 && (ZTRecv[0x00 + 98] & 0xFF) == 0xFF) {
						ZTRecv = new byte[512];
						buff = rwSendData(String.format("00b00063%02x", 0x30));

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 15;
							}
						} catch (Exception e) {
							return 15;
						}

						byTemp = readCard.byRecv;
						int checkLen1 = readCard.intRecv;

						System.arraycopy(byTemp, 4, ZTRecv, 0, checkLen1 - 7);

						buff = rwSendData(String.format("00b00093%02x", 0x2A));

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 16;
							}
						} catch (Exception e) {
							return 16;
						}

						byTemp = readCard.byRecv;

						System.arraycopy(byTemp, 4, ZTRecv, checkLen1 - 7, readCard.intRecv - 7);

						readCard.checkParm = "";

						// The loop stops at the first record whose first three bytes are all zero,
						// so a full buffer gives 15 entries and an empty one gives an empty
						// checkParm.
						for (int i = 0; i < 15; i++) {

							if (ZTRecv[i * 6] == 0 && ZTRecv[i * 6 + 1] == 0 && ZTRecv[i * 6 + 2] == 0)
								break;

							// Each record prints its first three bytes as hex and its last three
							// as two-digit decimals. Entries are concatenated with no separator.
							readCard.checkParm += String.format("安检信息%d: %x%02x%02x  %02d年%02d月%02d日", i + 1, ZTRecv[i * 6 + 0], ZTRecv[i * 6 + 1], ZTRecv[i * 6 + 2], ZTRecv[i * 6 + 3], ZTRecv[i * 6 + 4], ZTRecv[i * 6 + 5]);

						}
					}

					// The last read takes 18 bytes (0x12). The meter check fields are filled only
					// when the data starts with AA 55.
					buff = rwSendData("00b085C112");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 17;
						}
					} catch (Exception e) {
						return 17;
					}

					// Reset before the marker test, so a card without AA 55 reports 0 regardless
					// of an earlier card.
					readCard.IsMeterChackBad = 0;
					if (( readCard.byRecv[4] & 0xFF ) == 0xAA && ( readCard.byRecv[5] & 0xFF ) == 0x55) {
						readCard.IsMeterChackBad = 1;
						readCard.meterCheckYear = String.valueOf( readCard.byRecv[7] );
						readCard.meterBadYear = String.valueOf( readCard.byRecv[8] );
						readCard.meterWarnQL1 = String.valueOf( readCard.byRecv[9] );
						readCard.meterWarnQL2 = String.valueOf( readCard.byRecv[10] );

						double TZQLTemp;

						// Bytes 11–14 and 15–18 are each a three-byte whole part plus hundredths.
						// Bytes 00 00 64 0A give 100.10.
						TZQLTemp = ((readCard.byRecv[11] & 0xFF) * 256 * 256 + (readCard.byRecv[12] & 0xFF) * 256 + (readCard.byRecv[13] & 0xFF) + (readCard.byRecv[14] & 0xFF) / 100.0);
						readCard.meterTZQL = String.format("%.02f", TZQLTemp);

						TZQLTemp = ((readCard.byRecv[15] & 0xFF) * 256 * 256 + (readCard.byRecv[16] & 0xFF) * 256 + (readCard.byRecv[17] & 0xFF) + (readCard.byRecv[18] & 0xFF) / 100.0);
						readCard.meterLastTZQL = String.format("%.02f", TZQLTemp);


						// The date prints three signed bytes with %02d, so 5 shows as 05.
						readCard.meterLastTZDate = String.format("%02d-%02d-%02d", readCard.byRecv[19], readCard.byRecv[20], readCard.byRecv[21]);
					}

					break;
				}

				// Type 8 only sets the name and number. No data is read for it.
				case 8:
					readCard.cardType = "清零卡";
					readCard.intCardType = 9;

					break;

				// Three bytes at offset 0 of file 0021 are read and printed as six hex digits into
				// workNum.
				case 9:
					readCard.cardType = "安检卡";
					readCard.intCardType = 10;
					buff = rwSendData("00b0000003");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 6;
						}
					} catch (Exception e) {
						return 6;
					}

					// %02x on Byte values adds 256 to negatives, so each byte always gives exactly
					// two hex digits.
					readCard.workNum = String.format("%02x%02x%02x", readCard.byRecv[4], readCard.byRecv[5], readCard.byRecv[6]);
					
					break;

				// Type 10 only sets the name and number.
				case 10:
					readCard.cardType = "维修卡";
					readCard.intCardType = 11;

					break;

				// Meter-change card. A 10-byte read decides the subtype first: data byte 9
				// (byRecv[13]) equal to 0x5A makes it 换表卡1 (type 12) and stops. Otherwise it stays
				// type 13 and reads the same meter and check data as the check card, with its own
				// step codes.
				case 12: {
					readCard.cardType = "换表卡2";
					readCard.intCardType = 13;
					buff = rwSendData("00b084000A");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 6;
						}
					} catch (Exception e) {
						return 6;
					}

					// When the marker matches, break leaves the switch with only the name set, so
					// no meter fields are read for 换表卡1.
					if ((readCard.byRecv[13] & 0xFF) == 0x5A) {
						readCard.cardType = "换表卡1";
						readCard.intCardType = 12;

						break;
					}

					// 选择中间文件
					buff = rwSendData("00a40000020003");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 7;
						}
					} catch (Exception e) {
						return 7;
					}

					// The same four-chunk 185-byte read as the check card follows, with step codes
					// 8 to 11 instead of 7 to 10.
					byte[] ZTRecv = new byte[1024];

					buff = rwSendData("00b0000030");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 8;
						}
					} catch (Exception e) {
						return 8;
					}

					byte[] byTemp = readCard.byRecv;
					int recvLen1 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, 0, recvLen1 - 7);

					buff = rwSendData("00b000302E");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 9;
						}
					} catch (Exception e) {
						return 9;
					}

					byTemp = readCard.byRecv;
					int recvLen2 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, recvLen1 - 7, recvLen2 - 7);

					buff = rwSendData("00b0005E32");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 10;
						}
					} catch (Exception e) {
						return 10;
					}

					byTemp = readCard.byRecv;
					int recvLen3 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, recvLen1 + recvLen2 - 14, recvLen3 - 7);

					buff = rwSendData("00b0009029");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 11;
						}
					} catch (Exception e) {
						return 11;
					}

					byTemp = readCard.byRecv;

					// The fourth chunk is copied at recvLen1 + recvLen2 + recvLen3 - 21,
					// continuing the contiguous tiling.
					System.arraycopy(byTemp, 4, ZTRecv, recvLen1 + recvLen2 + recvLen3 - 21, readCard.intRecv - 7);

					double JZTemp;

					// The meter record parsing here matches the check-card branch: the same
					// offsets, layouts and floor on byte 51.
					if (ZTRecv[37] == 0 && ZTRecv[38] == 0 && ZTRecv[39] == 0 && ZTRecv[40] == 0) {

						readCard.meterParm = "NO";
					} else {
						if ((ZTRecv[5] & 0x80) != 0) {

							ZTRecv[5] = (byte) ~ZTRecv[5];
							ZTRecv[6] = (byte) ~ZTRecv[6];
							ZTRecv[7] = (byte) ~ZTRecv[7];

							JZTemp = -((ZTRecv[5] & 0xFF) * 256 * 256 + (ZTRecv[6] & 0xFF) * 256 + (ZTRecv[7] & 0xFF) + (ZTRecv[8] & 0xFF) / 100.0);
						} else {
							JZTemp = ((ZTRecv[5] & 0xFF) * 256 * 256 + (ZTRecv[6] & 0xFF) * 256 + (ZTRecv[7] & 0xFF) + (ZTRecv[8] & 0xFF) / 100.0);
						}

						readCard.meterParm = String.format("%.02f", JZTemp);

						JZTemp = ((ZTRecv[9] & 0xFF) * 256 * 256 + (ZTRecv[10] & 0xFF) * 256 + (ZTRecv[11] & 0xFF) + (ZTRecv[12] & 0xFF) / 100.0);

						readCard.meterParm += "$" + String.format("%.02f", JZTemp);

						JZTemp = ((ZTRecv[13] & 0xFF) * 256 * 256 + (ZTRecv[14] & 0xFF) * 256 + (ZTRecv[15] & 0xFF) + (ZTRecv[16] & 0xFF) / 100.0);

						readCard.meterParm += "$" + String.format("%.02f", JZTemp);

						readCard.meterParm += "$" + (ZTRecv[17] & 0xFF);

						readCard.meterParm += "$" + String.format("%d.%02d", ZTRecv[18], ZTRecv[19]);
						readCard.meterParm += "$" + String.format("20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[20], ZTRecv[21], ZTRecv[22], ZTRecv[23], ZTRecv[24], ZTRecv[25]);
						readCard.meterParm += "$" + (ZTRecv[26] & 0xFF);
						readCard.meterParm += "$" + ((ZTRecv[27] & 0xFF) * 256 + (ZTRecv[28] & 0xFF));

						if (ZTRecv[29] == 1) {
							readCard.meterParm += "$" + "1";
							readCard.meterParm += "$" + (ZTRecv[30] & 0xFF);
							readCard.meterParm += "$" + (ZTRecv[31] & 0xFF);

						} else {
							readCard.meterParm += "$" + "0";
							readCard.meterParm += "$" + (ZTRecv[30] & 0xFF);
							readCard.meterParm += "$" + (ZTRecv[31] & 0xFF);
						}

						if (ZTRecv[32] == 1) {
							readCard.meterParm += "$" + "1";
							readCard.meterParm += "$" + ((ZTRecv[33] & 0xFF) * 256 * 256 + (ZTRecv[34] & 0xFF) * 256 + (ZTRecv[35] & 0xFF));

						} else {
							readCard.meterParm += "$" + "0";
							readCard.meterParm += "$" + ((ZTRecv[33] & 0xFF) * 256 * 256 + (ZTRecv[34] & 0xFF) * 256 + (ZTRecv[35] & 0xFF));
						}

						// 表地址
						readCard.meterParm += "$" + String.format("%02x%02x%02x%02x%02x", ZTRecv[36], ZTRecv[37], ZTRecv[38], ZTRecv[39], ZTRecv[40]);
						// 表状态
						readCard.meterParm += "$" + getMeterState(ZTRecv[41], ZTRecv[42]);
						if (ZTRecv[43] == 1) {
							readCard.meterParm += "$" + "1";
						} else {
							readCard.meterParm += "$" + "0";
						}

						// The same layout test as the check card: byte 46 above 1, or byte 47 at
						// least 50, selects the fixed layout.
						if (ZTRecv[46] > 1 || ZTRecv[47] >= 50)
						{
							if (ZTRecv[45] == 0) {
								readCard.meterPriParm = "1$0";
								readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[46] & 0xFF), (ZTRecv[47] & 0xFF));

								if (ZTRecv[58] == 1) {
									readCard.meterPriParm += String.format("$20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[59], ZTRecv[60], ZTRecv[61], ZTRecv[62], ZTRecv[63], ZTRecv[64]);

									readCard.meterPriParm += String.format("%d.%02d", (ZTRecv[65] & 0xFF), (ZTRecv[66] & 0xFF));
								}
							} else if (ZTRecv[45] == 1) {
								readCard.meterPriParm = "1$1";
								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[46], ZTRecv[47]);
								readCard.meterPriParm += String.format("$%d", ((ZTRecv[48] & 0xFF) * 256 * 256 + (ZTRecv[49] & 0xFF) * 256 + (ZTRecv[50] & 0xFF)));

								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[51], ZTRecv[52]);
								readCard.meterPriParm += String.format("$%d", ((ZTRecv[53] & 0xFF) * 256 * 256 + (ZTRecv[54] & 0xFF) * 256 + (ZTRecv[55] & 0xFF)));

								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[56], ZTRecv[57]);
								readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[77] & 0xFF) * 256 * 256 + (ZTRecv[78] & 0xFF) * 256 + (ZTRecv[79] & 0xFF), ZTRecv[80]);

								if (ZTRecv[58] == 1) {

									readCard.meterPriParm += String.format("$20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[59], ZTRecv[60], ZTRecv[61], ZTRecv[62], ZTRecv[63], ZTRecv[64]);

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[65], ZTRecv[66]);

									readCard.meterPriParm += String.format("$%d", ((ZTRecv[67] & 0xFF) * 256 * 256 + (ZTRecv[68] & 0xFF) * 256 + (ZTRecv[69] & 0xFF)));

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[70], ZTRecv[71]);

									readCard.meterPriParm += String.format("$%d", ((ZTRecv[72] & 0xFF) * 256 * 256 + (ZTRecv[73] & 0xFF) * 256 + (ZTRecv[74] & 0xFF)));

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[75], ZTRecv[76]);

								}
							}
						}
						else
						{
							// The floor to 12 again moves the tier base, since byte 51 is index
							// 0x33.
							if (ZTRecv[51] < 12) {
								ZTRecv[51] = 12;
							}

							if (ZTRecv[45] == 0) {
								readCard.meterPriParm = "0$0";
								readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[77] & 0xFF), ZTRecv[78]);

								if (ZTRecv[46] == 1) {
									readCard.meterPriParm += String.format("$%02d-%02d-%02d %02d", (ZTRecv[47] & 0xFF), (ZTRecv[48] & 0xFF), (ZTRecv[49] & 0xFF), (ZTRecv[50] & 0xFF));

									readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[89] & 0xFF), (ZTRecv[90] & 0xFF));
								}
							} else {
								readCard.meterPriParm = "0$1";
								int i;
								for (i = 0; i < ZTRecv[51]; i++) {

									readCard.meterPriParm += String.format("$%d月%d日启用单价类型%d", (ZTRecv[0x34 + 2 * i] & 0xFF & 0xF0) >> 4, ZTRecv[0x35 + 2 * i] & 0xFF, (ZTRecv[0x34 + 2 * i] & 0xFF & 0x0F) + 1);
								}

								if (ZTRecv[46] == 1) {

									readCard.meterPriParm += String.format("$%02d-%02d-%02d %02d", (ZTRecv[47] & 0xFF), (ZTRecv[48] & 0xFF), (ZTRecv[49] & 0xFF), (ZTRecv[50] & 0xFF));
								}

								for (i = 0; i < ZTRecv[0x34 + ZTRecv[0x33] * 0x02]; i++) {

									readCard.meterPriParm += String.format("$%d", i + 1);

									readCard.meterPriParm += String.format("$单价1:%d.%02d", ZTRecv[0x35 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x36 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									readCard.meterPriParm += String.format("$用量1:%d", (ZTRecv[0x37 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x38 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x39 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

									readCard.meterPriParm += String.format("$单价2:%d.%02d", ZTRecv[0x3A + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x3B + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									readCard.meterPriParm += String.format("$用量2:%d", (ZTRecv[0x3C + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x3D + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x3E + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

									readCard.meterPriParm += String.format("$单价3:%d.%02d", ZTRecv[0x3F + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x40 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									if (ZTRecv[46] == 1) {

										readCard.meterPriParm += String.format("$新单价1:%d.%02d", ZTRecv[0x41 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x42 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

										readCard.meterPriParm += String.format("$新用量1:%d", (ZTRecv[0x43 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x44 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x45 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

										readCard.meterPriParm += String.format("$新单价2:%d.%02d", ZTRecv[0x46 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x47 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

										readCard.meterPriParm += String.format("$新用量2:%d", (ZTRecv[0x48 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x49 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x4A + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

										readCard.meterPriParm += String.format("$新单价3:%d.%02d", ZTRecv[0x4B + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x4C + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);
									}
								}
								// Here the accumulated value is preceded by a $ separator, and as
								// before it reads just past the last tier block.
								readCard.meterPriParm += String.format("$阶段累计:%d.%02d", (ZTRecv[0x35 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x36 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x37 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF), ZTRecv[0x38 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

								// In this branch the 32-byte read sits inside the tiered table
								// case. After the AA 55 marker, the 1/0 flag, byte 7 and the
								// entries are always appended, whatever byte 6 holds.
								if (ZTRecv[45] == 1) {

									buff = rwSendData("00b0850020");

									try {
										outputStream.write(buff, 0, buff.length);

										int temp = getReadData(inputStream, outputStream, readCard);

										if (temp != 0) {
											// Read data error.
											if (temp == -2)
												return -2;
											else
												return 6;
										}
									} catch (Exception e) {
										return 6;
									}

									if ((readCard.byRecv[4] & 0xFF) == 0xAA && (readCard.byRecv[5] & 0xFF) == 0x55) {
										if (readCard.byRecv[6] == 1) {
											readCard.newPriParm = "1";
										} else {
											readCard.newPriParm = "0";
										}
										// byte 7 is printed as a signed decimal between two |
										// separators.
										readCard.newPriParm += "|" + readCard.byRecv[7] + "|";

										for (i = 0; i < readCard.byRecv[8]; i++) {

											if (i < readCard.byRecv[8] - 1) {
												readCard.newPriParm += String.format("%d-%d-%d\r\n", (readCard.byRecv[9 + 2 * i] & 0xF0) >> 4, readCard.byRecv[10 + 2 * i], (readCard.byRecv[9 + 2 * i] & 0x0F) + 1) + ",";
											} else {
												readCard.newPriParm += String.format("%d-%d-%d\r\n", (readCard.byRecv[9 + 2 * i] & 0xF0) >> 4, readCard.byRecv[10 + 2 * i], (readCard.byRecv[9 + 2 * i] & 0x0F) + 1);
											}

										}
									}
								}
							}
						}
					}

					// The final 18-byte meter check read uses step 7, continuing this branch's own
					// numbering.
					buff = rwSendData("00b085C112");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 7;
						}
					} catch (Exception e) {
						return 7;
					}

					// Reset before the AA 55 test, as in the check-card branch.
					readCard.IsMeterChackBad = 0;
					if (( readCard.byRecv[4] & 0xFF ) == 0xAA && ( readCard.byRecv[5] & 0xFF ) == 0x55) {
						readCard.IsMeterChackBad = 1;
						readCard.meterCheckYear = String.valueOf( readCard.byRecv[7] );
						readCard.meterBadYear = String.valueOf( readCard.byRecv[8] );
						readCard.meterWarnQL1 = String.valueOf( readCard.byRecv[9] );
						readCard.meterWarnQL2 = String.valueOf( readCard.byRecv[10] );

						double TZQLTemp;

						TZQLTemp = ((readCard.byRecv[11] & 0xFF) * 256 * 256 + (readCard.byRecv[12] & 0xFF) * 256 + (readCard.byRecv[13] & 0xFF) + (readCard.byRecv[14] & 0xFF) / 100.0);
						readCard.meterTZQL = String.format("%.02f", TZQLTemp);

						TZQLTemp = ((readCard.byRecv[15] & 0xFF) * 256 * 256 + (readCard.byRecv[16] & 0xFF) * 256 + (readCard.byRecv[17] & 0xFF) + (readCard.byRecv[18] & 0xFF) / 100.0);
						readCard.meterLastTZQL = String.format("%.02f", TZQLTemp);

						readCard.meterLastTZDate = String.format("%02d-%02d-%02d", readCard.byRecv[19], readCard.byRecv[20], readCard.byRecv[21]);
					}

					break;
				}

				// User cards share type byte 0x22. A three-byte read follows, whose first data
				// byte names the card: 0x81 open account, 0x01 replacement, 0x00 purchase. Any
				// other value leaves cardType and intCardType unchanged.
				case 0x22: {

					buff = rwSendData("00b0840003");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 6;
						}
					} catch (Exception e) {
						return 6;
					}

					// The byte is masked before the comparison, so 0x81 matches despite being
					// negative as a Java byte.
					if ((readCard.byRecv[4] & 0xFF) == 0x81) {
						readCard.cardType = "开户卡";
						readCard.intCardType = 1;
					}

					else if ((readCard.byRecv[4] & 0xFF) == 0x01) {
						readCard.cardType = "补卡";
						readCard.intCardType = 2;
					}

					else if ((readCard.byRecv[4] & 0xFF) == 0x00) {
						readCard.cardType = "购气卡";
						readCard.intCardType = 3;

					}

					// After the 0xFF mask the value is already 0..255, so buyCount holds data byte
					// 2 as is.
					readCard.buyCount = (readCard.byRecv[6] & 0xFF) % 256 ;// 购气次数

					buff = rwSendData("805c000204");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);
						// isND is set to 1 before the result is checked. If the 805C command fails
						// with a code other than -2, a four-byte READ RECORD supplies the balance
						// and isND drops to 0. isND later decides whether the 12-byte check read,
						// the fourth meter chunk and the 4-byte read at offset 0x7C take place.
						readCard.isND = 1;
						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else {

								// The fallback reply has the same four-byte balance layout, so the
								// decoding below serves both paths.
								buff = rwSendData("00b2011404");

								try {
									outputStream.write(buff, 0, buff.length);

									temp = getReadData(inputStream, outputStream, readCard);

									if (temp != 0) {
										// Read data error.
										if (temp == -2)
											return -2;
										else
											return 7;
									}

									readCard.isND = 0;
								} catch (Exception e) {
									return 7;
								}

							}
						}
					} catch (Exception e) {
						return 7;
					}

					double JZTemp;

					// Same sign rule as the test card: invert the three whole bytes when the top
					// bit is set, then negate.
					if ((readCard.byRecv[4] & 0x80) != 0) {

						readCard.byRecv[4] = (byte) ~readCard.byRecv[4];
						readCard.byRecv[5] = (byte) ~readCard.byRecv[5];
						readCard.byRecv[6] = (byte) ~readCard.byRecv[6];

						JZTemp = -((readCard.byRecv[4] & 0xFF) * 256 * 256 + (readCard.byRecv[5] & 0xFF) * 256 + (readCard.byRecv[6] & 0xFF) + (readCard.byRecv[7] & 0xFF) / 100.0);
					} else {
						JZTemp = ((readCard.byRecv[4] & 0xFF) * 256 * 256 + (readCard.byRecv[5] & 0xFF) * 256 + (readCard.byRecv[6] & 0xFF) + (readCard.byRecv[7] & 0xFF) / 100.0);
					}

					readCard.remainAmount = String.format("%.02f", JZTemp);
					// As on the parameter card, a failed 000B select switches to the 0007 layout
					// instead of ending the read.
					boolean NoZJFile = false;
					// 选择中间文件
					buff = rwSendData("00a4000002000b");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								NoZJFile = true;
						}
					} catch (Exception e) {
						return 8;
					}

					byte[] ZTRecv = new byte[512];

					// The three-read, 137-byte tiling is the same as on the parameter card, with
					// the same offsets.
					if (!NoZJFile) {
						buff = rwSendData("00b000002A");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 9;
							}
						} catch (Exception e) {
							return 9;
						}

						byte[] byTemp = readCard.byRecv;
						int recvLen1 = readCard.intRecv;

						System.arraycopy(byTemp, 4, ZTRecv, 0, recvLen1 - 7);

						buff = rwSendData("00b0002A2A");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 10;
							}
						} catch (Exception e) {
							return 10;
						}

						byTemp = readCard.byRecv;
						int recvLen2 = readCard.intRecv;

						System.arraycopy(byTemp, 4, ZTRecv, recvLen1 - 7, recvLen2 - 7);

						buff = rwSendData("00b0005435");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 11;
							}
						} catch (Exception e) {
							return 11;
						}

						byTemp = readCard.byRecv;

						System.arraycopy(byTemp, 4, ZTRecv, recvLen1 + recvLen2 - 14, readCard.intRecv - 7);

						readCard.cardDate = Integer.toHexString(ZTRecv[0] & 0xFF) + "-" + Integer.toHexString(ZTRecv[1] & 0xFF) + "-" + Integer.toHexString(ZTRecv[2] & 0xFF);

						// Same byte layout as the parameter card, but different text. priceParm
						// starts 0$0 or 0$1, the month count is emitted, entries are joined with *
						// and tiers with commas.
						if (ZTRecv[4] == 0) {
							readCard.priceParm = "0$0";

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x0C + ZTRecv[0x0A] * 0x02], ZTRecv[0x0D + ZTRecv[0x0A] * 0x02]);

							if (ZTRecv[5] == 1) {
								readCard.priceParm += "$" + "1";

								readCard.priceParm += "$" + String.format("20%02d-%02d-%02d %02d:00:00", ZTRecv[6], ZTRecv[7], ZTRecv[8], ZTRecv[9]);

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x18 + ZTRecv[0x0A] * 0x02], ZTRecv[0x19 + ZTRecv[0x0A] * 0x02]);
							} else {
								readCard.priceParm += "$" + "0";

							}
						} else {
							// In the tiered text the month count follows the prefix, so 3 entries
							// appear as $3$ followed by the entries.
							readCard.priceParm = "0$1";

							readCard.priceParm += "" + "$";

							readCard.priceParm += String.valueOf(ZTRecv[0x0A]) + "$";

							// A * follows each entry except the last, so n entries give n - 1
							// separators.
							for (int i = 0; i < ZTRecv[0x0A]; i++) {

								if (i < ZTRecv[0x0A] - 1) {
									readCard.priceParm += String.format("%02d-%02d,%d", ((ZTRecv[0x0B + 2 * i] & 0xFF & 0xF0) >> 4), ZTRecv[0x0C + 2 * i], (ZTRecv[0x0B + 2 * i] & 0xFF & 0x0F) + 1) + "*";

								} else {
									readCard.priceParm += String.format("%02d-%02d,%d", ((ZTRecv[0x0B + 2 * i] & 0xFF & 0xF0) >> 4), ZTRecv[0x0C + 2 * i], (ZTRecv[0x0B + 2 * i] & 0xFF & 0x0F) + 1);

								}
							}

							if (ZTRecv[5] == 1) {
								readCard.priceParm += "" + "$" + "1";

								readCard.priceParm += "$" + String.format("20%02d-%02d-%02d %02d：00:00", ZTRecv[6], ZTRecv[7], ZTRecv[8], ZTRecv[9]);

								readCard.priceParm += "" + "$";

								// Within a tier the eleven fields are joined by *. Tiers are
								// separated by commas with none after the last, and each tier
								// starts with its 1-based number.
								for (int i = 0; i < ZTRecv[0x0B + ZTRecv[0x0A] * 0x02]; i++) {

									if (i < ZTRecv[0x0B + ZTRecv[0x0A] * 0x02] - 1) {

										readCard.priceParm += String.format("%d", i + 1);

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x0C + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x0D + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x0E + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x0F + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x10 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x11 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x12 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x13 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x14 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x15 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x16 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x17 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x18 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x19 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x1A + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x1B + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x1C + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x1D + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x1E + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x1F + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x20 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x21 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x22 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x23 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += ",";
									} else {
										readCard.priceParm += String.format("%d", i + 1);

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x0C + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x0D + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x0E + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x0F + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x10 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x11 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x12 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x13 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x14 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x15 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x16 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x17 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x18 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x19 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x1A + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x1B + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x1C + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x1D + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x1E + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x1F + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x20 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x21 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x22 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x23 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

									}
								}
							} else {
								// Without a pending change, each tier carries only its first six
								// fields, offsets 0x0C to 0x17 in the block.
								readCard.priceParm += "$" + "0";

								readCard.priceParm += "$";
								for (int i = 0; i < ZTRecv[0x0B + ZTRecv[0x0A] * 0x02]; i++) {

									if (i < ZTRecv[0x0B + ZTRecv[0x0A] * 0x02] - 1) {

										readCard.priceParm += String.format("%d", i + 1);

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x0C + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x0D + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x0E + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x0F + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x10 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x11 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x12 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x13 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x14 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x15 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x16 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x17 + ZTRecv[0x0A] * 0x02 + i * 0x18]);
										readCard.priceParm += ",";
									} else {
										readCard.priceParm += String.format("%d", i + 1);

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x0C + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x0D + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x0E + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x0F + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x10 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x11 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x12 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x13 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x14 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x15 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x16 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x17 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

									}
								}
							}
						}

					} else {
						// 选择中间文件

						buff = rwSendData("00a40000020007");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 12;
							}
						} catch (Exception e) {
							return 12;
						}

						// The 0007 layout is read as two 0x28-byte chunks, as on the parameter
						// card, but with prefixes 1$0 and 1$1.
						buff = rwSendData("00b0000028");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 13;
							}
						} catch (Exception e) {
							return 13;
						}

						byte[] byTemp = readCard.byRecv;
						int recvLen1 = readCard.intRecv;

						System.arraycopy(byTemp, 4, ZTRecv, 0, recvLen1 - 7);

						buff = rwSendData("00b0002828");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 14;
							}
						} catch (Exception e) {
							return 14;
						}

						byTemp = readCard.byRecv;

						System.arraycopy(byTemp, 4, ZTRecv, recvLen1 - 7, readCard.intRecv - 7);

						// Byte 7 again picks single price (0) or tiered (1). Other values leave
						// priceParm untouched.
						if (ZTRecv[7] == 0) {
							readCard.priceParm = "1$0";

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[8], ZTRecv[9]);

							if (ZTRecv[20] == 1) {
								readCard.priceParm += "$" + "1";

								readCard.priceParm += "$" + String.format("20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[21], ZTRecv[22], ZTRecv[23], ZTRecv[24], ZTRecv[25], ZTRecv[26]);

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[27], ZTRecv[28]);

							} else {
								readCard.priceParm += "$" + "0";

							}
						} else if (ZTRecv[7] == 1) {
							readCard.priceParm = "1$1";

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[8], ZTRecv[9]);

							readCard.priceParm += "" + "$" + ((ZTRecv[10] & 0xFF) * 256 * 256 + (ZTRecv[11] & 0xFF) * 256 + (ZTRecv[12] & 0xFF));

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[13], ZTRecv[14]);

							readCard.priceParm += "" + "$" + ((ZTRecv[15] & 0xFF) * 256 * 256 + (ZTRecv[16] & 0xFF) * 256 + (ZTRecv[17] & 0xFF));

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[18], ZTRecv[19]);

							if (ZTRecv[20] == 1) {
								readCard.priceParm += "" + "$" + String.format("%d%02d-%02d-%02d %02d:%02d:%02d", 20, ZTRecv[21], ZTRecv[22], ZTRecv[23], ZTRecv[24], ZTRecv[25], ZTRecv[26]);

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[27], ZTRecv[28]);

								readCard.priceParm += "" + "$" + ((ZTRecv[29] & 0xFF) * 256 * 256 + (ZTRecv[30] & 0xFF) * 256 + (ZTRecv[31] & 0xFF));

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[32], ZTRecv[33]);

								readCard.priceParm += "" + "$" + ((ZTRecv[34] & 0xFF) * 256 * 256 + (ZTRecv[35] & 0xFF) * 256 + (ZTRecv[36] & 0xFF));

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[37], ZTRecv[38]);
							}
						}

					}

					// The 15-byte state read shares its first fields with the parameter card, but
					// the anomaly byte has a third case.
					buff = rwSendData("00b088000F");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 15;
						}
					} catch (Exception e) {
						return 15;
					}

					if (readCard.byRecv[4] == 1) {
						readCard.stateParm = "1";
					} else {
						readCard.stateParm = "0";
					}
					readCard.stateParm += "$" + (readCard.byRecv[5] & 0x000000FF); // 剩余补卡次数
					readCard.stateParm += "$" + (readCard.byRecv[6] & 0x000000FF);
					// Byte 7 equal to 1 adds a three-byte number from bytes 8–10.
					if (readCard.byRecv[7] == 1) {
						readCard.stateParm += "$" + "1"; // 是否异常
						// Byte 7 equal to 2 instead adds a two-byte number from bytes 14 and 15.
						// Bytes 0x01, 0x00 give 256.
						readCard.stateParm += "$" + ((readCard.byRecv[8] & 0xFF) * 256 * 256 + (readCard.byRecv[9] & 0xFF) * 256 + (readCard.byRecv[10] & 0xFF));
					} else if (readCard.byRecv[7] == 2) {
						readCard.stateParm += "$" + "2"; // 是否异常
						readCard.stateParm += "$" + ((readCard.byRecv[14] & 0xFF) * 256 + (readCard.byRecv[15] & 0xFF));
					} else {
						readCard.stateParm += "$" + "0"; // 是否异常
					}

					// The 12-byte check read is attempted only on cards where the 805C command
					// succeeded.
					if (readCard.isND == 1) {
						buff = rwSendData("00b088200c");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 16;
							}
						} catch (Exception e) {
							return 16;
						}

						readCard.IsCardChackBad = 0; // 清零, 检表未损坏
						if (( readCard.byRecv[4] & 0xFF ) == 0xAA && ( readCard.byRecv[5] & 0xFF ) == 0x55) {
							readCard.IsCardChackBad = 1;
							readCard.JTLJParm = String.valueOf( ( readCard.byRecv[6] & 0xFF ) * 256 + ( readCard.byRecv[7] & 0xFF ) ); // 阶梯累计
							readCard.cardCheckYear =  String.valueOf(readCard.byRecv[8]); // 周期年
							readCard.cardCheckDay = String.valueOf( ( readCard.byRecv[9] & 0xFF ) * 256 + ( readCard.byRecv[10] & 0xFF ) ); // 周期天数
							readCard.cardBadYear =  String.valueOf(readCard.byRecv[11]) ; // 补偿年份
							readCard.cardBadDay =  String.valueOf( ( readCard.byRecv[12] & 0xFF ) * 256 + ( readCard.byRecv[13] & 0xFF ) ); // 补偿天数
							readCard.cardWarnQL1 =  String.valueOf(readCard.byRecv[14]); // 报警气量1
							readCard.cardWarnQL2 =  String.valueOf(readCard.byRecv[15]); // 报警气量2
						}
					}

					// 选择中间文件
					buff = rwSendData("00a40000020003");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 17;
						}
					} catch (Exception e) {
						return 17;
					}

					// The meter record read reuses the 1024-byte size so that offsets up to 0x4C
					// plus several tier blocks stay inside the buffer.
					ZTRecv = new byte[1024];

					buff = rwSendData("00b0000030");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 18;
						}
					} catch (Exception e) {
						return 18;
					}

					byte[] byTemp = readCard.byRecv;
					int recvLen1 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, 0, recvLen1 - 7);

					buff = rwSendData("00b000302E");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 19;
						}
					} catch (Exception e) {
						return 19;
					}

					byTemp = readCard.byRecv;
					int recvLen2 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, recvLen1 - 7, recvLen2 - 7);

					buff = rwSendData("00b0005E32");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 20;
						}
					} catch (Exception e) {
						return 20;
					}

					byTemp = readCard.byRecv;
					int recvLen3 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, recvLen1 + recvLen2 - 14, recvLen3 - 7);

					// Without isND, the fourth 41-byte chunk is not read, and ZTRecv from offset
					// 144 stays zero.
					if (readCard.isND == 1) {

						buff = rwSendData("00b0009029");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 21;
							}
						} catch (Exception e) {
							return 21;
						}

						byTemp = readCard.byRecv;

						System.arraycopy(byTemp, 4, ZTRecv, recvLen1 + recvLen2 + recvLen3 - 21, readCard.intRecv - 7);
					}

					// Empty-record test and meter parsing as in the check-card branch, with the
					// same offsets.
					if (ZTRecv[37] == 0 && ZTRecv[38] == 0 && ZTRecv[39] == 0 && ZTRecv[40] == 0) {

						readCard.meterParm = "NO";
					} else {
						if ((ZTRecv[5] & 0x80) != 0) {

							ZTRecv[5] = (byte) ~ZTRecv[5];
							ZTRecv[6] = (byte) ~ZTRecv[6];
							ZTRecv[7] = (byte) ~ZTRecv[7];

							JZTemp = -((ZTRecv[5] & 0xFF) * 256 * 256 + (ZTRecv[6] & 0xFF) * 256 + (ZTRecv[7] & 0xFF) + (ZTRecv[8] & 0xFF) / 100.0);
						} else {
							JZTemp = ((ZTRecv[5] & 0xFF) * 256 * 256 + (ZTRecv[6] & 0xFF) * 256 + (ZTRecv[7] & 0xFF) + (ZTRecv[8] & 0xFF) / 100.0);
						}

						readCard.meterParm = String.format("%.02f", JZTemp);

						JZTemp = ((ZTRecv[9] & 0xFF) * 256 * 256 + (ZTRecv[10] & 0xFF) * 256 + (ZTRecv[11] & 0xFF) + (ZTRecv[12] & 0xFF) / 100.0);

						readCard.meterParm += "$" + String.format("%.02f", JZTemp);

						JZTemp = ((ZTRecv[13] & 0xFF) * 256 * 256 + (ZTRecv[14] & 0xFF) * 256 + (ZTRecv[15] & 0xFF) + (ZTRecv[16] & 0xFF) / 100.0);

						readCard.meterParm += "$" + String.format("%.02f", JZTemp);

						readCard.meterParm += "$" + (ZTRecv[17] & 0xFF);

						readCard.meterParm += "$" + String.format("%d.%02d", ZTRecv[18], ZTRecv[19]);
						readCard.meterParm += "$" + String.format("20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[20], ZTRecv[21], ZTRecv[22], ZTRecv[23], ZTRecv[24], ZTRecv[25]);
						readCard.meterParm += "$" + (ZTRecv[26] & 0xFF);
						readCard.meterParm += "$" + ((ZTRecv[27] & 0xFF) * 256 + (ZTRecv[28] & 0xFF));

						if (ZTRecv[29] == 1) {
							readCard.meterParm += "$" + "1";
							readCard.meterParm += "$" + (ZTRecv[30] & 0xFF);
							readCard.meterParm += "$" + (ZTRecv[31] & 0xFF);

						} else {
							readCard.meterParm += "$" + "0";
							readCard.meterParm += "$" + (ZTRecv[30] & 0xFF);
							readCard.meterParm += "$" + (ZTRecv[31] & 0xFF);
						}

						if (ZTRecv[32] == 1) {
							readCard.meterParm += "$" + "1";
							readCard.meterParm += "$" + ((ZTRecv[33] & 0xFF) * 256 * 256 + (ZTRecv[34] & 0xFF) * 256 + (ZTRecv[35] & 0xFF));

						} else {
							readCard.meterParm += "$" + "0";
							readCard.meterParm += "$" + ((ZTRecv[33] & 0xFF) * 256 * 256 + (ZTRecv[34] & 0xFF) * 256 + (ZTRecv[35] & 0xFF));
						}

						// 表地址
						readCard.meterParm += "$" + String.format("%02x%02x%02x%02x%02x", ZTRecv[36], ZTRecv[37], ZTRecv[38], ZTRecv[39], ZTRecv[40]);
						// 表状态
						readCard.meterParm += "$" + getMeterState(ZTRecv[41], ZTRecv[42]);
						if (ZTRecv[43] == 1) {
							readCard.meterParm += "$" + "1";
						} else {
							readCard.meterParm += "$" + "0";
						}

						// Same layout test on bytes 46 and 47.
						if (ZTRecv[46] > 1 || ZTRecv[47] >= 50)
						{
							if (ZTRecv[45] == 0) {
								readCard.meterPriParm = "1$0";
								readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[46] & 0xFF), (ZTRecv[47] & 0xFF));

								if (ZTRecv[58] == 1) {
									readCard.meterPriParm += String.format("$20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[59], ZTRecv[60], ZTRecv[61], ZTRecv[62], ZTRecv[63], ZTRecv[64]);

									readCard.meterPriParm += String.format("%d.%02d", (ZTRecv[65] & 0xFF), (ZTRecv[66] & 0xFF));
								}
							} else if (ZTRecv[45] == 1) {
								readCard.meterPriParm = "1$1";
								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[46], ZTRecv[47]);
								readCard.meterPriParm += String.format("$%d", ((ZTRecv[48] & 0xFF) * 256 * 256 + (ZTRecv[49] & 0xFF) * 256 + (ZTRecv[50] & 0xFF)));

								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[51], ZTRecv[52]);
								readCard.meterPriParm += String.format("$%d", ((ZTRecv[53] & 0xFF) * 256 * 256 + (ZTRecv[54] & 0xFF) * 256 + (ZTRecv[55] & 0xFF)));

								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[56], ZTRecv[57]);
								readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[77] & 0xFF) * 256 * 256 + (ZTRecv[78] & 0xFF) * 256 + (ZTRecv[79] & 0xFF), ZTRecv[80]);

								if (ZTRecv[58] == 1) {

									readCard.meterPriParm += String.format("$20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[59], ZTRecv[60], ZTRecv[61], ZTRecv[62], ZTRecv[63], ZTRecv[64]);

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[65], ZTRecv[66]);

									readCard.meterPriParm += String.format("$%d", ((ZTRecv[67] & 0xFF) * 256 * 256 + (ZTRecv[68] & 0xFF) * 256 + (ZTRecv[69] & 0xFF)));

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[70], ZTRecv[71]);

									readCard.meterPriParm += String.format("$%d", ((ZTRecv[72] & 0xFF) * 256 * 256 + (ZTRecv[73] & 0xFF) * 256 + (ZTRecv[74] & 0xFF)));

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[75], ZTRecv[76]);

								}
							}
						}
						else
						{
							// Same floor on byte 51, which also moves the tier base.
							if (ZTRecv[51] < 12) {
								ZTRecv[51] = 12;
							}

							if (ZTRecv[45] == 0) {
								readCard.meterPriParm = "0$0";
								readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[77] & 0xFF), ZTRecv[78]);

								if (ZTRecv[46] == 1) {
									readCard.meterPriParm += String.format("$%02d-%02d-%02d %02d", (ZTRecv[47] & 0xFF), (ZTRecv[48] & 0xFF), (ZTRecv[49] & 0xFF), (ZTRecv[50] & 0xFF));

									readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[89] & 0xFF), (ZTRecv[90] & 0xFF));
								}
							} else {
								readCard.meterPriParm = "0$1";
								int i;
								for (i = 0; i < ZTRecv[51]; i++) {

									readCard.meterPriParm += String.format("$%d月%d日启用单价类型%d", (ZTRecv[0x34 + 2 * i] & 0xFF & 0xF0) >> 4, ZTRecv[0x35 + 2 * i] & 0xFF, (ZTRecv[0x34 + 2 * i] & 0xFF & 0x0F) + 1);
								}

								if (ZTRecv[46] == 1) {

									readCard.meterPriParm += String.format("$%02d-%02d-%02d %02d", (ZTRecv[47] & 0xFF), (ZTRecv[48] & 0xFF), (ZTRecv[49] & 0xFF), (ZTRecv[50] & 0xFF));
								}

								for (i = 0; i < ZTRecv[0x34 + ZTRecv[0x33] * 0x02]; i++) {

									readCard.meterPriParm += String.format("$%d", i + 1);

									readCard.meterPriParm += String.format("$单价1:%d.%02d", ZTRecv[0x35 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x36 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									readCard.meterPriParm += String.format("$用量1:%d", (ZTRecv[0x37 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x38 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x39 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

									readCard.meterPriParm += String.format("$单价2:%d.%02d", ZTRecv[0x3A + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x3B + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									readCard.meterPriParm += String.format("$用量2:%d", (ZTRecv[0x3C + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x3D + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x3E + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

									readCard.meterPriParm += String.format("$单价3:%d.%02d", ZTRecv[0x3F + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x40 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									if (ZTRecv[46] == 1) {

										readCard.meterPriParm += String.format("$新单价1:%d.%02d", ZTRecv[0x41 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x42 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

										readCard.meterPriParm += String.format("$新用量1:%d", (ZTRecv[0x43 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x44 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x45 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

										readCard.meterPriParm += String.format("$新单价2:%d.%02d", ZTRecv[0x46 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x47 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

										readCard.meterPriParm += String.format("$新用量2:%d", (ZTRecv[0x48 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0x000000FF) * 256 * 256 + (ZTRecv[0x49 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x4A + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

										readCard.meterPriParm += String.format("$新单价3:%d.%02d", ZTRecv[0x4B + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x4C + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);
									}
								}
								readCard.meterPriParm += String.format("阶段累计:%d.%02d", (ZTRecv[0x35 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0x000000FF) * 256 * 256 + (ZTRecv[0x36 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0x000000FF) * 256 + (ZTRecv[0x37 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF), ZTRecv[0x38 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);
							}

						}


					}

					// On isND cards a 4-byte read at offset 0x7C is made, and its failure is
					// reported as step 22.
					if (readCard.isND == 1) {

						buff = rwSendData("00b0007C04");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 22;
							}
						} catch (Exception e) {
							return 22;
						}
					}

					// History file 0005 is read again into a fresh 512-byte buffer, with the same
					// 99-byte layout as the check card.
					ZTRecv = new byte[512];
					// 选择中间文件
					buff = rwSendData("00a40000020005");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 23;
						}
					} catch (Exception e) {
						return 23;
					}

					buff = rwSendData("00b0000031");
					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 24;
						}
					} catch (Exception e) {
						return 24;
					}

					byTemp = readCard.byRecv;
					int hisLen1 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, 0, hisLen1 - 7);

					buff = rwSendData("00b0003132");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 25;
						}
					} catch (Exception e) {
						return 25;
					}

					byTemp = readCard.byRecv;

					System.arraycopy(byTemp, 4, ZTRecv, hisLen1 - 7, readCard.intRecv - 7);

					readCard.hisGasParm = String.format("20%02d-%02d", (ZTRecv[96] & 0xFF), (ZTRecv[97] & 0xFF));
					for (int i = 0; i < 24; i++) {

						JZTemp = ((ZTRecv[i * 4] & 0xFF) * 256 * 256 + (ZTRecv[i * 4 + 1] & 0xFF) * 256 + (ZTRecv[i * 4 + 2] & 0xFF) + (ZTRecv[i * 4 + 3] & 0xFF) / 100.0);

						readCard.hisGasParm += "$" + (i + 1) + ":" + String.format("%.02f", JZTemp);
					}

					// Byte 98 equal to 0xFF triggers the 90-byte check record read, step codes 26
					// and 27.
					if (ZTRecv[0x00 + 98] != 0 && (ZTRecv[0x00 + 98] & 0xFF) == 0xFF) {
						ZTRecv = new byte[512];
						buff = rwSendData(String.format("00b00063%02x", 0x30));

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 26;
							}
						} catch (Exception e) {
							return 26;
						}

						byTemp = readCard.byRecv;
						int checkLen1 = readCard.intRecv;

						System.arraycopy(byTemp, 4, ZTRecv, 0, checkLen1 - 7);

						buff = rwSendData(String.format("00b00093%02x", 0x2A));

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 27;
							}
						} catch (Exception e) {
							return 27;
						}

						byTemp = readCard.byRecv;

						System.arraycopy(byTemp, 4, ZTRecv, checkLen1 - 7, readCard.intRecv - 7);

						readCard.checkParm = "";

						for (int i = 0; i < 15; i++) {

							if (ZTRecv[i * 6] == 0 && ZTRecv[i * 6 + 1] == 0 && ZTRecv[i * 6 + 2] == 0)
								break;

							readCard.checkParm += String.format("安检信息%d: %x%02x%02x  %02d年%02d月%02d日", i + 1, ZTRecv[i * 6 + 0], ZTRecv[i * 6 + 1], ZTRecv[i * 6 + 2], ZTRecv[i * 6 + 3], ZTRecv[i * 6 + 4], ZTRecv[i * 6 + 5]);

						}
					}

					// The final 18-byte meter check read is step 28 in this branch.
					buff = rwSendData("00b085C112");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 28;
						}
					} catch (Exception e) {
						return 28;
					}

					// Reset to 0 first, so only an AA 55 marker sets it to 1.
					readCard.IsMeterChackBad = 0; // 清零, 检表未损坏
					if (( readCard.byRecv[4] & 0xFF ) == 0xAA && ( readCard.byRecv[5] & 0xFF ) == 0x55) {

						readCard.IsMeterChackBad = 1; // 置位, 检表有损坏
						readCard.meterCheckYear  = String.valueOf( readCard.byRecv[7] );// 周期年
						readCard.meterBadYear = String.valueOf( readCard.byRecv[8] ); // 补偿年份
						readCard.meterWarnQL1 = String.valueOf ( readCard.byRecv[9] ); // 报警气量1
						readCard.meterWarnQL2 = String.valueOf ( readCard.byRecv[10] ); // 报警气量2

						double TZQLTemp;

						TZQLTemp = ((readCard.byRecv[11] & 0xFF) * 256 * 256 + (readCard.byRecv[12] & 0xFF) * 256 + (readCard.byRecv[13] & 0xFF) + (readCard.byRecv[14] & 0xFF) / 100.0);
						readCard.meterTZQL = String.format("%.02f", TZQLTemp);

						TZQLTemp = ((readCard.byRecv[15] & 0xFF) * 256 * 256 + (readCard.byRecv[16] & 0xFF) * 256 + (readCard.byRecv[17] & 0xFF) + (readCard.byRecv[18] & 0xFF) / 100.0);
						readCard.meterLastTZQL = String.format("%.02f", TZQLTemp);

						readCard.meterLastTZDate = String.format("%02d-%02d-%02d", readCard.byRecv[19], readCard.byRecv[20], readCard.byRecv[21]);

					}
				}
					break;

				// Shares intCardType 13 with the type-12 branch's 换表卡2, so the number alone can't
				// tell the two apart.
				case 0x77: // 密钥修改卡

					readCard.cardType = "密钥修改卡";
					readCard.intCardType = 13;

					break;

				// Any other type byte, including 0 and 1, ends here with intCardType 14 and no
				// further reads.
				default:

					readCard.cardType = "未知卡";
					readCard.intCardType = 14;

					break;
				}

			} else {
				// CPU path. It selects 3F01 and 0021, reads five bytes for the card number, reads
				// a four-byte record for the balance, and reads two bytes for the purchase count.
				readCard.IsRfOrCpu = 1;

				byte[] buff1 = rwSendDataCPU("00a40000023f01");

				try {
					// The status code of this first select is discarded. Only an exception returns
					// 2.
					outputStream.write(buff1, 0, buff1.length);

					getReadData(inputStream, outputStream, readCard);
				} catch (Exception e) {
					return 2;
				}

				buff1 = rwSendDataCPU("00a40000020021");

				try {
					outputStream.write(buff1, 0, buff1.length);

					int temp = getReadData(inputStream, outputStream, readCard);

					if (temp != 0) {
						// Read data error.
						if (temp == -2)
							return -2;
						else
							return 3;
					}
				} catch (Exception e) {
					return 3;
				}

				// Five bytes (0x05) from offset 0 give the card number, using the same five-byte
				// join as the contactless path.
				buff1 = rwSendDataCPU("00b0000005");

				try {
					outputStream.write(buff1, 0, buff1.length);

					int temp = getReadData(inputStream, outputStream, readCard);

					if (temp != 0) {
						// Read data error.
						if (temp == -2)
							return -2;
						else
							return 5;
					}
				} catch (Exception e) {
					return 5;
				}
				
				readCard.cardNum = Hex.intToHexString(readCard.byRecv[4] & 0xFF)
						+ Hex.intToHexString(readCard.byRecv[5] & 0xFF)
						+ Hex.intToHexString(readCard.byRecv[6] & 0xFF)
						+ Hex.intToHexString(readCard.byRecv[7] & 0xFF)
						+ Hex.intToHexString(readCard.byRecv[8] & 0xFF);

				// The four-byte record holds the balance, decoded with the same sign rule as the
				// contactless cards.
				buff1 = rwSendDataCPU("00b2011404");

			        try {
			            outputStream.write(buff1,0,buff1.length);
			            int temp = getReadData(inputStream, outputStream, readCard);
	
			            if (temp != 0) {
			                // Read data error.
			                if (temp == -2)
			                    return -2;
			                else
			                    return 7;
			            }
		        	} catch(Exception e) {
		            	return 7;
		        	}

				double JZTemp;

				// The inversion is written back into byRecv before the value is computed.
				if((readCard.byRecv[4] & 0x80) != 0){

					readCard.byRecv[4]	=	(byte) ~ readCard.byRecv[4];
					readCard.byRecv[5]	=	(byte) ~ readCard.byRecv[5];

					readCard.byRecv[6]	=	(byte) ~ readCard.byRecv[6];


					JZTemp =-( ( readCard.byRecv[4] & 0xFF ) * 256 * 256 + (readCard.byRecv[5] & 0xFF) * 256 + ( readCard.byRecv[6] & 0xFF ) + (readCard.byRecv[7] & 0xFF) / 100.0 );
				}
				else{
					JZTemp = (( readCard.byRecv[4] & 0xFF ) * 256 * 256 + ( readCard.byRecv[5] & 0xFF) * 256 + ( readCard.byRecv[6] & 0xFF ) + (readCard.byRecv[7] & 0xFF) / 100.0);
				}

				readCard.remainAmount = String.format("%.02f",JZTemp);

				// Two bytes are read for the purchase count.
				buff1 = rwSendDataCPU("00b0870702");

				try {
					outputStream.write(buff1, 0, buff1.length);

					int temp = getReadData(inputStream, outputStream, readCard);

					if (temp != 0) {
						// Read data error.
						if (temp == -2)
							return -2;
						else
							return 6;
					}
				} catch (Exception e) {
					return 6;
				}

				// The count is two bytes, big-endian, so 0x01, 0x02 give 258. The contactless user
				// card keeps only one byte.
				readCard.buyCount = ((readCard.byRecv[4] & 0xFF )  * 256 + (readCard.byRecv[5] & 0xFF) );
			}
		} catch (Exception e) {
			// Any exception an inner handler does not catch, such as an index past a short reply
			// during parsing, ends here as READ_NO = -1.
			return READ_NO;
		}

		// Reached after any switch case or the CPU path completes. Cases that set only the name
		// also return 0.
		return READ_OK;
	}

	/**
	 * 写IC卡
	 * 返回值为0表示IC卡写成功
	 * 返回值为2表示发送主文件选择指令错误
	 * 返回值为3表示发送应用文件选择指令错误
	 * 返回值为4表示读卡信息指令错误
	 * 返回值为5表示卡类型错误, 或CPU卡取随机数指令错误
	 * M5卡:
	 * 返回值为6表示读区域错误
	 * 返回值为7表示卡不可发售
	 * 返回值为8表示连接服务器错误
	 * 返回值为9表示服务器未按订单格式返回(683001)
	 * 返回值为10表示取随机数指令错误
	 * 返回值为11表示服务器未按订单格式返回(683002)
	 * 返回值为12表示使用服务器返回订单发送结束指令失败
	 * 返回值为13表示使用服务器返回的写卡指令中某步失败
	 * 返回值为14表示切换区域指令错误
	 * 返回值为15表示校验指令错误
	 * 返回值为16表示钱包初始化指令错误
	 * 返回值为17表示服务器未按订单格式返回(683003/683004)
	 * 返回值为18表示选择0002文件指令错误
	 * 返回值为19表示读记录指令错误
	 * 返回值为20表示使用服务器返回订单发送结束指令失败
	 * 返回值为21表示写售卡校验指令错误
	 * CPU卡:
	 * 返回值为6表示连接服务器错误
	 * 返回值为7表示服务器未按订单格式返回
	 * 返回值为8表示使用服务器返回订单发送结束指令失败
	 * 返回值为9表示发送应用文件选择指令错误
	 * 返回值为10至16表示按卡类型写卡时某步失败
	 * 返回值为-1表示其它错误
	 * 返回值为-2表示连接断开
	 * @param readCard IC卡应答串
	 * @param wriCard IC卡写参数
	 * @return 0 为IC卡写成功, 其余为错误代码
	 */
	public int writeRfCard(ReadCard readCard, WriCard wriCard) {
		// iRet carries each getReadData or connectSocket result. -2 is always passed straight
		// through, and other nonzero values become the step code listed in the method comment.
		int iRet = 0;
		String strTemp = "";
		// Starts as 50 nulls and is replaced by the split server reply. It is later reused for the
		// split checkBadParm, changeMeterParm or parmSetParm fields, and each use overwrites the
		// last.
		String[] strarray = new String[50];			// 割字符串，方便用数组来装载访问
		
		try {
			// 发送指令
			byte[] byArr = rwSendData("00a40000023f01");
			//获得通道输出流
			try {
				// The first three steps (select 3F01, select 0021, read 8 bytes) are the same for
				// both card paths and return 2, 3 and 4.
				outputStream.write(byArr, 0, byArr.length);
				iRet = getReadData(inputStream, outputStream, readCard);
				if(iRet != 0){
					if (iRet == -2) return -2;
					return 2;
				}
			} catch (Exception e) {
				return 2;
			}
			//向下发送新的指令
			byArr = rwSendData("00a40000020021");
			//获得输出流
			try {
				outputStream.write(byArr, 0, byArr.length);
				iRet = getReadData(inputStream, outputStream, readCard);
				if(iRet != 0){
					if (iRet == -2) return -2;
					return 3;
				}
			} catch (Exception e) {
				return 3;
			}
			//向下发送新的指令
			byArr = rwSendData("00b0000c08");
			//获得输出流
			try {
				outputStream.write(byArr, 0, byArr.length);
				iRet = getReadData(inputStream, outputStream, readCard);
				if(iRet != 0){
					if (iRet == -2) return -2;
					return 4;
				}
			} catch (Exception e) {
				return 4;
			}
			// strRecv has 8 hex pad characters before the data and 6 after it (status word plus
			// one pad byte), so substring(8, length - 6) leaves the 8 data bytes as 16 hex
			// characters. They are sent to the server in the 683002 request.
			String strFW = readCard.strRecv.substring(8, readCard.strRecv.length() - 6);
			//向下发送新的指令
			byArr = rwSendData("00b0000b01");
			//获得输出流
			try {
				// Reads one byte at offset 0x0B. Its value chooses the M5 or CPU flow.
				outputStream.write(byArr, 0, byArr.length);
				iRet = getReadData(inputStream, outputStream, readCard);
				if(iRet != 0){
					if (iRet == -2) return -2;
					return 4;
				}
			} catch (Exception e) {
				return 4;
			}
			
			// Sent to the server as the first field of the 683001 request. It is 1 when the 805C
			// command succeeds and 0 when the READ RECORD fallback is used.
			int monType = 1;
			boolean blIsM5Card = false;						// 标志卡是否为M5卡, true为M5卡, false为CPU卡
			// The type byte 0x22 selects the M5 flow. The seven listed values select the CPU flow,
			// and anything else returns 5 before any write.
			if(readCard.byRecv[4] == 0x22){
				blIsM5Card = true;							// 标志为M5卡
			}
			else if((readCard.byRecv[4] == 0x03) || (readCard.byRecv[4] == 0x05) || (readCard.byRecv[4] == 0x08) || (readCard.byRecv[4] == 0x0a) || (readCard.byRecv[4] == 0x07) || (readCard.byRecv[4] == 0x09) || (readCard.byRecv[4] == 0x0c)){
				blIsM5Card = false;							// 标志为CPU卡
			}
			else{
				return 5;// 卡错
			}
			
			// The M5 flow makes up to five server round trips: 683001, 683002, and then 683003 or
			// 683004. Between them it runs the card commands those replies supply.
			if(blIsM5Card){	// M5逻辑处理
				// 发送指令
				byArr = rwSendData("805c000204");
				//获得通道输出流
				try {
					// The read fails over to a four-byte READ RECORD, and either reply leaves four
					// data bytes at byRecv[4..7] for the sale test.
					outputStream.write(byArr, 0, byArr.length);
					iRet = getReadData(inputStream, outputStream, readCard);
					if(iRet != 0){
						if (iRet == -2) return -2;
						// 发送指令
						byArr = rwSendData("00b2011404");
						//获得通道输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2) return -2;
								return 6;// 读区域三卡错
							}
						} catch (Exception e) {
							return 6;// 读区域三卡错
						}
						// Set only after the fallback read succeeds, so a 0 here always means the
						// card answered the fallback.
						monType = 0;					// 切换区域失败时为0
					}
				} catch (Exception e) {
					return 6;// 读区域1块错
				}
				
				// Sale is allowed only when all four data bytes are zero. Otherwise 7 is returned
				// without contacting the server.
				if(readCard.byRecv[4] == 0 && readCard.byRecv[5] == 0 && readCard.byRecv[6] == 0 && readCard.byRecv[7] == 0){ // 标明卡能发售
					// 通讯
					try {
						// getIP resolves the host and reattaches the port, then connectSocket
						// opens the shared socket. A nonzero result or an exception returns 8.
						iRet = connectSocket(getIP(wriCard.serverIP));
						if(iRet!=0){
							return 8;	// 连接服务器错误
						}
					} catch (Exception e) {
						return 8;	// 连接服务器错误
					}
					
					// The body is monType, card number, buyCount reduced modulo 256, card type and
					// wriParm, joined with |. A buyCount of 300 is sent as 44.
					String strSendServer = monType + "|";
					strSendServer += wriCard.cardNum + "|";
					strSendServer += (wriCard.buyCount % 256) + "|";
					strSendServer += wriCard.cardType + "|";
					strSendServer += wriCard.wriParm;
					
					// Requests are framed as a six-character code, the body length padded to four
					// digits, the body, and AA16. A 37-character body goes out as 6830010037, then
					// the body, then AA16.
					strSendServer = "683001" + addZeroForNum(String.valueOf(strSendServer.length()), 4) + strSendServer + "AA16";
					byte[] byServer = strSendServer.getBytes();
					
					//获得通道输出流
					try {
						outStream.write(byServer, 0, byServer.length);
						// A single read collects the reply, so a reply longer than 1024 bytes, or
						// one split across packets, is only partly seen.
						if (!socket.isClosed()){			// 服务器端未断开
							byte[] data = new byte[1024];
							int length = inStream.read(data);
							if (length <= 0){		// 没有获得具体数据(未知错误)
								closeSocket();
								return 9;
							}else{
								// new String decodes the whole 1024-byte buffer with the platform
								// charset, and copyValueOf then keeps the first length characters.
								// The reply is accepted only if it contains both 683081 and ;.
								strTemp = new String(data);						// 转换成字符串
								strTemp = String.copyValueOf(strTemp.toCharArray(), 0, length);
								if(!strTemp.contains("683081") || !strTemp.contains(";")){		// 未返回可用数据
									closeSocket();
									return 9;
								}
								
								// Drops the first 10 characters (code and length) and the last 6.
								// The rest is split on | into card commands, which run after the
								// 683002 exchange.
								strTemp = strTemp.substring(10, strTemp.length() - 6);
								strarray = strTemp.split("\\|");
							}
						}			// 否则服务器端断开
					} catch (Exception e) {
						closeSocket();
						return 9;	// 发送服务器请求错误
					}
					// Each server exchange uses its own connection, opened right before the
					// request and closed right after the reply.
					closeSocket();
					// 发送指令
					byArr = rwSendData("0084000008");
					//获得通道输出流
					try {
						// 0084000008 asks the card for 8 challenge bytes. Their 16 hex digits are
						// sent with strFW and the card type in the 683002 request.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;// 取随机数出错
						}
					} catch (Exception e) {
						return 10;// 取随机数出错
					}
					//获取随机数
					String strRadom = readCard.strRecv.substring(8, readCard.strRecv.length() - 6);	// 随机数
					// 通讯
					try {
						// A second connection is opened for the 683002 request. A connect failure
						// again returns 8.
						iRet = connectSocket(getIP(wriCard.serverIP));
						if(iRet!=0){
							return 8;	// 连接服务器错误
						}
					} catch (Exception e) {
						return 8;	// 连接服务器错误
					}
					
					// The body ends with |; and is framed with code 683002.
					strSendServer = strFW + "|";
					strSendServer += strRadom + "|";
					strSendServer += wriCard.cardType + "|";
					strSendServer += ";";
					strSendServer = "683002" + addZeroForNum(String.valueOf(strSendServer.length()), 4) + strSendServer + "AA16";
					byServer = strSendServer.getBytes();
					
					//获得通道输出流
					try {
						outStream.write(byServer, 0, byServer.length);
						if (!socket.isClosed()){			// 服务器端未断开
							byte[] data = new byte[1024];
							int length = inStream.read(data);
							if (length <= 0){		// 没有获得具体数据(未知错误)
								closeSocket();
								return 11;
							}else{
								strTemp = new String(data);						// 转换成字符串
								strTemp = String.copyValueOf(strTemp.toCharArray(), 0, length);
								if(!strTemp.contains("683082") || !strTemp.contains(";")){		// 未返回可用数据
									closeSocket();
									return 11;
								}
								
								// The trimmed reply replaces strRadom and is sent to the card as
								// the next command. A failure there returns 12.
								strRadom = strTemp.substring(10, strTemp.length() - 6);
							}
						}			// 否则服务器端断开
					} catch (Exception e) {
						closeSocket();
						return 11;	// 发送服务器请求错误
					}
					closeSocket();
					// 发送指令
					byArr = rwSendData(strRadom);
					//获得通道输出流
					try {
						// This command from the server must succeed before the 683001 commands
						// run.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							closeSocket();
							return 12;// 发订单结束指令出错
						}
					} catch (Exception e) {
						return 12;// 发订单结束指令出错
					}
					// Runs every command from the 683001 reply in order and stops at the first
					// failure. 0xFE records a -2 result and 0xFF any other failure; they map to -2
					// and 13 after the loop.
					byte byErrMono = 0;										// 标志错误是否M1卡区
					for(int i = 0; i <strarray.length; i++){ 				// 遍历
						byArr = rwSendData(strarray[i]);
						//获得通道输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2){
									byErrMono = (byte) 0xfe;
									break;
								}
								byErrMono = (byte) 0xff;
								break;
							}
						} catch (Exception e) {
							byErrMono = (byte) 0xff;
							break;
						}
					}
					// A failure partway through leaves the commands before it applied on the card.
					if(byErrMono == (byte) 0xff) return 13;// M1区错
					if(byErrMono == (byte) 0xfe) return -2;
					
					// 增加售卡校验
					if(wriCard.checkBadParm != null && wriCard.checkBadParm.length() > 0){
						// checkBadParm is optional. When present, it must hold at least four
						// |-separated decimal fields, or Integer.valueOf throws and the method
						// returns Wri_NO.
						strarray = wriCard.checkBadParm.split("\\|");
						// Builds a 12-byte write (0x0C): AA 55, 00 00, value 1, 00 00, value 2, 00
						// 00, value 3, value 4. This is 2 + 2 + 1 + 2 + 1 + 2 + 1 + 1 bytes.
						strRadom = "00D688200CAA550000" + Hex.intToHexString(Integer.valueOf(strarray[0])) + "0000" + Hex.intToHexString(Integer.valueOf(strarray[1])) + "0000" + Hex.intToHexString(Integer.valueOf(strarray[2])) + Hex.intToHexString(Integer.valueOf(strarray[3]));
						byArr = rwSendData(strRadom);
						//获得通道输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2) return -2;
								return 21;// M1区错
							}
						} catch (Exception e) {
							return 21;// M1区错
						}
					}
					// 发送指令
					boolean blGoOn = true;
					byArr = rwSendData("805c000204");
					//获得通道输出流
					try {
						// The result of 805C decides which server request follows. Success leads
						// to verify plus initialise with the amount (683003); failure leads to
						// selecting 0002 and reading a record (683004). Both end by sending the
						// server's reply to the card.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							blGoOn = false;
						}
					} catch (Exception e) {
						return 14;// 切换区域指令出错
					}
					// An exception from 805C returns 14. A failing status only switches branch.
					if(blGoOn){
						// 发送指令
						byArr = rwSendData("0020000403793146");
						//获得通道输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2) return -2;
								return 15;
							}
						} catch (Exception e) {
							return 15;
						}
						
						Long l ;
						// Splits the amount into three bytes, most significant first. 70000 gives
						// 70000 / 65536 = 1, (70000 / 256) % 256 = 17 and 70000 % 256 = 112.
						// Amounts of 2^24 or more lose their high part.
						l = (wriCard.amount/256L/256L)%256L ;			// 三字节
						strTemp = Hex.longToHexString(l);
						l = (wriCard.amount/256L)%256L ;
						strTemp = strTemp + Hex.longToHexString(l);
						l = wriCard.amount%256L ;
						strTemp = strTemp + Hex.longToHexString(l);
						
						// 发送指令
						byArr = rwSendData("805000020B01" + strTemp + "00112233445566");
						//获得通道输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2) return -2;
								return 16;
							}
						} catch (Exception e) {
							closeSocket();
							return 16;
						}
	
						// The reply data to the amount command become the first field of the
						// 683003 request, followed by card number, amount, buyCount modulo 256 and
						// card type.
						strRadom = readCard.strRecv.substring(8, readCard.strRecv.length() - 6);	// 随机数
						// 通讯
						try {
							iRet = connectSocket(getIP(wriCard.serverIP));
							if(iRet!=0){
								return 8;	// 连接服务器错误
							}
						} catch (Exception e) {
							return 8;	// 连接服务器错误
						}
						
						// The body ends with |;, and the full amount is sent in decimal rather
						// than as the three bytes.
						strSendServer = strRadom + "|";
						strSendServer += wriCard.cardNum + "|";
						strSendServer += wriCard.amount + "|";
						strSendServer += (wriCard.buyCount % 256) + "|";
						strSendServer += wriCard.cardType + "|;";
						strSendServer = "683003" + addZeroForNum(String.valueOf(strSendServer.length()), 4) + strSendServer + "AA16";
						byServer = strSendServer.getBytes();
						
						//获得通道输出流
						try {
							outStream.write(byServer, 0, byServer.length);
							if (!socket.isClosed()){			// 服务器端未断开
								byte[] data = new byte[1024];
								int length = inStream.read(data);
								if (length > 0){		// 获得数据
									strTemp = new String(data);						// 转换成字符串
									strTemp = String.copyValueOf(strTemp.toCharArray(), 0, length);
									if(!strTemp.contains("683083") || !strTemp.contains(";")){		// 未返回可用数据
										closeSocket();
										return 17;
									}
									
									strRadom = strTemp.substring(10, strTemp.length() - 6);
								}else{		// 没有获得具体数据(未知错误)
									closeSocket();
									return 17;
								}
							}			// 否则服务器端断开
						} catch (Exception e) {
							closeSocket();
							return 17;	// 发送服务器请求错误
						}
						closeSocket();	
					}	
					else{
						// 向下发送新的指令
						byArr = rwSendData("00a40000020002");
						//获得输出流
						try {
							// The fallback branch selects file 0002 (step 18) and reads a
							// four-byte record (step 19). That record's data replace the command
							// reply as the first request field.
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2) return -2;
								return 18;
							}
						} catch (Exception e) {
							return 18;
						}
						// 向下发送新的指令
						byArr = rwSendData("00B2010404");
						//获得输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2) return -2;
								return 19;
							}
						} catch (Exception e) {
							return 19;
						}
						
						// The same substring(8, length - 6) rule extracts the record data as hex.
						strRadom = readCard.strRecv.substring(8, readCard.strRecv.length() - 6);	// 随机数
						// 通讯
						try {
							iRet = connectSocket(getIP(wriCard.serverIP));
							if(iRet!=0){
								return 8;	// 连接服务器错误
							}
						} catch (Exception e) {
							return 8;	// 连接服务器错误
						}
						
						strSendServer = strRadom + "|";
						strSendServer += wriCard.cardNum + "|";
						strSendServer += wriCard.amount + "|";
						strSendServer += (wriCard.buyCount % 256) + "|";
						strSendServer += wriCard.cardType + "|;";
						// The same body fields as the 683003 request, framed with code 683004. The
						// reply must contain 683084.
						strSendServer = "683004" + addZeroForNum(String.valueOf(strSendServer.length()), 4) + strSendServer + "AA16";
						byServer = strSendServer.getBytes();
						
						//获得通道输出流
						try {
							outStream.write(byServer, 0, byServer.length);
							if (!socket.isClosed()){			// 服务器端未断开
								byte[] data = new byte[1024];
								int length = inStream.read(data);
								if (length > 0){		// 获得数据
									strTemp = new String(data);						// 转换成字符串
									strTemp = String.copyValueOf(strTemp.toCharArray(), 0, length);
									if(!strTemp.contains("683084") || !strTemp.contains(";")){		// 未返回可用数据
										closeSocket();
										return 17;
									}
									
									strRadom = strTemp.substring(10, strTemp.length() - 6);
								}else{		// 没有获得具体数据(未知错误)
									closeSocket();
									return 17;
								}
							}			// 否则服务器端断开
						} catch (Exception e) {
							closeSocket();
							return 17;	// 发送服务器请求错误
						}
						closeSocket();	
					}
					
					// 发送指令
					byArr = rwSendData(strRadom);
					//获得通道输出流
					try {
						// The server reply from either branch is sent to the card last. Its
						// failure returns 20, and success leaves the method returning Wri_OK.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 20;
						}
					} catch (Exception e) {
						return 20;
					}
					
					
				}
				else{		// 卡不可发售
					// Reached when any of the four sale-test bytes is nonzero.
					return 7;
				}
			}
			else{			// CPU逻辑处理
				// 发送指令
				byArr = rwSendData("0084000008");
				//获得通道输出流
				try {
					// CPU flow. The card challenge and strFW go out in a 683002 request with a
					// fixed third field of 1, and the reply is sent to the card. File 0021 is then
					// selected again, and wriCard.cardType 4 to 11 picks a fixed write sequence;
					// other values return 5.
					outputStream.write(byArr, 0, byArr.length);
					iRet = getReadData(inputStream, outputStream, readCard);
					if(iRet != 0){
						if (iRet == -2) return -2;
						return 5;		// 卡错
					}
				} catch (Exception e) {
					return 5;
				}
				
				//获取序列
				String strRadom = readCard.strRecv.substring(8, readCard.strRecv.length() - 6);	// 随机数
				// 通讯
				try {
					iRet = connectSocket(getIP(wriCard.serverIP));
					if(iRet!=0){
						return 6;	// 连接服务器错误
					}
				} catch (Exception e) {
					return 6;	// 连接服务器错误
				}
				
				// Unlike the M5 flow, the third field is the constant 1 rather than
				// wriCard.cardType.
				String strSendServer = strFW + "|";
				strSendServer += strRadom + "|";
				strSendServer += "1|";
				strSendServer += ";";
				strSendServer = "683002" + addZeroForNum(String.valueOf(strSendServer.length()), 4) + strSendServer + "AA16";
				byte[] byServer = strSendServer.getBytes();
				
				//获得通道输出流
				try {
					outStream.write(byServer, 0, byServer.length);
					if (!socket.isClosed()){			// 服务器端未断开
						byte[] data = new byte[1024];
						int length = inStream.read(data);
						if (length <= 0){		// 没有获得具体数据(未知错误)
							closeSocket();
							return 7;
						}else{
							strTemp = new String(data);						// 转换成字符串
							strTemp = String.copyValueOf(strTemp.toCharArray(), 0, length);
							if(!strTemp.contains("683082") || !strTemp.contains(";")){		// 未返回可用数据
								closeSocket();
								return 7;
							}
							
							// The trimmed reply is sent to the card next. A failure there returns
							// 8.
							strRadom = strTemp.substring(10, strTemp.length() - 6);
						}
					}			// 否则服务器端断开
				} catch (Exception e) {
					closeSocket();
					return 7;	// 发送服务器请求错误
				}
				closeSocket();
				// 发送指令
				byArr = rwSendData(strRadom);
				//获得通道输出流
				try {
					outputStream.write(byArr, 0, byArr.length);
					iRet = getReadData(inputStream, outputStream, readCard);
					if(iRet != 0){
						if (iRet == -2) return -2;
						closeSocket();
						return 8;// 发订单结束指令出错
					}
				} catch (Exception e) {
					return 8;
				}
				// 向下发送新的指令
				byArr = rwSendData("00a40000020021");
				//获得输出流
				try {
					// Re-selecting 0021 after the server command ensures the type-specific writes
					// address that file. A failure returns 9.
					outputStream.write(byArr, 0, byArr.length);
					iRet = getReadData(inputStream, outputStream, readCard);
					if(iRet != 0){
						if (iRet == -2) return -2;
						return 9;		// 选择应用出错
					}
				} catch (Exception e) {
					return 9;
				}
				
				// 根据卡类型进行处理
				if(wriCard.cardType == 4){	// 写水控卡
					// 向下发送新的指令
					byArr = rwSendData("00d6000b0103");
					//获得输出流
					try {
						// Each type first writes one byte at offset 0x0B of 0021. For types 4 to
						// 10 the bytes are 03, 05, 08, 0A, 07, 09 and 0C, the same values the type
						// check accepts for the CPU flow.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 写出错
						}
					} catch (Exception e) {
						return 10;
					}
					// 通讯,取加密串
					try {
						// Type 4 then fetches card commands with a 683001 request and runs them in
						// order before writing parmSetParm.
						iRet = connectSocket(getIP(wriCard.serverIP));
						if(iRet!=0){
							return 10;	// 连接服务器错误
						}
					} catch (Exception e) {
						return 10;	// 连接服务器错误
					}
					
					// The body begins with fixed fields and appends wriParm. The reply must
					// contain 683081 and ;, or 11 is returned.
					strSendServer = "1|0820014008|1|1|" + wriCard.wriParm;
					strSendServer = "683001" + addZeroForNum(String.valueOf(strSendServer.length()), 4) + strSendServer + "AA16";
					byServer = strSendServer.getBytes();
					
					//获得通道输出流
					try {
						outStream.write(byServer, 0, byServer.length);
						if (!socket.isClosed()){			// 服务器端未断开
							byte[] data = new byte[1024];
							int length = inStream.read(data);
							if (length <= 0){		// 没有获得具体数据(未知错误)
								closeSocket();
								return 11;
							}else{
								strTemp = new String(data);						// 转换成字符串
								strTemp = String.copyValueOf(strTemp.toCharArray(), 0, length);
								if(!strTemp.contains("683081") || !strTemp.contains(";")){		// 未返回可用数据
									closeSocket();
									return 11;
								}
								
								strTemp = strTemp.substring(10, strTemp.length() - 6);
								strarray = strTemp.split("\\|");
							}
						}			// 否则服务器端断开
					} catch (Exception e) {
						closeSocket();
						return 11;	// 发送服务器请求错误
					}
					closeSocket();
					// Same stop-at-first-failure loop as the M5 flow, mapped here to 12 or -2.
					byte byErrMono = 0;										// 标志错误是否M1卡区
					for(int i = 0; i <strarray.length; i++){ 				// 遍历
						byArr = rwSendData(strarray[i]);
						//获得通道输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2){
									byErrMono = (byte) 0xfe;
									break;
								}
								byErrMono = (byte) 0xff;
								break;
							}
						} catch (Exception e) {
							byErrMono = (byte) 0xff;
							break;
						}
					}
					if(byErrMono == (byte) 0xff) return 12;// M1区错
					if(byErrMono == (byte) 0xfe) return -2;
					// 开始写参数
					strarray = wriCard.parmSetParm.split("\\|");
					// parmSetParm holds 11 |-separated decimals. Fields 3, 4, 6 and 8 are split
					// into high and low bytes with / 256 and % 256 (300 gives 1 and 44); the
					// others take one byte. With two hex digits per conversion, the payload totals
					// 3 + 9 + 2 + 18 + 2 + 3 + 3 + 4 = 44 bytes, matching length 0x2C.
					strRadom = "00d688002c" + Hex.intToHexString(Integer.valueOf(strarray[0])) + Hex.intToHexString(Integer.valueOf(strarray[1])) + Hex.intToHexString(Integer.valueOf(strarray[2])) + "00000000A500000000" 
						+ Hex.intToHexString(Integer.valueOf(strarray[3]) / 256) + Hex.intToHexString(Integer.valueOf(strarray[3]) % 256)
						+ "000000000000000000000000000000000000" + "AA55" 
						+ Hex.intToHexString(Integer.valueOf(strarray[4]) / 256) + Hex.intToHexString(Integer.valueOf(strarray[4]) % 256) + Hex.intToHexString(Integer.valueOf(strarray[5]))
						+ Hex.intToHexString(Integer.valueOf(strarray[6])/256) + Hex.intToHexString(Integer.valueOf(strarray[6])%256)+ Hex.intToHexString(Integer.valueOf(strarray[7])) 
						+ Hex.intToHexString(Integer.valueOf(strarray[8])/256) + Hex.intToHexString(Integer.valueOf(strarray[8])%256) + Hex.intToHexString(Integer.valueOf(strarray[9])) + Hex.intToHexString(Integer.valueOf(strarray[10]));
					
					// 向下发送新的指令
					byArr = rwSendData(strRadom);
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 13;
						}
					} catch (Exception e) {
						return 13;
					}
				}
				else if(wriCard.cardType == 5){					// 写错日历卡
					// 向下发送新的指令
					byArr = rwSendData("00d6000b0105");
					//获得输出流
					try {
						// Type 5 writes its type byte, selects file 0004, and writes seven bytes
						// taken from wriCard.dateTime.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 写出错
						}
					} catch (Exception e) {
						return 10;
					}
					// 向下发送新的指令
					byArr = rwSendData("00a40000020004");		// 选择0004区
					//获得输出流
					try {
						// A failure selecting 0004 is step 11. The date write is step 12.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 11;		// 写出错
						}
					} catch (Exception e) {
						return 11;
					}
					// 向下发送新的指令
					strTemp = "00d6000007" + Hex.intToHexString(Integer.valueOf(wriCard.dateTime.substring(0, 2)));	// 年
					strTemp = strTemp + Hex.intToHexString(Integer.valueOf(wriCard.dateTime.substring(2, 4)));			// 月
					strTemp = strTemp + Hex.intToHexString(Integer.valueOf(wriCard.dateTime.substring(4, 6)));			// 日
					strTemp = strTemp + Hex.intToHexString(Integer.valueOf(wriCard.dateTime.substring(6, 8)));			// 时
					strTemp = strTemp + Hex.intToHexString(Integer.valueOf(wriCard.dateTime.substring(8, 10)));			// 分
					strTemp = strTemp + Hex.intToHexString(Integer.valueOf(wriCard.dateTime.substring(10, 12)));		// 秒
					// The seventh pair, characters 12 to 13, fills the last of the seven bytes
					// declared by the 07 length.
					strTemp = strTemp + Hex.intToHexString(Integer.valueOf(wriCard.dateTime.substring(12, 14)));
					byArr = rwSendData(strTemp);// 写入日期时间
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 12;
						}
					} catch (Exception e) {
						return 12;
					}
				}
				else if(wriCard.cardType == 6){					// 写旅游卡
					// 向下发送新的指令
					byArr = rwSendData("00d6000b0108");
					//获得输出流
					try {
						// Type 6 writes its type byte, then a fixed two-byte value at offset
						// 0x8407.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 写出错
						}
					} catch (Exception e) {
						return 10;
					}
					// 向下发送新的指令
					byArr = rwSendData("00d68407020162");	// 重写最大超额度
					//获得输出流
					try {
						// Step 11 covers this second fixed write.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 11;		// 写出错
						}
					} catch (Exception e) {
						return 11;
					}
				}
				else if(wriCard.cardType == 7){					// 写学生卡
					// 向下发送新的指令
					byArr = rwSendData("00d6000b010a");
					//获得输出流
					try {
						// Type 7 writes only its type byte.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 写出错
						}
					} catch (Exception e) {
						return 10;
					}
				}
				else if(wriCard.cardType == 8){					// 写锅炉卡
					// 向下发送新的指令
					byArr = rwSendData("00d6000b0107");
					//获得输出流
					try {
						// Type 8 writes its type byte, then 0x20 = 32 zero bytes at 0x8300, then a
						// fixed two-byte value at 0x85C1. These are steps 10, 11 and 12.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 写出错
						}
					} catch (Exception e) {
						return 10;
					}
					// 向下发送新的指令
					byArr = rwSendData("00d68300200000000000000000000000000000000000000000000000000000000000000000");	// 清零0x83区
					//获得输出流
					try {
						// The zero block is 64 hex zeros, which matches the declared length of
						// 0x20.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 11;		// 写出错
						}
					} catch (Exception e) {
						return 11;
					}
					// 向下发送新的指令
					byArr = rwSendData("00d685C1020000");	// 强制设为确认状态
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 12;		// 写出错
						}
					} catch (Exception e) {
						return 12;
					}
				}
				else if(wriCard.cardType == 9){					// 写上下岗卡
					// 向下发送新的指令
					byArr = rwSendData("00d6000b0109");
					//获得输出流
					try {
						// Type 9 writes its type byte, then five bytes from wriCard.workNum at
						// offset 0.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 写出错
						}
					} catch (Exception e) {
						return 10;
					}
					// 向下发送新的指令
					byArr = rwSendData("00d6000005" + wriCard.workNum);	// 写到0x0000
					//获得输出流
					try {
						// workNum is appended as is, so it must be exactly 10 hex characters to
						// match the declared length of 05.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 11;		// 写出错
						}
					} catch (Exception e) {
						return 11;
					}
				}
				else if(wriCard.cardType == 10){				// 写采暖卡
					// 向下发送新的指令
					byArr = rwSendData("00d6000b010c");
					//获得输出流
					try {
						// Type 10 writes its type byte, one byte at 0x8409, 16 zero bytes at
						// 0x8300 and two zero bytes at 0x8500.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 写出错
						}
					} catch (Exception e) {
						return 10;
					}
					// 向下发送新的指令
					byArr = rwSendData("00d68409015A");
					//获得输出流
					try {
						// Step 11 is shared by this write and the zero block that follows.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 11;		// 写出错
						}
					} catch (Exception e) {
						return 11;
					}
					// 向下发送新的指令
					byArr = rwSendData("00d683001000000000000000000000000000000000");	// 清零0x83区
					//获得输出流
					try {
						// 32 hex zeros fill the declared length of 0x10.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 11;		// 写出错
						}
					} catch (Exception e) {
						return 11;
					}
					// 向下发送新的指令
					byArr = rwSendData("00d68500020000");	// 强制设为确认状态
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 12;		// 写出错
						}
					} catch (Exception e) {
						return 12;
					}
				}
				else if(wriCard.cardType == 11){				// 水表卡
					// 向下发送新的指令
					byArr = rwSendData("00b0840901");
					//获得输出流
					try {
						// Type 11 writes no type byte. It instead requires one byte at 0x8409 to
						// equal 0x5B, returning 5 otherwise.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 读出错
						}
					} catch (Exception e) {
						return 10;
					}
					// Masked before the comparison, so only the exact byte 0x5B passes.
					if((readCard.byRecv[4] & 0xff) != 0x5b) return 5;			// 卡错
					// byIChInfo collects the four reads (48, 46, 50 and 41 bytes), while WriteInfo
					// holds only the first two as hex text for patching.
					byte[] byIChInfo = new byte[1024];							// IC卡信息
					String WriteInfo = "";										// 写卡信息
					// 向下发送新的指令
					byArr = rwSendData("00b0830030");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 11;		// 读出错
						}
					} catch (Exception e) {
						return 11;
					}
					byte[] bTemp = readCard.byRecv;
					int blength1 = readCard.intRecv;
					// Same intRecv - 7 rule as the read paths. The copy places the data at offset
					// 0.
					System.arraycopy(bTemp, 4, byIChInfo, 0, blength1-7);
					// WriteInfo is the hex text of the first 48-byte read. Hex character 2k
					// corresponds to byte k.
					WriteInfo = Hex.bytesToHexString(byIChInfo, blength1-7);	// 取得IC卡信息
					// 向下发送新的指令
					byArr = rwSendData("00b083302E");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 12;		// 读出错
						}
					} catch (Exception e) {
						return 12;
					}
					bTemp = readCard.byRecv;
					int blength2 = readCard.intRecv;
					
					// bTemps receives the 46-byte second read so that its hex can be appended.
					// WriteInfo grows to 94 bytes, which is 188 characters.
					byte[] bTemps = new byte[128];
					System.arraycopy(bTemp, 4, bTemps, 0, blength2-7);
					System.arraycopy(bTemp, 4, byIChInfo, blength1-7, blength2-7);
					// The third and fourth reads go only into byIChInfo, which later supplies
					// bytes 45, 51 and 52.
					WriteInfo = WriteInfo + Hex.bytesToHexString(bTemps, blength2-7);
					// 向下发送新的指令
					byArr = rwSendData("00b0005E32");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 读出错
						}
					} catch (Exception e) {
						return 10;
					}
					bTemp = readCard.byRecv;
					int blength3 = readCard.intRecv;
					// Offsets continue the contiguous tiling, so the third chunk starts at 48 + 46
					// = 94.
					System.arraycopy(bTemp, 4, byIChInfo, blength1+blength2-14, blength3-7);
					// 向下发送新的指令
					byArr = rwSendData("00b0009029");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 11;
						}
					} catch (Exception e) {
						return 11;
					}
					bTemp = readCard.byRecv;
					int blength4 = readCard.intRecv;
					// The fourth chunk starts at 48 + 46 + 50 = 144.
					System.arraycopy(bTemp, 4, byIChInfo, blength1+blength2+blength3-21, blength4-7);
					// 开始写卡操作
					strarray = wriCard.changeMeterParm.split("\\|");
					// 发表剩余水量
					strTemp = String.format("%.02f", Double.valueOf(strarray[0]));
					// strarray[0] is formatted with two decimals and split at the point. 123.5
					// becomes 123.50; the whole part 123 is split into three bytes 0, 0, 123, and
					// the fraction 50 into a fourth byte.
					String strT1 = strTemp.split("\\.")[0];
					String strT2 = strTemp.split("\\.")[1];
					Long l1 ;
					Long l2 ;
					Long l3 ;
					Long l4 ;
					l1 = (Long.valueOf(strT1)/256/256)%256 ;			// 三字节
					l2 = (Long.valueOf(strT1)/256)%256 ;
					l3 = Long.valueOf(strT1)%256 ;
					l4 = Long.valueOf(strT2) ;
					strTemp = Hex.longToHexString(l1);
					strTemp = strTemp + Hex.longToHexString(l2);
					strTemp = strTemp + Hex.longToHexString(l3);
					strTemp = strTemp + Hex.longToHexString(l4);
					
					// Hex characters 10 to 18 are bytes 5 to 8 and are replaced by that four-byte
					// value.
					WriteInfo = WriteInfo.substring(0, 10) + strTemp + WriteInfo.substring(18);
					// 发表累计已用
					strTemp = String.format("%.02f", Double.valueOf(strarray[1]));
					strT1 = strTemp.split("\\.")[0];
					strT2 = strTemp.split("\\.")[1];
					l1 = (Long.valueOf(strT1)/256/256)%256 ;			// 三字节
					l2 = (Long.valueOf(strT1)/256)%256 ;
					l3 = Long.valueOf(strT1)%256 ;
					l4 = Long.valueOf(strT2) ;
					strTemp = Hex.longToHexString(l1);
					strTemp = strTemp + Hex.longToHexString(l2);
					strTemp = strTemp + Hex.longToHexString(l3);
					strTemp = strTemp + Hex.longToHexString(l4);
					// Characters 26 to 34 are bytes 13 to 16, and the next line puts strarray[2]
					// into byte 17, characters 34 to 36.
					WriteInfo = WriteInfo.substring(0, 26) + strTemp + WriteInfo.substring(34);
					// 累计已用透支次数
					WriteInfo = WriteInfo.substring(0, 34) + Hex.longToHexString(Long.valueOf(strarray[2])) + WriteInfo.substring(36);
					// 售卡时间
					strTemp = Hex.intToHexString(Integer.valueOf(strarray[3].substring(0, 2)));			// 年
					strTemp += Hex.intToHexString(Integer.valueOf(strarray[3].substring(2, 4)));				// 月
					strTemp += Hex.intToHexString(Integer.valueOf(strarray[3].substring(4, 6)));				// 日
					strTemp += Hex.intToHexString(Integer.valueOf(strarray[3].substring(6, 8)));				// 时
					strTemp += Hex.intToHexString(Integer.valueOf(strarray[3].substring(8, 10)));			// 分
					strTemp += Hex.intToHexString(Integer.valueOf(strarray[3].substring(10, 12)));		// 秒
					// Six two-digit time fields become bytes 20 to 25, characters 40 to 52. The
					// following lines set single bytes 29, 30 and 31 from strarray[4] to
					// strarray[6].
					WriteInfo = WriteInfo.substring(0, 40) + strTemp + WriteInfo.substring(52);
					// 上次上报量
					WriteInfo = WriteInfo.substring(0, 58) + Hex.longToHexString(Long.valueOf(strarray[4])) + WriteInfo.substring(60);
					// 发表剩余上报量
					WriteInfo = WriteInfo.substring(0, 60) + Hex.longToHexString(Long.valueOf(strarray[5])) + WriteInfo.substring(62);
					// 累计购水量
					WriteInfo = WriteInfo.substring(0, 62) + Hex.longToHexString(Long.valueOf(strarray[6])) + WriteInfo.substring(64);
					// 向下发送新的指令
					byArr = rwSendData("00d6830020" + WriteInfo.substring(0, 64));
					//获得输出流
					try {
						// Only the first 64 hex characters, 32 bytes, are written back, matching
						// the 0x20 length. Step 13.
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 13;		// 写出错
						}
					} catch (Exception e) {
						return 13;
					}
					// 水卡气卡类型
					if(byIChInfo[45] == 0x01){	// 气卡
						// 向下发送新的指令
						byArr = rwSendData("00b0850002");
						//获得输出流
						try {
							// When byIChInfo[45] is 1, a two-byte read checks for AA 55. Without
							// that marker the method returns Wri_OK at once and skips the
							// remaining writes.
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2) return -2;
								return 14;		// 读出错
							}
						} catch (Exception e) {
							return 14;
						}
						// Both bytes are masked before the comparison, so the test works despite
						// 0xAA being negative as a Java byte.
						if((readCard.byRecv[4] & 0xff) != 0xAA || (readCard.byRecv[5] & 0xff) != 0x55) return Wri_OK;		// 没有递增单元
						// 计算topup实体地址
						int topupAddrNum = 0;
						// topupAddrNum = 53 + 2n + 24c, with n = byIChInfo[51] and c =
						// byIChInfo[52 + 2n]. n = 12 and c = 3 give 53 + 24 + 72 = 149.
						topupAddrNum = 53 + byIChInfo[51]*2 + byIChInfo[52+ byIChInfo[51]*2] * 24 ;
						// 发表剩余量
						strTemp = String.format("%.02f", Double.valueOf(strarray[7]));
						strT1 = strTemp.split("\\.")[0];
						strT2 = strTemp.split("\\.")[1];
						l1 = (Long.valueOf(strT1)/256/256)%256 ;			// 三字节
						l2 = (Long.valueOf(strT1)/256)%256 ;
						l3 = Long.valueOf(strT1)%256 ;
						l4 = Long.valueOf(strT2) ;
						strTemp = Hex.longToHexString(l1);
						strTemp = strTemp + Hex.longToHexString(l2);
						strTemp = strTemp + Hex.longToHexString(l3);
						strTemp = strTemp + Hex.longToHexString(l4);
						
						// 向下发送新的指令
						byArr = rwSendData("00d683" + Hex.intToHexString(topupAddrNum) + "04" + strTemp);
						//获得输出流
						try {
							// Writes four bytes, the value from strarray[7] split like the others,
							// at 0x83 followed by topupAddrNum. Step 15.
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2) return -2;
								return 15;		// 写出错
							}
						} catch (Exception e) {
							return 15;
						}
						
						// strarray[8] equal to "1" adds a 7-byte write at 0x85C1: AA 55 00
						// followed by fields 9 to 12. Step 16.
						if("1".equals(strarray[8])){
							// 向下发送发放命令
							strTemp = "00d685c107aa5500" + Hex.intToHexString(Integer.valueOf(strarray[9])) + Hex.intToHexString(Integer.valueOf(strarray[10])) + Hex.intToHexString(Integer.valueOf(strarray[11])) + Hex.intToHexString(Integer.valueOf(strarray[12]));
							byArr = rwSendData(strTemp);
							//获得输出流
							try {
								outputStream.write(byArr, 0, byArr.length);
								iRet = getReadData(inputStream, outputStream, readCard);
								if(iRet != 0){
									if (iRet == -2) return -2;
									return 16;		// 写出错
								}
							} catch (Exception e) {
								return 16;
							}
						}
					}
				}
				else{		// 卡类错
					// cardType values other than 4 to 11 return 5, after the server command has
					// already been sent to the card.
					return 5;
				}
				
			}
		} catch (Exception e) {
			// Exceptions from parsing wriCard strings, such as a non-numeric field or a short
			// dateTime, end here as Wri_NO = -1.
			return Wri_NO;// 其它错误
		}
		// Reached when every step of the chosen flow has succeeded.
		return Wri_OK;
	}

    /**清卡
     * -1  处理异常；
     * -2  数据读取错误；
     * 2 选择文件失败；
     * 3 选择M1应用错误；  4 读M1文件错误；
     * 5 M1卡类型错误；    6 读取密钥状态失败；
     * 7 读出随机数失败；  8 连接远程服务器错误；
     * 9 服务器返回密钥错误；    10 卡验证失败；
     * 11 卡写密钥错误；   12 远程服务器鉴权错误；
     * 13 卡写密钥错误；
     */
    public int clearRfCard(ReadCard card, WriCard writeCard) {
        // nState holds each getReadData result. A value of -2 is returned unchanged everywhere in
        // this method.
        int nState = 0;
        byte byRecv[];
        String strMon = null, strCardMon = null, strRadom = null;
        // Set by the 805C step. It decides whether the 683005 or the 683006 exchange is used.
        boolean boIsOldAKEY = true;

        try {
            // Takes the hex of whatever reply the caller left in card, from its first data
            // character to two characters before the end, so the status word stays included.
            String strFW = card.strRecv.substring(8, card.strRecv.length() - 2);

            // 执行读取资产号指令
            if (strFW.length() < 30) {
                // When that text is under 30 characters, an 80AA command is tried, and its data
                // replace strFW if they are longer than 16 hex characters. A failure other than -2
                // keeps the original strFW.
                byRecv = rwSendData("80AA4C4B10");
                try {
                    outputStream.write(byRecv, 0, byRecv.length);
                    nState = getReadData(inputStream, outputStream, card);
                    if (nState == 0) {
                        String strFW1 = card.strRecv.substring(8, card.strRecv.length() - 6);
                        if (strFW1.length() > 16) {
                            strFW = strFW1;
                        }
                    } else if (nState == -2) {
                        return nState;
                    }
                } catch (Exception e) {
                    return 2;
                }
            }

            // 执行选择文件指令
            byRecv = rwSendData("00a40000023f01");
            try {
                // Selects 3F01, selects 0021 and reads one byte at 0x0B. These steps return 2, 3
                // and 4, like writeRfCard.
                outputStream.write(byRecv, 0, byRecv.length);
                nState = getReadData(inputStream, outputStream, card);
                if (nState != 0) {
                    return (nState == -2) ? nState : 2;
                }
            } catch (Exception e) {
                return 2;
            }

            // 选M1卡应用
            byRecv = rwSendData("00a40000020021");
            try {
                outputStream.write(byRecv, 0, byRecv.length);
                nState = getReadData(inputStream, outputStream, card);
                if (nState != 0) {
                    return (nState == -2) ? nState : 3;
                }
            } catch (Exception e) {
                return 3;
            }

            // 读M1卡文件
            byRecv = rwSendData("00b0000b01");
            try {
                outputStream.write(byRecv, 0, byRecv.length);
                nState = getReadData(inputStream, outputStream, card);
                if (nState != 0) {
                    return (nState == -2) ? nState : 4;
                }
            } catch (Exception e) {
                return 4;
            }

            // 分析读出的类型标志
            if (card.byRecv[4] != (byte) 0x22) {
                // Only type byte 0x22 cards are processed. Others return 5.
                return 5;
            }

            // 分析密钥是否是初始密钥
            byRecv = rwSendData("805c000204");
            // Success of the 805C command, or failing that the four-byte record read, determines
            // the key path. A failure of both returns 6.
            try {
                outputStream.write(byRecv, 0, byRecv.length);
                nState = getReadData(inputStream, outputStream, card);
                if (nState != 0) {
                    if (nState == -2) {
                        return nState;
                    } else {
                        // 读取记录
                        byRecv = rwSendData("00b2011404");
                        try {
                            outputStream.write(byRecv, 0, byRecv.length);
                            nState = getReadData(inputStream, outputStream, card);
                            if (nState != 0) {
                                return (nState == -2) ? nState : 6;
                            } else {
                                // Set false only after the fallback read succeeds.
                                boIsOldAKEY = false;
                            }
                        } catch (Exception e) {
                            return 6;
                        }
                    }
                } else {
                    boIsOldAKEY = true;
                }
            } catch (Exception e) {
                return 6;
            }

            // 截取读出的数据
            strMon = card.strRecv.substring(8, card.strRecv.length() - 6);

            // 计算卡内数值（3字节，高位在前）
            long lMon = (card.byRecv[4] & 0xff) * 256 * 256
                    + (card.byRecv[5] & 0xff) * 256
                    + (card.byRecv[6] & 0xff);
            // The first three data bytes of the reply form a big-endian whole number. 00 01 2C
            // gives 300, sent as strCardMon, while the full data hex is kept as strMon.
            strCardMon = lMon + "";

            // 读取随机数
            byRecv = rwSendData("0084000008");
            try {
                outputStream.write(byRecv, 0, byRecv.length);
                nState = getReadData(inputStream, outputStream, card);
                if (nState != 0) {
                    if (nState == -2) {
                        return nState;
                    } else {
                        return 7;
                    }
                }
            } catch (Exception e) {
                return 7;
            }
            // The 8-byte challenge becomes the second field of the 683002 request, which carries a
            // fixed third field of 3.
            strRadom = card.strRecv.substring(8, card.strRecv.length() - 6);

            // 连接远程服务器，请求密钥
            try {
                int nFlag = 0;
                // Connect failures return 8, both here and in the later exchanges.
                nFlag = connectSocket(getIP(writeCard.serverIP));
                if (nFlag != 0) {
                    return 8;
                }
            } catch (Exception e) {
                return 8;
            }

            // 请求一密钥
            String str = strFW + "|" + strRadom + "|3|;";
            // Framing as elsewhere: code 683002, four-digit padded body length, body, AA16.
            String strLength = String.valueOf(str.length());
            strLength = addZeroForNum(strLength, 4);
            str = "683002" + strLength + str + "AA16";
            byte session[] = str.getBytes();
            try {
                outStream.write(session, 0, session.length);
                if (!socket.isClosed()) {
                    byte[] data = new byte[1024];
                    int nNum = inStream.read(data);
                    if (nNum <= 0) {
                        closeSocket();
                        return 9;
                    }
                    String strRead = new String(data);
                    strRead = String.copyValueOf(strRead.toCharArray(), 0, nNum);
                    if (!strRead.contains("683082") || !strRead.contains(";")) {
                        closeSocket();
                        return 9;
                    }
                    // The trimmed reply is sent to the card as a command. A failure there returns
                    // 10.
                    strRadom = strRead.substring(10, strRead.length() - 6);
                }
            } catch (Exception e) {
                closeSocket();
                return 9;
            }
            closeSocket();

            // 执行验证
            byRecv = rwSendData(strRadom);
            // This is the first server-supplied command. Its success is required before any key
            // write.
            try {
                outputStream.write(byRecv, 0, byRecv.length);
                nState = getReadData(inputStream, outputStream, card);
                if (nState != 0) {
                    if (nState == -2) {
                        return nState;
                    } else {
                        closeSocket();
                        return 10;
                    }
                }
            } catch (Exception e) {
                return 10;
            }

            // 开始卡一写操作
            if (boIsOldAKEY) {
                // 写入密钥
                str = "805001020B01" + strMon + "112233445566";
                // On the old-key path, the strMon hex is embedded in an 805001020B01 command. The
                // reply data become the first field of a 683005 request with strCardMon.
                byRecv = rwSendData(str);
                try {
                    outputStream.write(byRecv, 0, byRecv.length);
                    nState = getReadData(inputStream, outputStream, card);
                    if (nState != 0) {
                        if (nState == -2) {
                            return nState;
                        } else {
                            closeSocket();
                            return 11;
                        }
                    }
                } catch (Exception e) {
                    return 11;
                }

                // Extracts the reply data with the same substring(8, length - 6) rule.
                strRadom = card.strRecv.substring(8, card.strRecv.length() - 6);
                // 连接远程服务器写密钥
                try {
                    int nFlag;
                    nFlag = connectSocket(getIP(writeCard.serverIP));
                    if (nFlag != 0) {
                        return 8;
                    }
                } catch (Exception e) {
                    return 8;
                }

                // 请求验证密钥
                str = strRadom + "|" + strCardMon + "|;";
                // The 683005 body is the command reply data and strCardMon, ending with |;. The
                // reply must contain 683085.
                strLength = String.valueOf(str.length());
                strLength = addZeroForNum(strLength, 4);
                str = "683005" + strLength + str + "AA16";
                session = str.getBytes();
                try {
                    outStream.write(session, 0, session.length);
                    if (!socket.isClosed()) {
                        byte[] data = new byte[1024];
                        int nNum = inStream.read(data);
                        if (nNum > 0) {
                            String strRead = new String(data);
                            strRead = String.copyValueOf(strRead.toCharArray(), 0, nNum);
                            if (!strRead.contains("683085") || !strRead.contains(";")) {
                                closeSocket();
                                return 12;
                            }
                            strRadom = strRead.substring(10, strRead.length() - 6);
                        }
                    }
                } catch (Exception e) {
                    closeSocket();
                    return 12;
                }

                closeSocket();
            } else {
                // 连接远程服务器，请求密钥
                try {
                    int nFlag;
                    nFlag = connectSocket(getIP(writeCard.serverIP));
                    if (nFlag != 0) {
                        return 8;
                    }
                } catch (Exception e) {
                    return 8;
                }

                // On the other path, strMon and strCardMon form a 683006 request. The reply must
                // contain 683086.
                str = strMon + "|" + strCardMon + "|;";
                strLength = String.valueOf(str.length());
                strLength = addZeroForNum(strLength, 4);
                str = "683006" + strLength + str + "AA16";
                session = str.getBytes();
                try {
                    outStream.write(session, 0, session.length);
                    if (!socket.isClosed()) {
                        byte[] data = new byte[1024];
                        int nNum;
                        nNum = inStream.read(data);
                        if (nNum > 0) {
                            String strRead = new String(data);
                            strRead = String.copyValueOf(strRead.toCharArray(), 0, nNum);
                            if (!strRead.contains("683086") || !strRead.contains(";")) {
                                closeSocket();
                                return 12;
                            }
                            strRadom = strRead.substring(10, strRead.length() - 6);
                        }
                    }
                } catch (Exception e) {
                    closeSocket();
                    return 12;
                }
                closeSocket();
            }


            // 写入密钥
            byRecv = rwSendData(strRadom);
            // The trimmed server reply from either path is sent to the card. A failure returns 13,
            // and success returns 0.
            try {
                outputStream.write(byRecv, 0, byRecv.length);
                nState = getReadData(inputStream, outputStream, card);
                if (nState != 0) {
                    if (nState == -2) {
                        return nState;
                    } else {
                        return 13;
                    }
                }
            } catch (Exception e) {
                return 13;
            }

            // 0 is returned only after every card and server step has succeeded.
            return 0;

        } catch (Exception e) {
            // Any unexpected exception, such as a short strRecv in substring, gives -1.
            return -1;
        }
    }

    /**
     * @param card        得到数据
     * @return 0 读卡正常      -1 读卡错误
     */
    private int getReadData(FakeInputStream inputStream, FakeOutputStream outputStream, ReadCard card) {
        // 设置接收数据缓冲区
        byte[] b;
        // The 64-byte receive buffer bounds every reply. The largest read in this class asks for
        // 0x35 = 53 bytes, which with the status word is 55.
        b = new byte[64];
        int nBagLength = 0;
        if (isRfOrCpu == 0) {
            // transmit returns the reply length. Fewer than 2 bytes can't hold a status word, so
            // the exchange fails.
            nBagLength = rfReader.transmit(outputStream.cache, b);
            if (nBagLength < 2) {
                return -1;
            }
        } else {
            // The contact reader additionally takes the slot number from defaultReaderNo.
            nBagLength = icReader.transmit(defaultReaderNo, outputStream.cache, b);
            if (nBagLength < 2) {
                return -1;
            }

        }

        // The last two bytes must be 90 00 or 6A 83. Anything else returns -1 and leaves card
        // unchanged, so the previous reply stays in byRecv.
        if (((b[nBagLength - 2] & 0xff) == 0x90 && (b[nBagLength - 1] & 0xff) == 0x00)
                || ((b[nBagLength - 2] & 0xff) == 0x6a && (b[nBagLength - 1] & 0xff) == 0x83)) {
            // The reply is copied to index 4 of a buffer 5 bytes longer. Data start at byRecv[4],
            // and intRecv is the length plus 5. A 3-byte reply plus status, 5 bytes, gives intRecv
            // 10, and 10 - 7 = 3 data bytes.
            byte[] ret = new byte[nBagLength + 5];
            System.arraycopy(b, 0, ret, 4, nBagLength);
            card.byRecv = ret;
            card.intRecv = card.byRecv.length;
            // strRecv is the hex of the whole padded buffer: 8 zero characters, the data, 4 status
            // characters and 2 zero characters.
            card.strRecv = Hex.bytesToHexString(ret, card.byRecv.length);
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * 前补0至strLength长度
     */
    private String addZeroForNum(String str, int strLength) {
        // Prepends one 0 per pass until the length reaches strLength, so 37 with 4 becomes 0037. A
        // string already that long or longer comes back unchanged.
        int strLen = str.length();
        StringBuffer sb = null;
        while (strLen < strLength) {
            sb = new StringBuffer();
            sb.append("0").append(str);
            str = sb.toString();
            strLen = str.length();
        }
        return str;
    }


    /**
     * 返回表状态
     */
    private String getMeterState(byte byStatic, byte byValve) {
        // Appends a label for each set bit: all eight bits of the status byte, and bits 0, 2, 3, 5
        // and 7 of the valve byte, in bit order. A status of 0x03 with valve 0x00 gives 无气量
        // followed by 安检.
        String strTemp = "";

        // Each label carries trailing spaces, which separate consecutive flags in the text.
        if ((byStatic & 0x01) != 0)
            strTemp += "无气量  ";
        if ((byStatic & 0x02) != 0)
            strTemp += "安检  ";
        if ((byStatic & 0x04) != 0)
            strTemp += "掉电  ";
        if ((byStatic & 0x08) != 0)
            strTemp += "过流  ";
        if ((byStatic & 0x10) != 0)
            strTemp += "死表2 ";
        if ((byStatic & 0x20) != 0)
            strTemp += "死表1后开阀  ";
        if ((byStatic & 0x40) != 0)
            strTemp += "死表1 ";
        if ((byStatic & 0x80) != 0)
            strTemp += "泄露  ";

        // Bits 1, 4 and 6 of the valve byte add nothing.
        if ((byValve & 0x01) != 0)
            strTemp += "关阀  ";
        if ((byValve & 0x04) != 0)
            strTemp += "低电1 ";
        if ((byValve & 0x08) != 0)
            strTemp += "磁干扰  ";
        if ((byValve & 0x20) != 0)
            strTemp += "低电2 ";
        if ((byValve & 0x80) != 0)
            strTemp += "欠量 ";

        // strTemp still refers to the original literal only when nothing was appended, so this
        // identity check means no flag was set.
        if (strTemp == "") {
            strTemp = "正常";
        }
        return strTemp;
    }

    /**
     * 发送数据
     */
    private byte[] rwSendData(String strDataString) {
        // Converts the command hex text to bytes with Hex.HexStringBytes. Commands received from
        // the server pass through here unchanged.
        return Hex.HexStringBytes(strDataString);
    }

    /**
     * 发送指令
     */
    private byte[] rwSendDataCPU(String strDataString) {
        // Same conversion as rwSendData, used by the CPU path of readRfCard.
        return Hex.HexStringBytes(strDataString);
    }

    /**
     * Returns 0 when connected and -1 otherwise. On success the socket and both stream fields are
     * set for the caller's single request and reply.
     */
    private int connectSocket(String strIp) {
        int nState = 0;
        try {

            // Expects host:port. A missing port or a non-numeric port throws, and the catch
            // returns -1.
            String[] strList = strIp.split("\\:");
            InetAddress serverAddr = InetAddress.getByName(strList[0]);
            socket = new Socket(serverAddr, Integer.valueOf(strList[1]));

            // On success the streams are stored. Otherwise the socket is closed and the field
            // cleared before -1 is returned.
            if (socket.isConnected()) {
                outStream = socket.getOutputStream();
                inStream = socket.getInputStream();
                nState = 0;
            } else {
                if (this.socket != null) {
                    this.socket.close();
                    this.socket = null;
                }
                nState = -1;
            }
        } catch (Exception e) {
            // Any failure, including an unresolved host or a refused connection, clears socket and
            // returns -1.
            socket = null;
            nState = -1;
        }

        return nState;
    }

    /**
     * Releases the connection opened by connectSocket. It must run after each exchange, because
     * the next connectSocket replaces the fields.
     */
    private void closeSocket() {
        try {
            // Shuts down both directions, closes both streams and the socket, and clears each
            // field in turn.
            socket.shutdownInput();
            socket.shutdownOutput();
            outStream.close();
            outStream = null;
            inStream.close();
            inStream = null;
            socket.close();
            socket = null;
        } catch (IOException e) {
            // If any step throws IOException, the socket close is retried and the socket field
            // cleared. The stream fields keep whatever values they had reached.
            try {
                socket.close();// 对方已断开时关闭半途的连接
            } catch (IOException e1) {
            }
            socket = null;
        }
    }

    /**
     * Resolves the host part of host:port to its numeric address and appends the original port.
     */
    private String getIP(String strUrl) {
        InetAddress serverAddr;
        try {
            String[] strList = strUrl.split("\\:");
            serverAddr = InetAddress.getByName(strList[0]);
            // getHostAddress gives the numeric form, so the later getByName in connectSocket needs
            // no second lookup.
            String ip = serverAddr.getHostAddress();
            ip = ip + ":" + strList[1];
            return ip;

        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        // An unknown host prints its stack trace and falls back to a fixed default address and
        // port. Other exceptions, such as a missing port, propagate to the caller's handler.
        return "203.0.113.10:5002";
    }

}
