/*
 * Stand-in for the options of Baidu's location SDK, which no registry serves. Only the scan span
 * means anything to the device stand-in; the options of Baidu's network service are accepted and
 * have no effect.
 */
package com.baidu.location;

public class LocationClientOption {
	int scanSpan = 1000;

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setAddrType(String addrType) {
	}

	public void setCoorType(String coorType) {
	}

	public void disableCache(boolean disable) {
	}

	public void setPoiNumber(int number) {
	}

	public void setPoiDistance(float distance) {
	}

	public void setPoiExtraInfo(boolean extraInfo) {
	}

	public void setPriority(int priority) {
	}
}
