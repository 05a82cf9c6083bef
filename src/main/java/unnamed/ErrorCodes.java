/*
 * Maps server error codes to user-facing messages held in a static SparseArray filled once at
 * class load; getMsg returns the code-0 text for any code it does not know.
 */
package unnamed;

import android.util.SparseArray;

public class ErrorCodes {

	public static SparseArray<String> messages = new SparseArray<String>();

	static {
		messages.put(0, "未知错误");
		messages.put(2011, "用户已存在");
		messages.put(2012, "用户名不存在");
		messages.put(2013, "密码错误");
		messages.put(2014, "注册失败");
		messages.put(2015, "邮箱不正确，请联系support@example.com");
		messages.put(3013, "上传失败");
		messages.put(3014, "参数错误");
		messages.put(9999, "你所用的版本已经被遗弃，请更新到最新版本");
	}

	public static String getMsg(int errorCode) {
		String message = messages.get(errorCode);
		if (message == null) {
			message = "未知错误";
		}
		return message;
	}
}
