/* Stand-in for the media kinds of Baidu's social share service, which no registry serves. */
package com.baidu.cloudsdk.social.core;

public enum MediaType {
	BAIDU
}
