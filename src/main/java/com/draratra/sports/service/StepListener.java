/*
 * Receives step notifications, such as StepDetector's calls to onStep.
 */
package com.draratra.sports.service;

public interface StepListener {
	public void onStep();
	public void passValue();
}
