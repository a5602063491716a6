// Plain stand-in for the Baidu navigation SDK (the host of LocateClickListener): its locate-mode setting.
package com.baidu.navisdk.ui.routeguide;

public class BNavConfig {
	public static int pRGLocateMode;
}
