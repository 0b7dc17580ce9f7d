/*
 * Holds a custom permission name string, built by joining two literals.
 */
package com.bralera.passenger;

public final class Manifest {

	public final static class permission {
		public static final String passenger = "getui.permission.GetuiService"
				+ ".com.bralera.passenger";
	}
}
