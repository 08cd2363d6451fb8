/*
 * Runs one job chosen by the first argument: decoding a password, reading, writing or clearing a
 * card through a BlueRW reader, or printing the IoT platform address and app id. Each card job
 * gets its reader from blueRW, which passes args[1] to the reader constructor. Each job prints the
 * int result of its BlueRW call.
 */
import com.af.plugins.android.zt.BlueRW;
import com.af.plugins.android.zt.ReadCard;
import com.af.plugins.android.zt.WriCard;
import com.af.plugins.iot.NorthApiClientTools;
import com.iotplatform.client.NorthApiClient;
import com.szzt.sdk.device.card.ContactlessCardReader;
import com.szzt.sdk.device.card.SmartCardReader;
import com.telvalia.plugins.DecodeEncryption;
import java.lang.reflect.Field;

/**
 * 示例：代替加载插件的业务平台，创建各类、交给它们读卡器和配置、调用作业并打印结果。
 * pwd <Base64密码> | md5 <密码> | read <卡映像> [ic] | write <卡映像> [ic] name=value ... | clear <卡映像> <serverIP> | iot
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// With an empty args array, args[0] throws ArrayIndexOutOfBoundsException before any job
		// runs.
		switch (args[0]) {
		case "pwd":
			System.out.println(new DecodeEncryption().toDisposePWD(args[1]));
			break;
		case "md5":
			System.out.println(new DecodeEncryption().toDisposePWD2(args[1]));
			break;
		case "read": {
			ReadCard card = new ReadCard();
			System.out.println("readRfCard: " + blueRW(args).readRfCard(card));
			// Public fields filled by readRfCard are printed by reflection. byRecv is skipped, and
			// fields that are null are skipped. Boxed int fields are never null, so they always
			// print.
			for (Field field : ReadCard.class.getFields()) {
				if (!field.getName().equals("byRecv") && field.get(card) != null)
					System.out.println(field.getName() + "=" + field.get(card));
			}
			break;
		}
		case "write": {
			WriCard wriCard = new WriCard();
			// The loop starts at 2 to pass over the job name and card image. Tokens without '=',
			// such as "ic", are skipped.
			for (int i = 2; i < args.length; i++) {
				if (!args[i].contains("="))
					continue;
				// A name that is not a public WriCard field makes getField throw
				// NoSuchFieldException.
				Field field = WriCard.class.getField(args[i].substring(0, args[i].indexOf('=')));
				String value = args[i].substring(args[i].indexOf('=') + 1);
				// Values are converted to the field's type: "buyCount=3" sets Integer 3,
				// "amount=500" sets Long 500, and String fields take the text as is. A non-numeric
				// number throws NumberFormatException.
				field.set(wriCard, field.getType() == int.class ? Integer.valueOf(value) : field.getType() == long.class ? (Object) Long.valueOf(value) : value);
			}
			// The write gets a fresh ReadCard, not one filled by an earlier read.
			System.out.println("writeRfCard: " + blueRW(args).writeRfCard(new ReadCard(), wriCard));
			break;
		}
		case "clear": {
			BlueRW blueRW = blueRW(args);
			ReadCard card = new ReadCard();
			WriCard wriCard = new WriCard();
			// args[2] is also checked by blueRW for "ic", so clear uses the contactless reader
			// unless the server is given as "ic".
			wriCard.serverIP = args[2];
			// The read runs first so that clearRfCard receives the filled card data.
			System.out.println("readRfCard: " + blueRW.readRfCard(card));
			System.out.println("clearRfCard: " + blueRW.clearRfCard(card, wriCard));
			break;
		}
		case "iot": {
			NorthApiClient client = NorthApiClientTools.getNorthApiClient();
			System.out.println(client.getClientInfo().getPlatformIp() + ":" + client.getClientInfo().getPlatformPort() + " appId=" + client.getClientInfo().getAppId());
			break;
		}
		default:
			System.out.println("unknown job: " + args[0]);
		}
	}

	/** 把卡映像放进读卡器：默认非接触读卡器，参数带 ic 时用接触读卡器 */
	private static BlueRW blueRW(String[] args) {
		BlueRW blueRW = new BlueRW();
		if (args.length > 2 && args[2].equals("ic")) {
			blueRW.icReader = new SmartCardReader(args[1]);
			// 1 marks the contact (CPU) reader for BlueRW.
			blueRW.isRfOrCpu = 1;
		} else {
			blueRW.rfReader = new ContactlessCardReader(args[1]);
		}
		return blueRW;
	}
}
