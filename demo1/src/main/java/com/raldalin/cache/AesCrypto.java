/*
 * Encrypts strings with AES into uppercase hex and decrypts that hex back, using a key derived
 * from a password string. Both directions derive a 128-bit key by seeding a SHA1PRNG SecureRandom
 * with the password bytes and letting KeyGenerator draw from it. They then run
 * AES/CBC/PKCS5Padding with a zero-filled IV. Ciphertext moves as hex through toHex and fromHex.
 * Failures are printed and returned as null, and numeric codes go to CommonUtil.log.
 */
package com.raldalin.cache;

import com.raldalin.util.CommonUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    /**
     * Text is turned into bytes with the platform default charset.
     */
    public static String encrypt(String key, String content){
    	return encryptToHex(key, content.getBytes());
    }

	/**
	 * Returns null if key derivation or encryption throws. The logged code traces the path:
	 * success goes 12, 13, 14, 15 and logs 15. A failure in deriveKey logs 14, and a failure in
	 * aesEncrypt logs 15.
	 */
	public static String encryptToHex(String key, byte[] clear) {

	    byte[] encrypted = null;
	    int i = 12;
	    try{
	    	byte[] bkey = deriveKey(key.getBytes());
	    	i++;
	        encrypted = aesEncrypt(bkey, clear);
	        i++;
	    }catch (Exception ex) {
	    	i++;
            ex.printStackTrace();
        }
	    
	    String enResult = encrypted == null ? null : toHex(encrypted);
	    i++;
	    CommonUtil.log(i);
	    
	    return enResult;
	}
    
    /**
     * A null array gives ""; each byte becomes two uppercase hex digits, so 0xFF becomes "FF".
     */
    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2*buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }
    
    private static void appendHex(StringBuffer sb, byte b){ 
        String HEX = "0123456789ABCDEF";
        // b>>4 sign-extends negative bytes, so the &0x0f mask is what keeps only the high nibble.
        sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
    }
    
        /**
         * Expects an even count of hex digits; an odd last character is ignored. "0AFF" gives {10,
         * -1}, because "FF" parses to 255 and the byte cast wraps it to -1. Non-hex text throws
         * NumberFormatException.
         */
        public static byte[] fromHex(String hexString) {
        byte[] result = new byte[hexString.length()/2];
        for (int i=0; i<result.length; i++) {
            String str = hexString.substring(i*2, i*2+2);
            result[i] = (byte)(Integer.valueOf(str, 16)).intValue();
        }
        return result;
    }
    
    private static byte[] aesEncrypt(byte[] key, byte[] clear) 
    throws
        InvalidAlgorithmParameterException,
        InvalidKeyException,
        NoSuchAlgorithmException,
        BadPaddingException,
        IllegalBlockSizeException,
        NoSuchPaddingException {
        SecretKeySpec skeyspec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is a fresh zero array the size of one cipher block, so decryption can rebuild it
        // without it being sent with the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, skeyspec, new IvParameterSpec(new byte[cipher.getBlockSize()]));

        return cipher.doFinal(clear);
    }
    
    // 解密
    public static String decrypt(String key, String content) {
        // 生成AES密钥 
        String result = null;
        // Returns null if derivation, hex parsing or decryption fails, for example a wrong key
        // causing bad padding; plaintext is decoded with the platform charset.
        try {
            byte[] bkey = deriveKey(key.getBytes());
            byte[] decrypted = aesDecrypt(bkey, fromHex(content));
            result = new String(decrypted);
            CommonUtil.log(15);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Key generation relies on the seeded random source, so decrypt gets the encrypting key only
     * if it passes the same seed bytes; 128 bits gives a 16-byte key.
     */
    private static byte[] deriveKey(byte[] seed) throws
    NoSuchAlgorithmException,
    NoSuchProviderException {
		KeyGenerator gen = KeyGenerator.getInstance("AES");
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		random.setSeed(seed);
		gen.init(128, random);
		return gen.generateKey().getEncoded();
	}
    
    // 解密
    private static byte[] aesDecrypt(byte[] key, byte[] encrypted) throws 
    InvalidAlgorithmParameterException, 
    InvalidKeyException, 
    NoSuchAlgorithmException, 
    BadPaddingException, 
    IllegalBlockSizeException, 
    NoSuchPaddingException {
        SecretKeySpec skeyspec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeyspec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(encrypted);
    }
}
