package com.gallarel.dlog;

import com.gallarel.model.Page;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Res;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.TargetDataLine;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * What a hot spot links to: a movie, a sound (chosen or recorded), a rich-text file, a web address
 * or a page of the album, each with a tooltip. The subclass lays out the cards in initComponents();
 * the result is read with getLinkType(), getLinkTarget() and getTooltip() when success is set.
 */
public class LinkEditorDialog extends JDialog implements ActionListener, ItemListener {

	/** Link types; web to file match the command numbers of the link buttons ("1".."4"). */
	public static final int TYPE_VIDEO = 0, TYPE_WEB = 1, TYPE_PAGE = 2, TYPE_AUDIO = 3, TYPE_FILE = 4;

	protected ButtonGroup buttonBarGroup;
	protected JToggleButton videoButton, audioButton, fileButton, webButton, pageButton;
	protected JPanel settingsPanel;
	protected JButton cancelButton, okButton;
	protected DefaultMutableTreeNode root;
	protected JTextField movieLinkField = new JTextField();
	protected JTextField audioLinkField = new JTextField();
	protected JTextField fileLinkField = new JTextField();
	protected JTextField webLinkField = new JTextField();
	protected JButton movieLinkButton = new JButton();
	protected JButton audioLinkButton = new JButton();
	protected JButton fileLinkButton = new JButton();
	protected JButton playButton = new JButton();
	protected JButton recordButton = new JButton();
	protected JButton clearButton = new JButton();
	protected JCheckBox movieFadeCB = new JCheckBox();
	protected JCheckBox movieMuteCB = new JCheckBox();
	protected JCheckBox audioFadeCB = new JCheckBox();
	protected JTextField movieTooltipField = new JTextField();
	protected JTextField audioTooltipField = new JTextField();
	protected JTextField fileTooltipField = new JTextField();
	protected JTextField webTooltipField = new JTextField();
	protected JTextField pageTooltipField = new JTextField();
	protected JTree pageLinkTree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
	protected JScrollPane pageLinkScrollPane = new JScrollPane();
	protected Project project;
	protected int moviesCount;
	public boolean success;

	/** Selects the text of a field when it gets the focus. */
	protected FocusListener focusAdapter = new FocusAdapter() {
		@Override
		public void focusGained(FocusEvent e) {
			if (e.getComponent() instanceof JTextComponent) {
				((JTextComponent) e.getComponent()).selectAll();
			}
		}
	};

	/** After a click on a link-type button the caret goes to that card's link field. */
	protected MouseListener mouseAdapter = new MouseAdapter() {
		@Override
		public void mouseReleased(MouseEvent e) {
			// Runs after the click has selected the button. The page type has no link field, so
			// focus stays where it is.
			JTextComponent f = linkField(getLinkType());
			if (f != null) {
				f.requestFocusInWindow();
			}
		}
	};

	private Clip clip;
	private TargetDataLine recordLine;

	public LinkEditorDialog(Frame owner, Project project, int moviesCount) {
		super(owner, true);
		this.project = project;
		this.moviesCount = moviesCount;
		initComponents();
		// A subclass may set its own root in initComponents(); otherwise the tree model's root is
		// used.
		if (root == null) {
			root = (DefaultMutableTreeNode) pageLinkTree.getModel().getRoot();
		}
		if (project != null) {
			// With no project, the page tree stays empty.
			addPages(project, root);
		}
		((DefaultTreeModel) pageLinkTree.getModel()).reload();
		// Expanding a row adds rows below it, and getRowCount() is read on every pass, so all
		// levels end up expanded.
		for (int i = 0; i < pageLinkTree.getRowCount(); i++) {
			pageLinkTree.expandRow(i);
		}
		setButtonState();
	}

	/** Builds the buttons and cards; overridden by the application dialog. */
	protected void initComponents() {
		buttonBarGroup = new ButtonGroup();
		settingsPanel = new JPanel(new CardLayout());
		JPanel bar = new JPanel();
		videoButton = new JToggleButton(Res.get("MovieLinkOption"), true);
		audioButton = new JToggleButton(Res.get("AudioLinkOption"));
		fileButton = new JToggleButton(Res.get("RichTextOption"));
		webButton = new JToggleButton(Res.get("WebLinkOption"));
		pageButton = new JToggleButton(Res.get("PageLinkOption"));
		// Indexed in button order (video, audio, file, web, page), not in TYPE order. The page
		// card is the tree's scroll pane, hence null here.
		JTextComponent[] fields = {movieLinkField, audioLinkField, fileLinkField, webLinkField, null};
		AbstractButton[] buttons = {videoButton, audioButton, fileButton, webButton, pageButton};
		for (int i = 0; i < buttons.length; i++) {
			buttonBarGroup.add(buttons[i]);
			buttons[i].addActionListener(this);
			bar.add(buttons[i]);
			// Each card is named by its button's action command, which is the button text unless
			// set otherwise. actionPerformed() and setLinkType() show cards by the same name.
			settingsPanel.add(i == 4 ? pageLinkScrollPane : fields[i], buttons[i].getActionCommand());
		}
		pageLinkScrollPane.getViewport().add(pageLinkTree);
		okButton = new JButton(Res.get("OK"));
		cancelButton = new JButton(Res.get("Cancel"));
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		bar.add(cancelButton);
		bar.add(okButton);
		getContentPane().add(bar, java.awt.BorderLayout.NORTH);
		getContentPane().add(settingsPanel, java.awt.BorderLayout.CENTER);
		pack();
	}

