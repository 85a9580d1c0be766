/*
 * Scrambles or restores a video file in place. It XORs the file's first 1 MiB at most with an
 * 8-character key, renames the file to add or remove the ".znzv" suffix, and records or drops the
 * new path through EnCodeUtils. XOR with the same key undoes itself, so one routine serves both
 * directions. The key is a static field that getInstance reloads from the device ID on every call,
 * so getInstance must run before InitEncrypt or Initdecrypt.
 */
package com.kk.xx.jiami;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 
 * 加密解密管理
 *
 */
public class FileEnDecryptManager {
    public final static String EN_DEC_SUFFIX_STRING = ".znzv";
    private static FileEnDecryptManager instance = null;
    /**
     * Only this many leading bytes are changed; anything past 1 MiB stays as it was.
     */
    private final int REVERSE_LENGTH = 1024*1024;//文件加密长度
    private static String mPassWord;
    
    public final static int ENCODE_LOGIN_PASSWD_COUNT = 8;
    private final static int ENCODE_PASSWD_COUNT = 8;
    private FileEnDecryptManager()
    {
        
    }
    
    public static FileEnDecryptManager getInstance(Context context)
    {
        synchronized (FileEnDecryptManager.class) {
            // Reloaded on every call, even after the instance exists, while holding the class
            // lock.
            mPassWord = getPasswd(context);
           //加载密码 
            if(instance == null)
            {
                instance = new FileEnDecryptManager();
            }
        }
        return instance;
    }

    // 取IMEI的后8位作为密码，取不到时使用默认值
    private static String getPasswd(Context context) {
        String passwd = getIMEI(context);
        // Uses the last 8 characters of the device ID: a 15-character ID gives substring(7, 15). A
        // null or shorter ID falls back to the fixed default key.
        if (passwd == null || passwd.length() < ENCODE_PASSWD_COUNT) {
            passwd = "noimeino";
        } else {
            int imeiLen = passwd.length();
            if (imeiLen > ENCODE_PASSWD_COUNT) {
                passwd = passwd.substring(imeiLen - ENCODE_PASSWD_COUNT, imeiLen);
            }
        }
        return passwd;

    }
    
    private static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            // Any exception, such as a missing phone-state permission, gives null and so the
            // default key; getDeviceId itself can also return null.
            return null;
        }
    }
    
    /**
     * 加密该文件
     * @param fileUrl
     * @return 重命名是否成功
     */
    public boolean InitEncrypt(Context context, String fileUrl){
        return encrypt(context, fileUrl, true);
    }
    
    private boolean encrypt(Context context, String strFile, boolean isEncrypt){

        byte original;

        try {
            byte coded;
            
            File f = new File(strFile);
            RandomAccessFile raf = new RandomAccessFile(f, "rw");
            int len;
            // len is the smaller of the file length and 1 MiB, so the int cast cannot overflow; an
            // empty file maps zero bytes.
            if(raf.length() < REVERSE_LENGTH)
                len = (int) raf.length();
            else
                len = REVERSE_LENGTH;

            FileChannel channel = raf.getChannel();
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, len);
            int index;
            int passwdSize = mPassWord.length();
            for (int i = 0; i < len; i++) {
                original = buffer.get(i);
                // The key repeats every passwdSize bytes: with 8 characters, byte 8 uses key
                // character 0 again.
                index = i % passwdSize;
                if(isEncrypt)
                {
                    // Only the low 8 bits of the key char matter: 0x41 XOR 0x31 gives 0x70, and
                    // XOR again gives 0x41.
                    coded = (byte) (original ^ mPassWord.charAt(index));
                }
                else
                {
                    coded = (byte) (original ^ mPassWord.charAt(index));                    
                }
                buffer.put(i, coded);
            }
            // Writes the changed mapped bytes to the file before the channel and file are closed.
            buffer.force();
            ((Buffer) buffer).clear();
            channel.close();
            raf.close();
            if (isEncrypt) {
                String newPath = strFile + EN_DEC_SUFFIX_STRING;
                // The record is added before the rename, so it exists even when renameTo returns
                // false.
                EnCodeUtils.insertEnCodeItem(context, new EnCodeItem(newPath));
                
                return f.renameTo(new File(newPath));
            }
        
            // Cuts the path at the first ".znzv"; a path without it makes indexOf return -1,
            // substring throws, and the catch below returns false.
            String newPath = strFile.substring(0, strFile.indexOf(EN_DEC_SUFFIX_STRING));
            
            // Removes the record under the suffixed path before renaming back.
            EnCodeUtils.delEnCodeItem(context, strFile);

            return f.renameTo(new File(newPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            return false;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }
    
    /**
     * 解密该文件
     * @param fileUrl
     */
    public void Initdecrypt(Context context, String fileUrl){
        try {
        	// The rename result is discarded, so the caller cannot tell whether decryption
        	// succeeded.
        	decrypt(context, fileUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 解密
     * @param fileUrl
     */
    private void decrypt(Context context, String fileUrl) {
        encrypt(context, fileUrl, false);
    }
}
