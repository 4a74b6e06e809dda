package com.gallarel.ui.actions;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Registry of the program's shared actions: one instance per action class, built on first use.
 * An override makes the lookup of a base class return the replacement's instance.
 */
public final class ActionFactory {

	private static Logger logger = Logger.getLogger(ActionFactory.class);

	private static Map<Class<?>, ApplicationAction> actions = new HashMap<Class<?>, ApplicationAction>();
	private static Map<Class<?>, Class<?>> overrides = new HashMap<Class<?>, Class<?>>();

	private ActionFactory() {
	}

	/**
	 * Returns the shared instance of the action class (or of the class that overrides it).
	 */
	public static synchronized ApplicationAction getAction(Class<?> actionClass) {
		ApplicationAction action = actions.get(actionClass);
		if (action == null) {
			// On the first lookup the instance is cached under both the requested class and the
			// class actually built, so a base and its override share one object.
			Class<?> cls = overrides.containsKey(actionClass) ? overrides.get(actionClass) : actionClass;
			action = actions.get(cls);
			if (action == null) {
				try {
					// Needs an accessible no-argument constructor. Any failure is logged and
					// thrown again as IllegalArgumentException.
					action = (ApplicationAction) cls.newInstance();
				} catch (Exception e) {
					logger.error("Cannot create action " + cls.getName(), e);
					throw new IllegalArgumentException(cls.getName(), e);
				}
				actions.put(cls, action);
			}
			actions.put(actionClass, action);
		}
		return action;
	}

	/**
	 * From now on a lookup of <code>base</code> gives the shared instance of <code>replacement</code>.
	 */
	public static synchronized void overrideAction(Class<?> base, Class<?> replacement) {
		overrides.put(base, replacement);
		// Clears only the cache entry for base. An instance already handed out, or cached under
		// the replacement, stays as it is.
		actions.remove(base);
	}
}
