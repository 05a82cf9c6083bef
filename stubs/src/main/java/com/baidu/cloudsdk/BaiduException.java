/* Stand-in for the error of Baidu's cloud SDK, which no registry serves. */
package com.baidu.cloudsdk;

public class BaiduException extends Exception {
	private static final long serialVersionUID = 1L;

	public BaiduException(String message) {
		super(message);
	}
}
