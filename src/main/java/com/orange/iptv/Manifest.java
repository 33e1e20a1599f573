/*
 * Holds the package's C2D_MESSAGE permission name as a compile-time constant.
 */
package com.orange.iptv;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.orange.iptv.permission.C2D_MESSAGE";
	}
}
