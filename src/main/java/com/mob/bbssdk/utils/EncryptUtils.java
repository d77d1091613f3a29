/*
 * Turns a plain password and a salt into one string by hashing, AES-128 encrypting with the salt,
 * Base64-encoding and appending the plain text.
 */
package com.mob.bbssdk.utils;

import android.util.Base64;

import com.mob.bbssdk.core.SdkLogger;
import com.mob.tools.utils.Data;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/*
 * 安全工具类
 * 
 * */
public class EncryptUtils {
	
	/**
	 * 返回加密后的密码
	 *  (strPwd的MD5值前16位 + strPwd的MD5值后16位)经AES128加密后的Base64 + strPwd本身
	 * @param strSalt AES128的密钥
	 * @param strPwd 传入的密码，非加密
	 * 
	 * */
	public static String encryptPassword(String strSalt, String strPwd) {
		// Stays null when encryption or encoding inside the try throws, so callers must handle a
		// null result; a failure in the MD5 step before the try is not caught here.
		String strRet = null;
		String strMD5Pwd = Data.MD5(strPwd);
		String strMD5Head = strMD5Pwd.substring(0,16);
		String strMD5Back = strMD5Pwd.substring(16);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(baos);
		try {
			os.writeBytes(strMD5Head+strMD5Back);	// MD5加密后密码 
			os.close();
			/* 对密码进行加密*/
			byte [] bytRet = baos.toByteArray();
			bytRet = Data.AES128Encode(bytRet, strSalt);
			// NO_WRAP keeps the Base64 text on one line, so the appended password follows it
			// directly without a line break.
			strRet = Base64.encodeToString(bytRet, Base64.NO_WRAP) + strPwd;
		} catch (Throwable e) {
			e.printStackTrace();
			SdkLogger.getInstance().d(e);
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return strRet;
	}
}