	/**
	 * One tree node per page (user object = the Page, shown by its name or number), sections as
	 * parents.
	 */
	private void addPages(ProjectComponent pc, DefaultMutableTreeNode parent) {
		for (ProjectComponent child : pc.getSubComponents()) {
			// A component's name wins. Unnamed pages get a running number over the whole album,
			// and other unnamed components get the project label.
			final String label = child.getName() != null ? child.getName()
					: child instanceof Page ? Res.get("dlog.Page") + " " + (++pageNumber) : Res.get("Common.Project");
			// JTree shows toString(). The user object stays the component, so selectedPage() and
			// selectPage() can read it.
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(child) {
				@Override
				public String toString() {
					return label;
				}
			};
			parent.add(node);
			addPages(child, node);
		}
	}

	/**
	 * Counts unnamed pages only, across all sections.
	 */
	private int pageNumber;

	private AbstractButton[] typeButtons() {
		// This order must follow the TYPE constants, because the index returned by getLinkType()
		// is the type.
		return new AbstractButton[] {videoButton, webButton, pageButton, audioButton, fileButton};
	}

	/** The link type of the card shown (one of the TYPE constants). */
	public int getLinkType() {
		AbstractButton[] b = typeButtons();
		for (int i = 0; i < b.length; i++) {
			// A subclass may leave a button unbuilt.
			if (b[i] != null && b[i].isSelected()) {
				return i;
			}
		}
		// No button selected counts as video.
		return TYPE_VIDEO;
	}

	/** Shows the card of a link type. */
	public void setLinkType(int type) {
		// type must be 0-4; any other value throws.
		AbstractButton b = typeButtons()[type];
		b.setSelected(true);
		((CardLayout) settingsPanel.getLayout()).show(settingsPanel, b.getActionCommand());
		setButtonState();
	}

	private JTextComponent linkField(int type) {
		switch (type) {
			case TYPE_VIDEO: return movieLinkField;
			case TYPE_AUDIO: return audioLinkField;
			case TYPE_FILE: return fileLinkField;
			case TYPE_WEB: return webLinkField;
			default: return null;
		}
	}

	/** The file path, web address or page id the link goes to, or null when none is set. */
	public String getLinkTarget() {
		int type = getLinkType();
		if (type == TYPE_PAGE) {
			Page page = selectedPage();
			// Null when nothing is selected, or when a section rather than a page is selected.
			return page == null ? null : page.getPropertyValue("id");
		}
		// For the other types, linkField() is never null. Blank or spaces-only text counts as no
		// target.
		String s = linkField(type).getText().trim();
		return s.length() == 0 ? null : s;
	}

	/** Sets the target of a link type (e.g. when editing an existing link). */
	public void setLinkTarget(int type, String target) {
		setLinkType(type);
		if (type != TYPE_PAGE) {
			linkField(type).setText(target);
		} else {
			// The page is found by its "id". An unknown or null id leaves the selection as it was.
			selectPage(root, target);
		}
		setButtonState();
	}

