/*
 * Stand-in for the gas company's key server (密钥服务器替身). Not its keys or ciphers: each answer is
 * worked out from its request (a digest of the request stands in for the server's cryptogram).
 * Listens on 127.0.0.1; per connection it reads one request, answers in one write and closes.
 * Framing as BlueRW builds it: "6830NN" + length (4 digits) + body + "AA16";
 * answer "6830" + (NN+80) + length + body + "AA16", the body ending in "|;".
 *
 * Run: mvn -q compile exec:java -Dexec.mainClass=keyserver.KeyServer -Dexec.args=5002
 */
package keyserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KeyServer {

	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		System.out.println("key server stand-in on 127.0.0.1:" + server.getLocalPort());
		serve(server);
	}

	/** 依次处理连接，直到server关闭 */
	public static void serve(ServerSocket server) {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				String request = readRequest(socket.getInputStream());
				String body = answer(request.substring(4, 6), request.substring(10, request.length() - 4));
				if (body != null) {
					String answer = "6830" + (Integer.parseInt(request.substring(4, 6)) + 80)
							+ String.format("%04d", body.length()) + body + "AA16";
					socket.getOutputStream().write(answer.getBytes(StandardCharsets.US_ASCII));
				}
			} catch (Exception e) {
				// 请求不合格式：不应答，关闭连接
			}
		}
	}

	private static String readRequest(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((sb.length() < 10 || sb.length() < 14 + Integer.parseInt(sb.substring(6, 10))) && (c = in.read()) >= 0)
			sb.append((char) c);
		return sb.toString();
	}

	/** 按指令类型NN计算应答的卡指令，未知类型为null */
	static String answer(String type, String body) throws Exception {
		String[] parts = body.split("\\|");
		switch (type) {
		case "01":// 订单: monType|cardNum|buyCount|cardType|wriParm
			return "00D6000005" + parts[1] + "|00D6840201" + String.format("%02X", Integer.parseInt(parts[2])) + "|;";
		case "02":// 鉴权: strFW|random|type|;
			return "0082000008" + digest(body, 8) + "|;";
		case "03":// 圈存
		case "05":// 清卡圈提
			return "805200000B" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + digest(body, 4) + "|;";
		case "04":// 无钱包售气: record|cardNum|amount|buyCount|cardType|;
			return "00DC010404" + purse(Long.parseLong(parts[2]) * 100) + "|;";
		case "06":// 无钱包清卡: record|amount|;
			return "00DC011404" + purse(Long.parseLong(parts[0], 16) / 256 * 100 + Long.parseLong(parts[0], 16) % 256
					- Long.parseLong(parts[1]) * 100) + "|;";
		default:
			return null;
		}
	}

	/** 以0.01为单位的值的钱包形式：3字节整数，1字节小数 */
	private static String purse(long value) {
		return String.format("%06X%02X", value / 100, value % 100);
	}

	private static String digest(String body, int n) throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(body.getBytes(StandardCharsets.US_ASCII));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++)
			sb.append(String.format("%02X", md5[i] & 0xFF));
		return sb.toString();
	}
}
