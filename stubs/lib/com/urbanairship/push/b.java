// Stand-in for Urban Airship's push SDK (not served by any registry): the custom notification builder's ids.
package com.urbanairship.push;

public class b {
	/** Layout, icon view, title view, message view and status-bar icon resource ids. */
	public int a, b, c_3, d, e_3;
}
