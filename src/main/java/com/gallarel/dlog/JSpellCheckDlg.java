package com.gallarel.dlog;

import java.io.File;
import java.util.Properties;

/**
 * Settings of the spelling sessions: the main word list and the user's own dictionary.
 */
public final class JSpellCheckDlg {

	private JSpellCheckDlg() {
	}

	/**
	 * Properties handed to each PropSpellingSession: the system word list and a user dictionary
	 * in the user's home folder.
	 */
	public static Properties getSetSpellProperties() {
		// A new Properties object per call, so each caller gets its own copy.
		Properties p = new Properties();
		p.setProperty("MainLexicon", "/usr/share/dict/words");
		// The per-user dictionary lives in the home folder under a fixed file name.
		p.setProperty("UserLexicon", new File(System.getProperty("user.home"), ".gallarel-userdic.txt").getPath());
		return p;
	}
}
