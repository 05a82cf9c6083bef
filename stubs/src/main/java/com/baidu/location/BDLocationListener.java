/* Stand-in for the listener of Baidu's location SDK, which no registry serves. */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
