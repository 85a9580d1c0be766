package cn.v6.sixrooms.config;

/**
 * The platform's base URLs. The real host is the default; the system property "v6.base" (a base URL
 * ending in '/') points them at another server, such as the stand-in on this machine.
 */
public class AppConfig {
	public static final String V6_URL = System.getProperty("v6.base", "http://v.6.cn/");
	public static final String API_URL = V6_URL + "coop/mobile/index.php";
	public static final String ENV = "release";
	public static final String DEFAULT_USER_PIC = V6_URL + "pic/default.png";
}
