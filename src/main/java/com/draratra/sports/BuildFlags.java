/*
 * Compile-time switch; DEBUG is fixed at true.
 */
package com.draratra.sports;

public final class BuildFlags {

	public static final boolean DEBUG = true;

}
