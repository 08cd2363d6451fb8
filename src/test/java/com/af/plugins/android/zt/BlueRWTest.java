/*
 * Drives BlueRW against card-image files read through ContactlessCardReader or SmartCardReader,
 * and against KeyServer, which runs on a loopback socket for the whole class. Each test builds an
 * image with card() and gives it to a new BlueRW. It then reads or writes the card and checks the
 * ReadCard fields and the integer return code. Writes go back into the image file, so a later
 * readRfCard in the same test sees them.
 */
package com.af.plugins.android.zt;

import static org.junit.Assert.assertEquals;

import com.szzt.sdk.device.card.ContactlessCardReader;
import com.szzt.sdk.device.card.SmartCardReader;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import keyserver.KeyServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BlueRWTest {

	/**
	 * Eight zero hex digits, passed as the purse or as record 1 of file 0002.
	 */
	private static final String EMPTY = "00000000";

	private static ServerSocket keyServer;

	/**
	 * Each test gets its own image files, so a balance or buy count written in one test never
	 * reaches another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startKeyServer() throws IOException {
		// Port 0 lets the system pick a free port, which sale() reads back through getLocalPort.
		keyServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> KeyServer.serve(keyServer));
		// A daemon thread, so the blocked accept loop cannot keep the JVM alive after the tests.
		thread.setDaemon(true);
		thread.start();
	}

	@AfterClass
	public static void stopKeyServer() throws IOException {
		// Closing makes the pending accept throw; serve swallows that, and its loop ends because
		// the socket now reports closed.
		keyServer.close();
	}

	@Test
	public void readsUserCard() throws IOException {
		ReadCard card = new ReadCard();
		// Purse 00001932 is 0x19 = 25 whole units and 0x32 = 50 hundredths, hence 25.50; the buy
		// count 5 is byte 2 of file 0004 as card() builds it.
		assertEquals(0, rf(card("22", "00001932", EMPTY)).readRfCard(card));
		assertEquals("0820014008", card.cardNum);
		assertEquals("购气卡", card.cardType);
		assertEquals(5, card.buyCount);
		assertEquals("25.50", card.remainAmount);
		assertEquals("0$0$3.15$0", card.priceParm);
		// 用气历史分两次读出（0x31 + 0x32 字节），第13个月跨两段
		StringBuilder history = new StringBuilder("2026-11");
		// Each of the 24 entries card() writes has i as its third byte, which is read back as
		// i:i.00.
		for (int i = 1; i <= 24; i++)
			history.append("$").append(i).append(":").append(i).append(".00");
		assertEquals(history.toString(), card.hisGasParm);
	}

	@Test
	public void readsParameterCardPricesFromFile000b() throws IOException {
		ReadCard card = new ReadCard();
		assertEquals(0, rf(card("03", null, EMPTY)).readRfCard(card));
		assertEquals("参数设置卡", card.cardType);
		assertEquals("0$3.15$0", card.priceParm);
	}

	@Test
	public void readsCpuCardOnContactReader() throws IOException {
		BlueRW blueRW = new BlueRW();
		// Record 00000c1e reads as 0x0c = 12 and 0x1e = 30, giving 12.30; 263 is 0x0107, the last
		// two bytes of file 0007.
		blueRW.icReader = new SmartCardReader(card("22", null, "00000c1e", "0007 000000000000000107"));
		blueRW.isRfOrCpu = 1;
		ReadCard card = new ReadCard();
		assertEquals(0, blueRW.readRfCard(card));
		assertEquals(1, card.IsRfOrCpu);
		assertEquals("0820014008", card.cardNum);
		assertEquals("12.30", card.remainAmount);
		assertEquals(263, card.buyCount);
	}

	@Test
	public void readsNewSteppedPricesInspectionRecordsAndAbnormalState() throws IOException {
		// 0003：阶梯价、新阶梯价（第三价在第75字节），累计量 00 81 90 05；0005：安检标志 0xFF 与一条记录；0008：异常状态 2，次数 7
		String[] files = { "0003 " + zeros(38) + "12" + zeros(6) + "01030f00006404140000c80519011a0c0a0c2238031e000096042800012c053200819005" + zeros(104),
				"0005 " + zeros(96) + "1a0bff1234561a0c0a" + zeros(106), "0008 000000020000000000000007" + zeros(32) };
		// The same images are used for three card types: prices are expected for all three,
		// inspection data for all but 0c, and the abnormal state only for 22.
		for (String type : new String[] { "22", "07", "0c" }) {// 用户卡、检测卡、换表卡2
			ReadCard card = new ReadCard();
			// These lines come after card()'s defaults, and ImageCard keeps the last line for each
			// file id, so they replace the default 0003, 0005 and 0008.
			assertEquals(0, rf(card(type, EMPTY, EMPTY, files)).readRfCard(card));
			assertEquals(type, "1$1$3.15$100$4.20$200$5.25$33168.05$2026-12-10 12:34:56$3.30$150$4.40$300$5.50", card.meterPriParm);
			assertEquals(type, type.equals("0c") ? null : "安检信息1: 123456  26年12月10日", card.checkParm);
			assertEquals(type, type.equals("22") ? "0$0$0$2$7" : null, card.stateParm);
		}
	}

	@Test
	public void cardWithoutFile0021Returns4() throws IOException {
		File image = folder.newFile();
		// Only the directories 3f00 and 3f01 exist, so any access to file 0021 is answered with
		// 6A82.
		Files.write(image.toPath(), Arrays.asList("3f00", "3f01"));
		assertEquals(4, rf(image.getPath()).readRfCard(new ReadCard()));
	}

	@Test
	public void sellsGasOntoEmptyUserCard() throws IOException {
		BlueRW blueRW = rf(card("22", EMPTY, EMPTY));
		// The key server's order answer writes cardNum at the start of the current file and
		// buyCount as one byte at offset 2 of short file 4, so sale()'s 0820019999 and 3 come
		// back.
		assertEquals(0, blueRW.writeRfCard(new ReadCard(), sale(25)));
		ReadCard card = new ReadCard();
		assertEquals(0, blueRW.readRfCard(card));
		assertEquals("25.00", card.remainAmount);
		assertEquals(3, card.buyCount);
		assertEquals("0820019999", card.cardNum);
	}

	@Test
	public void sellsAndClearsUserCardWithoutPurse() throws IOException {
		BlueRW blueRW = rf(card("22", null, EMPTY));
		assertEquals(0, blueRW.writeRfCard(new ReadCard(), sale(30)));
		ReadCard card = new ReadCard();
		blueRW.readRfCard(card);
		assertEquals("30.00", card.remainAmount);
		assertEquals(0, blueRW.clearRfCard(card, sale(0)));
		blueRW.readRfCard(card);
		assertEquals("0.00", card.remainAmount);
	}

	@Test
	public void writesCpuCardAsTimeSettingCard() throws IOException {
		BlueRW blueRW = rf(card("03", null, EMPTY));
		WriCard wriCard = sale(0);
		wriCard.cardType = 5;
		wriCard.dateTime = "20261210123456";
		assertEquals(0, blueRW.writeRfCard(new ReadCard(), wriCard));
		ReadCard card = new ReadCard();
		blueRW.readRfCard(card);
		assertEquals("时间设置卡", card.cardType);
		assertEquals("2026-12-10 12:34:56", card.dateParm);
	}

	@Test
	public void clearsUserCard() throws IOException {
		BlueRW blueRW = rf(card("22", "00001932", EMPTY));
		ReadCard card = new ReadCard();
		blueRW.readRfCard(card);
		assertEquals(0, blueRW.clearRfCard(card, sale(0)));
		blueRW.readRfCard(card);
		assertEquals("0.00", card.remainAmount);
	}

	@Test
	public void writeRefusesFullPurseAndUnreachableServer() throws IOException {
		// A card already holding 25.50 gives 7.
		assertEquals(7, rf(card("22", "00001932", EMPTY)).writeRfCard(new ReadCard(), sale(25)));
		WriCard wriCard = sale(25);
		// Binding and then closing frees a port where nothing listens, so the connection is
		// refused.
		try (ServerSocket closed = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			wriCard.serverIP = "127.0.0.1:" + closed.getLocalPort();
		}
		assertEquals(8, rf(card("22", EMPTY, EMPTY)).writeRfCard(new ReadCard(), wriCard));
	}

	private static BlueRW rf(String image) {
		BlueRW blueRW = new BlueRW();
		blueRW.rfReader = new ContactlessCardReader(image);
		return blueRW;
	}

	/**
	 * serverIP is the host:port of the class's key server; cardNum and buyCount are what an order
	 * answer writes onto the card.
	 */
	private static WriCard sale(long amount) {
		WriCard wriCard = new WriCard();
		wriCard.serverIP = "127.0.0.1:" + keyServer.getLocalPort();
		wriCard.cardNum = "0820019999";
		wriCard.buyCount = 3;
		wriCard.amount = amount;
		wriCard.cardType = 1;
		wriCard.wriParm = "";
		return wriCard;
	}

	/** 卡映像：0021 中的卡类型 type，钱包 purse（null 为无钱包），0002 的记录1 record，另加 more 各行 */
	private String card(String type, String purse, String record, String... more) throws IOException {
		// Twenty-four 4-byte entries for file 0005, each with i as its third byte.
		StringBuilder history = new StringBuilder();
		for (int i = 1; i <= 24; i++)
			history.append(String.format("0000%02x00", i));
		List<String> lines = new ArrayList<>(Arrays.asList("3f00", "3f01",
				"0021 0820014008" + zeros(6) + type + "1122334455667788",
				"0004 000005" + zeros(7),
				"0002 " + record + zeros(4),
				"000b " + zeros(10) + "14" + zeros(41) + "030f" + zeros(83),// 单价在第 0x0C + 20*2 字节
				"0008 " + zeros(44),
				"0003 " + zeros(185),
				"0005 " + history + "1a0b" + zeros(113)));
		// With no purse line, GET BALANCE and INITIALIZE are answered with 6A81.
		if (purse != null)
			lines.add("purse " + purse);
		lines.addAll(Arrays.asList(more));
		File image = folder.newFile();
		Files.write(image.toPath(), lines);
		return image.getPath();
	}

	/**
	 * Two hex digits per byte, so zeros(6) is twelve characters.
	 */
	private static String zeros(int bytes) {
		return "00".repeat(bytes);
	}
}
