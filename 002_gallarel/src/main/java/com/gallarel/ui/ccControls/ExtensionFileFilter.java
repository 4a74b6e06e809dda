/*
 * Accepts a file when the extension that FileUtils.getExtension takes from its name equals the
 * given extension, ignoring case; a directory is judged by its name in the same way.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.util.FileUtils;

import java.io.File;
import java.io.FileFilter;

final class ExtensionFileFilter implements FileFilter
{
	private String extension;

	ExtensionFileFilter(CCFinishEdit e, String extension )
	{
		this.extension =  extension;
	}
	
	public final boolean accept(File pathname)
	{
		if (extension.equalsIgnoreCase(FileUtils.getExtension(pathname.getName())))
			return true;
		else
			return false;
	}
}