	private void selectPage(DefaultMutableTreeNode node, String id) {
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
			Object o = child.getUserObject();
			if (o instanceof Page && id != null && id.equals(((Page) o).getPropertyValue("id"))) {
				pageLinkTree.setSelectionPath(new javax.swing.tree.TreePath(child.getPath()));
				return;
			}
			// Searches depth-first, down into sections.
			selectPage(child, id);
		}
	}

	public String getTooltip() {
		// Same order as the TYPE constants.
		JTextField[] tips = {movieTooltipField, webTooltipField, pageTooltipField, audioTooltipField, fileTooltipField};
		return tips[getLinkType()].getText().trim();
	}

	public boolean isFadeMusic() {
		// Audio links use their own fade box; every other type reads the movie one.
		return getLinkType() == TYPE_AUDIO ? audioFadeCB.isSelected() : movieFadeCB.isSelected();
	}

	public boolean isMuteVideo() {
		return movieMuteCB.isSelected();
	}

	/** Shows the tooltip and the fade and mute choices of the link being edited, on its card. */
	public void setLinkOptions(String tooltip, boolean fadeMusic, boolean muteVideo) {
		JTextField[] tips = {movieTooltipField, webTooltipField, pageTooltipField, audioTooltipField, fileTooltipField};
		// Fills the card shown now, so set the link type first.
		tips[getLinkType()].setText(tooltip == null ? "" : tooltip);
		(getLinkType() == TYPE_AUDIO ? audioFadeCB : movieFadeCB).setSelected(fadeMusic);
		movieMuteCB.setSelected(muteVideo);
	}

	private Page selectedPage() {
		Object o = pageLinkTree.getLastSelectedPathComponent();
		o = o instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) o).getUserObject() : null;
		return o instanceof Page ? (Page) o : null;
	}

	/** OK is possible when the card shown has a target. */
	void setButtonState() {
		if (okButton != null) {
			// okButton may be null if initComponents() did not create it.
			okButton.setEnabled(getLinkTarget() != null);
		}
		// Play stays off while recording; Clear needs a path.
		playButton.setEnabled(audioLinkField.getText().trim().length() > 0 && recordLine == null);
		clearButton.setEnabled(audioLinkField.getText().trim().length() > 0);
	}

	/** Plays the chosen sound file. */
	void playSound() {
		// Only one clip or recording line is open at a time.
		stopSound();
		try {
			AudioInputStream in = AudioSystem.getAudioInputStream(new File(audioLinkField.getText().trim()));
			clip = AudioSystem.getClip();
			clip.open(in);
			clip.start();
		} catch (Exception e) {
			// A missing or unreadable file is reported to the user.
			ErrorHandler.handleError(e, e.getMessage(), this);
		}
	}

	/** Starts recording from the microphone into a new WAV file; a second call stops it. */
	void recordSound() {
		if (recordLine != null) {
			stopSound();
			return;
		}
		stopSound();
		try {
			// 22.05 kHz, 16-bit, mono, signed little-endian PCM.
			AudioFormat format = new AudioFormat(22050f, 16, 1, true, false);
			final TargetDataLine line = AudioSystem.getTargetDataLine(format);
			line.open(format);
			line.start();
			// Set before the writer starts, so setButtonState() disables Play while the file is
			// still being written.
			recordLine = line;
			final File out = new File(FileUtils.generateFilename(FileUtils.getTempDir(), ".wav"));
			audioLinkField.setText(out.getPath());
			// AudioSystem.write blocks until the line's stream ends, so it runs off the event
			// thread. stopSound() closing the line ends that stream.
			Thread t = new Thread(new Runnable() {
				public void run() {
					try {
						AudioSystem.write(new AudioInputStream(line), AudioFileFormat.Type.WAVE, out);
					} catch (Exception e) {
						// Only logged, because this runs off the event thread.
						ErrorHandler.logError(e);
					}
				}
			}, "sound recorder");
			t.start();
		} catch (Exception e) {
			// A failed open leaves no recording state, so the next press starts again.
			recordLine = null;
			ErrorHandler.handleError(e, e.getMessage(), this);
		}
		setButtonState();
	}

	/** Stops playing or recording. */
	void stopSound() {
		if (clip != null) {
			clip.stop();
			clip.close();
			clip = null;
		}
		if (recordLine != null) {
			recordLine.stop();
			recordLine.close();
			recordLine = null;
			// Play can be enabled again now that recording has ended.
			setButtonState();
		}
	}

	private void browse(JTextField field) {
		// Opens at the path already in the field.
		JFileChooser chooser = new JFileChooser(field.getText());
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			field.setText(chooser.getSelectedFile().getPath());
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == okButton || src == cancelButton) {
			// Playback or recording stops whenever the dialog closes through OK or Cancel.
			stopSound();
			success = src == okButton;
			setVisible(false);
			return;
		}
		if (src == movieLinkButton) {
			browse(movieLinkField);
		} else if (src == audioLinkButton) {
			browse(audioLinkField);
		} else if (src == fileLinkButton) {
			browse(fileLinkField);
		} else if (src instanceof JToggleButton && settingsPanel != null) {
			((CardLayout) settingsPanel.getLayout()).show(settingsPanel, e.getActionCommand());
		}
		setButtonState();
	}

	/** Where the buttons have no border (Mac), the selected link-type button is shown filled. */
	public void itemStateChanged(ItemEvent e) {
		Component c = (Component) e.getSource();
		// Fills only the selected button's content area.
		if (c instanceof AbstractButton) {
			((AbstractButton) c).setContentAreaFilled(e.getStateChange() == ItemEvent.SELECTED);
		}
	}
}
