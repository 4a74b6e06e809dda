package com.gallarel.dlog.themes;

/**
 * Log category of the template chooser panel.
 */
public class TemplatePanel {

	/**
	 * No instances; only the class is used, as a name.
	 */
	private TemplatePanel() {
	}
}
