package com.gallarel.dlog;

import java.util.EventObject;

/**
 * Fired by ProgressDialog when its Cancel button is pressed.
 */
public class CancelEvent extends EventObject {

	/**
	 * The source is the object that fires the event.
	 */
	public CancelEvent(Object source) {
		super(source);
	}
}
