/*
 * Callback contract for starting, stopping and pausing a sport session.
 */
package com.draratra.sports.service;

public interface SportControlListener {
	public void sportStart();
	public void sportStop();
	public void sportPause();
}
