/*
 * Decides whether the device supports ARMv7. It first checks the primary or secondary ABI string
 * from Build, then scans /proc/cpuinfo for any line containing "ARMv7".
 */
package cn.v6.sixrooms.common;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 判断手机cpuarm支持
 * */
public class CpuArchUtils {

	public static boolean isArmeabiV7() {
		String CPU_ABI = Build.CPU_ABI;
		String CPU_ABI2 = "none";
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			try {
				// CPU_ABI2 is read by reflection. If that fails, the method returns false without
				// checking CPU_ABI or cpuinfo.
				CPU_ABI2 = (String) Build.class.getDeclaredField("CPU_ABI2")
						.get(null);
			} catch (Exception e) {
				return false;
			}
		}
		if (CPU_ABI.equals("armeabi-v7a") || CPU_ABI2.equals("armeabi-v7a"))
			return true;

		try {
			// Get the processor type from system file
			FileReader fstream = new FileReader("/proc/cpuinfo");
			BufferedReader in = new BufferedReader(fstream);
			String line;
			while ((line = in.readLine()) != null) {
				if (line.contains("ARMv7")) {
					fstream.close();
					return true;
				}
			}
			fstream.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A read error is reported as unsupported rather than thrown.
			return false;
		}
		return false;

	}


}
