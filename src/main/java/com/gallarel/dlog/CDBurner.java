package com.gallarel.dlog;

import com.gallarel.util.BurnerUtility;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;
import com.rocketdivision.jstarburn.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Writes a folder to a disc image (ISO 9660 with Joliet names) and, when asked, burns it on the
 * recorder chosen in the wizard. The work runs on its own thread with the system's disc tools
 * (xorriso, genisoimage or mkisofs; hdiutil on Mac OS); failures are reported to the user.
 */
public final class CDBurner {

	private static Logger logger = Logger.getLogger(CDBurner.class);

	private CDBurner() {
	}

	/**
	 * @param sourceDir folder to put on the disc
	 * @param targetDir folder of the image file (its parent folder's name is used when burning)
	 * @param burn true: burn on the recorder of wizardData "deviceInfo"; false: only write the image
	 * @param wizardData the wizard's settings ("deviceInfo": the recorder)
	 */
	public static void createDisc(final File sourceDir, final File targetDir, final boolean burn, final Map wizardData) {
		// The work runs off the event thread, so createDisc returns at once. The result reaches
		// the user as a message or through ErrorHandler.
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					// With no targetDir, the image is written beside the source folder.
					File folder = targetDir != null ? targetDir : sourceDir.getParentFile();
					// Example: source folder "Album" gives "Album.iso".
					File iso = new File(folder, sourceDir.getName() + ".iso");
					makeImage(sourceDir, iso);
					if (burn) {
						try {
							burnImage(iso, wizardData);
						} finally {
							// After any burn attempt, whether it worked or not, the image is
							// deleted. Without a burn it is kept.
							iso.delete();
						}
					}
					// The dialog is shown on the event thread through invokeLater.
					message(Res.get("Success"), JOptionPane.INFORMATION_MESSAGE);
				} catch (Exception e) {
					ErrorHandler.handleError(e, e.getMessage());
				}
			}
		}, "disc writer");
		t.start();
	}

	/** Runs the first available tool that writes sourceDir into iso. */
	static void makeImage(File sourceDir, File iso) throws IOException, InterruptedException {
		// Example: "My Album 2" becomes "MY_ALBUM_2". Labels are cut to 32 characters.
		String label = sourceDir.getName().toUpperCase().replaceAll("[^A-Z0-9_]", "_");
		if (label.length() > 32) {
			label = label.substring(0, 32);
		}
		List<List<String>> tries = new ArrayList<List<String>>();
		// On Mac OS, hdiutil is tried before the other tools.
		if (Utility.isMacOS()) {
			tries.add(Arrays.asList("hdiutil", "makehybrid", "-iso", "-joliet", "-default-volume-name", label,
					"-o", iso.getPath(), sourceDir.getPath()));
		}
		for (String tool : new String[] {"xorriso", "genisoimage", "mkisofs"}) {
			List<String> cmd = new ArrayList<String>();
			cmd.add(tool);
			if (tool.equals("xorriso")) {
				// In mkisofs emulation, xorriso accepts the same options as the other two tools.
				cmd.add("-as");
				cmd.add("mkisofs");
			}
			// -r adds Rock Ridge, -J Joliet names, -V sets the volume label and -o the output
			// file.
			cmd.addAll(Arrays.asList("-r", "-J", "-V", label, "-o", iso.getPath(), sourceDir.getPath()));
			tries.add(cmd);
		}
		run(tries);
	}

	/**
	 * Burns iso on the recorder of the wizard. A recorder is a device, reached only through the
	 * burner library, which finds none here.
	 */
	static void burnImage(File iso, Map wizardData) throws Exception {
		Object device = wizardData.get("deviceInfo");
		if (!(device instanceof DeviceInfo)) {
			// A missing recorder, or one of any other type, fails before anything is attached.
			throw new IOException(Res.get("BurnerUtility.noRecorder"));
		}
		BurnerUtility.attachToDevice((DeviceInfo) device);
	}

	/** Runs the first command whose program exists; fails if none exists or it fails. */
	private static void run(List<List<String>> tries) throws IOException, InterruptedException {
		IOException missing = null;
		for (List<String> cmd : tries) {
			Process p;
			try {
				// Error output is merged into standard output, so the single read loop drains
				// both. This keeps the tool from blocking on a full pipe.
				p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			} catch (IOException e) {
				// A program that cannot be started is skipped. The last such error becomes the
				// cause of the final failure.
				missing = e;
				continue;
			}
			byte[] buf = new byte[4096];
			StringBuilder out = new StringBuilder();
			int n;
			while ((n = p.getInputStream().read(buf)) > 0) {
				out.append(new String(buf, 0, n));
			}
			// A tool that starts but exits nonzero ends the search, and later tools are not tried.
			if (p.waitFor() != 0) {
				logger.error(out);
				throw new IOException(cmd.get(0) + ": " + out.toString().trim());
			}
			return;
		}
		// Reached only when no tool could be started.
		throw new IOException(Res.get("dlog.NoDiscTool"), missing);
	}

	private static void message(final String text, final int type) {
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(null, text, Res.get("AppName"), type);
			}
		});
	}
}
