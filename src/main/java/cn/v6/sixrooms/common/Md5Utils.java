/*
 * Produces lowercase hex MD5 digests of strings and files, 32 characters for the 16-byte hash.
 * Each byte is masked with 0xFF to its unsigned value and written as two hex digits, with a
 * leading zero added when needed. Errors are handled differently by each method: md5 returns an
 * empty string, md5Utf8 ends the process when MD5 is missing, and md5OfFile returns null for a
 * non-file or a read error.
 */
package cn.v6.sixrooms.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final String TAG = Md5Utils.class.getSimpleName();

    public static String md5(String string) {
        byte[] hash;
        try {
            // getBytes() uses the platform default charset, so the result matches md5Utf8 only
            // where that charset is UTF-8.
            hash = MessageDigest.getInstance("md5").digest(string.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Example: byte 0x0A masks to 10, which is below 0x10, giving "0a"; byte -1 masks
                // to 255, giving "ff".
                if ((b & 0xFF) < 0x10) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

	public static String md5Utf8(String s) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(s.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			Logger.info(TAG, "NoSuchAlgorithmException caught!");
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, nothing has been fed to the digest, so the result is the hash of
			// empty input.
			e.printStackTrace();
		}
		byte[] md5Bytes = md5.digest();
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			if (Integer.toHexString(0xFF & md5Bytes[i]).length() == 1) {				
				hexValue.append("0").append(Integer.toHexString(0xFF & md5Bytes[i]));
			} else {
				hexValue.append(Integer.toHexString(0xFF & md5Bytes[i]));
			}
		}
		return hexValue.toString();
	}
    
    public static String md5OfFile(File file){
        if(file.isFile()){
            MessageDigest digest = null;
            byte buf[] = new byte[1024];
            int len;
            try{
                digest = MessageDigest.getInstance("MD5");
                FileInputStream in = new FileInputStream(file);
                // Reads in 1024-byte chunks and feeds only the len bytes actually read, so a short
                // last chunk is hashed correctly.
                while((len = in.read(buf,0,1024)) != -1){
                    digest.update(buf,0,len);
                }
                in.close();
            }catch(Exception e){
                e.printStackTrace();
                // Any exception while opening or reading the file ends in null.
                return null;
            }
            byte[] bytes = digest.digest();
    		StringBuffer md5 = new StringBuffer();
    		for (int i = 0; i < bytes.length; i++) {
    			if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {				
    				md5.append("0").append(Integer.toHexString(0xFF & bytes[i]));
    			} else {
    				md5.append(Integer.toHexString(0xFF & bytes[i]));
    			}
    		}
    		return  md5.toString();
        }else{
            return null;
        }
    }
}
