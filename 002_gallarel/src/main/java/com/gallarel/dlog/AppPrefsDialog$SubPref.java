/*
 * Names three text roles: HEADLINE, BODY and CAPTION.
 */
package com.gallarel.dlog;

public enum AppPrefsDialog$SubPref { HEADLINE, BODY, CAPTION };
