package com.telvalia.plugins;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;
import org.springframework.util.DigestUtils;

public class DecodeEncryption {

    /**
     * Base64解码后的密码做MD5加密
     * @param pwd Base64编码的密码
     * @return MD5十六进制字符串
     */
	public String toDisposePWD(String pwd) {
		Base64 base64 = new Base64();
		// Invalid UTF-8 bytes become replacement characters here, which changes the later hash.
		String dePwd = new String(base64.decode(pwd), StandardCharsets.UTF_8);// 1、解码密码
		String newPwd = DigestUtils.md5DigestAsHex(dePwd.getBytes(StandardCharsets.UTF_8));// 2、重新MD5编码
		return newPwd;
	}

    /**
     * 单密码MD5加密
     * @param pwd 明文密码
     * @return MD5十六进制字符串
     */
	public String toDisposePWD2(String pwd) {
		// Gives the same hash as toDisposePWD on this text's Base64 form.
		return DigestUtils.md5DigestAsHex(pwd.getBytes(StandardCharsets.UTF_8));// MD5编码
	}
}
