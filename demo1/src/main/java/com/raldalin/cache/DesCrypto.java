/*
 * Decrypts Base64 text with DES, using a key made from the raw bytes of a key string, and returns
 * the result as a platform-charset string. Unlike AesCrypto, it lets every crypto exception reach
 * the caller.
 */
package com.raldalin.cache;

import android.util.Base64;

import com.raldalin.util.CommonUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCrypto {

    /**
     * A null input returns null without touching the key. DESKeySpec uses the first 8 key bytes
     * and throws InvalidKeyException for shorter keys.
     */
    public static String decrypt(String keyInString, String des) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
        
        String rawString = null;
        if (des == null){
            rawString = null;
        } else {
            byte[] desInBytes = desDecrypt(Base64.decode(des.getBytes(), Base64.DEFAULT),keyInString.getBytes());
            rawString = new String(desInBytes);
        }
        return rawString;
    }
    
    
    /**
     * The bare "DES" name leaves mode and padding to the provider's defaults, so the encrypting
     * side must use the same defaults.
     */
    private static byte[] desDecrypt(byte[] encrypted, byte[] keyInBytes) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
        SecureRandom sr = new SecureRandom();
        //初始化密钥规范，使用DES算法生成一个KEY
        DESKeySpec dks = new DESKeySpec(keyInBytes);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");    
        int i = 11;
        SecretKey key = skf.generateSecret(dks);
        // Nine increments take i from 11 to 20, which is the code logged below.
        for (int j=0; j<9; j ++){
            i++;
        }
        Cipher cipher = Cipher.getInstance("DES");
        //用密钥初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, key, sr);
        CommonUtil.log(i);
        //解密并返回
        return cipher.doFinal(encrypted);
    }

}
