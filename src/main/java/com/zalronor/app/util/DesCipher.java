package com.zalronor.app.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher {

	private static String KEY="PLACEHOLDER_KEY";
    private static byte[] IV = { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08 };
    private static DesCipher instance=new DesCipher(KEY);

    public static DesCipher getInstance()
    {
        return instance;
    }
    private Cipher encryptor = null;
    private Cipher decryptor = null;
    private String charset = "UTF-8";

	/**
     * 根据指定密钥创建des加密和解密组件，密钥取前8个字节
     * @param key 密钥字符串
     */
    public DesCipher(String key)
    {
        try
        {
            Key deskey = buildKey(key.getBytes());
            IvParameterSpec paramSpec = new IvParameterSpec(IV);

            encryptor = Cipher.getInstance("DES/CBC/PKCS5Padding");
            encryptor.init(Cipher.ENCRYPT_MODE, deskey, paramSpec);
            decryptor = Cipher.getInstance("DES/CBC/PKCS5Padding");
            decryptor.init(Cipher.DECRYPT_MODE, deskey, paramSpec);
        }
        catch (InvalidKeyException e)
        {
        	e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
        	e.printStackTrace();
        }
        catch (NoSuchPaddingException e)
        {
        	e.printStackTrace();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    }

    /**
     * 使用byte[]创建加密key
     * 
     * @param keyBytes
     * @return
     */
    private static Key buildKey(byte[] keyBytes)
    {
        byte[] keyStr = new byte[8];
        for (int i = 0, len = keyBytes.length; i < len && i < keyStr.length; ++i)
        {
            keyStr[i] = keyBytes[i];
        }
        return new SecretKeySpec(keyStr, "DES");
    }

    /**
     * 将16进制字符串转换为byte数组
     * 
     * @param digest 16进制字符串
     * @return
     */
    private static byte[] hexToBytes(String digest)
    {
        byte[] src = digest.getBytes();
        byte[] ret = new byte[src.length / 2];
        for (int i = 0, len = src.length; i < len; i += 2)
        {
            String hex = new String(src, i, 2);
            ret[i / 2] = (byte)Integer.parseInt(hex, 16);
        }
        return ret;
    }

    /**
     * 加密UTF-8编码字符串的输入
     * 
     * @param input UTF-8编码字符串的输入
     * @return 输出加密后的16进制字符串
     */
    public final String encrypt(String input)
    {
    	String result = "";
    	try{
	        byte[] inputBytes = input.getBytes(this.charset);
	        byte[] buf = encryptor.doFinal(inputBytes);
	        int bufLen = buf.length;
	        StringBuffer ret = new StringBuffer(bufLen * 2);
	        for (int i = 0; i < bufLen; i++)
	        {
	            int num = buf[i];
	            while (num < 0)
	            {
	                num += 256;
	            }
	            if (num < 16)
	            {
	                ret.append("0");
	            }
	            ret.append(Integer.toString(num, 16));
	        }
	        result = ret.toString();
    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
        return result;
    }

    /**
     * 解密16进制字符串
     * @param digest 16进制字符串
     * @return 输出解密后的UTF-8编码字符串的文本
     * @throws UnsupportedEncodingException 如果Encoding不支持，抛出异常
     * @throws BadPaddingException 
     * @throws IllegalBlockSizeException 
     */
    public final String decrypt(String digest) throws UnsupportedEncodingException,
                                        BadPaddingException,
                                        IllegalBlockSizeException
    {
        byte[] src = hexToBytes(digest);

        byte[] buff = decryptor.doFinal(src);
        
        return new String(buff, this.charset);
    }
    
    
}
