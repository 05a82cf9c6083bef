package unnamed;

import java.util.Locale;
import java.util.regex.Pattern;

public class CommonUtils {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/**
	 * The value with two decimals, e.g. 3.14159 gives "3.14"; Float.valueOf reads it back.
	 */
	public static String keepTwoDecimals(float value) {
		return String.format(Locale.US, "%.2f", value);
	}
}
