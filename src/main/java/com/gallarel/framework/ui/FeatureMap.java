package com.gallarel.framework.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * The table of optional features of this build. A key that is not in the table is off.
 */
public class FeatureMap {

	private static FeatureMap instance;

	/**
	 * The table is filled only in the constructor and never changed afterwards.
	 */
	private final Map<String, Boolean> features = new HashMap<String, Boolean>();

	private FeatureMap() {
		features.put("EnableObjectLocking", Boolean.TRUE);
		features.put("SupportMultiSection", Boolean.TRUE);
		features.put("EnableFindReplace", Boolean.TRUE);
		features.put("EnableMirrorPage", Boolean.TRUE);
		features.put("EnableCanvasZoom", Boolean.TRUE);
		features.put("ShowOnlineStorePopup", Boolean.TRUE);
		features.put("ProjectBundleExtensions", Boolean.FALSE);
		features.put("AllowBackgroundTiling", Boolean.TRUE);
		features.put("CropBackgroundOnAdd", Boolean.TRUE);
		features.put("EditTextOnCanvas", Boolean.TRUE);
	}

	/**
	 * The instance is created lazily under the class lock, so only one is ever made.
	 */
	public static synchronized FeatureMap getInstance() {
		if (instance == null) {
			instance = new FeatureMap();
		}
		return instance;
	}

	/**
	 * Returns whether the named feature is on.
	 */
	public boolean get(String key) {
		Boolean value = features.get(key);
		// A missing key and an explicit FALSE both read as off.
		return value != null && value.booleanValue();
	}
}
