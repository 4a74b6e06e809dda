/*
 * Runtime subclass whose manager always comes from RuntimeFactory.getInstance() instead of
 * YBIRuntime's own.
 */
package com.gallarel.book;

public class AppRuntime extends YBIRuntime {
	
	public AppRuntime () {
		super();
	}
	
	@Override
	public RuntimeManager getRuntimeManager() {
		return RuntimeFactory.getInstance();
	}
}
