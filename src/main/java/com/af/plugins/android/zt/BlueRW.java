package com.af.plugins.android.zt;

import com.szzt.sdk.device.card.ContactlessCardReader;
import com.szzt.sdk.device.card.SmartCardReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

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

	static class FakeInputStream {

	}

	static class FakeOutputStream {
		private byte[] cache;

		public void write(byte[] data, int off, int len) {
			cache = data;
		}
	}

	private Socket socket = null;

	private OutputStream outStream = null;
	private InputStream inStream = null;
	private FakeOutputStream outputStream = new FakeOutputStream();
	private FakeInputStream inputStream = new FakeInputStream();
	public ContactlessCardReader rfReader;
	public SmartCardReader icReader;
	public int defaultReaderNo = 0;// 默认的阅读器
	public int isRfOrCpu;// 是否是Rf和CPU卡   0是Rf 1是CPU  分配初始化阅读器

}
