/*
 * Holds the server endpoint addresses the app calls. Each constant is built once, when the class
 * loads, by appending a relative path to baseUrl, so the property must be set before this class is
 * first used.
 */
package unnamed;

public class ApiUrls{
	/** The system property "api.baseUrl", when set, points the app at another server. */
	public static final String baseUrl = System.getProperty("api.baseUrl", "https://api.fitness.example/client/");
	/**
	 * The default base ends with a slash, so these paths are appended without a leading one. An
	 * override value needs the same trailing slash.
	 */
	public static final String versionUrl = baseUrl + "update/android/version.txt";
	public static final String renrenUrl = baseUrl +"update/android/renren.txt";
	public static final String loginUrl = baseUrl+"account/login";
	public static final String registerUrl = baseUrl + "account/register";
	public static final String changePasswordUrl = baseUrl +"account/change_password";
	public static final String resetPasswordUrl = baseUrl +"account/reset_password";
	public static final String saveAccountUrl = baseUrl+"account/save";
	public static final String saveWalkingUrl = baseUrl+"walking/save";
	public static final String findWalkingUrl = baseUrl+"walking/find";
	public static final String suggestUrl = baseUrl+"suggest";
	public static final String saveSportUrl = baseUrl+"sport/save";
	public static final String findSportUrl = baseUrl+"sport/find";
	public static final String deleteSportUrl = baseUrl+"sport/delete";
}
