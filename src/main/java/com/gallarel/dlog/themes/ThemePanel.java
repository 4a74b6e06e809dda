package com.gallarel.dlog.themes;

/**
 * Log category of the theme chooser page.
 */
public class ThemePanel {

	/**
	 * No instances; only the class is used, as a name.
	 */
	private ThemePanel() {
	}
}
