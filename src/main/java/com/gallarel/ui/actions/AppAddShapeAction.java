package com.gallarel.ui.actions;

/**
 * The application's shape action (registered over AddShapeAction); it adds shapes as the base does.
 */
public class AppAddShapeAction extends AddShapeAction {

	public AppAddShapeAction() {
		// Nothing is overridden, so shapes are added exactly as AddShapeAction adds them.
		super();
	}
}
