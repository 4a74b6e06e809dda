package com.gallarel.ui.actions;

import java.util.HashMap;
import java.util.Map;

/**
 * "Start from Scratch" of the starting points: a new album made with the settings the starting
 * points dialog put under "projectSettings".
 */
public class FromScratchAction extends NewAlbumAction {

	public FromScratchAction() {
		super();
	}

	public int doAction() {
		Object settings = getValue("projectSettings");
		// Missing or non-map settings give empty ones, as File > New starts with.
		return newAlbum((settings instanceof Map) ? (Map) settings : new HashMap<String, Object>());
	}
}
