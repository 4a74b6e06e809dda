/*
 * Builds a three-part theme chooser: a theme list on the left, a preview image and a note in the
 * middle, and the directory name, account number and save location fields with the Create button
 * on the right. buildThemeList walks a theme folder recursively. It keeps each .png or .jpg that
 * has a same-named .xml file beside it, loads them into a static table model as rows of name and
 * File, sorts them by name and selects the first row. Listener classes in the package receive this
 * panel and work on its protected fields and methods. canCreate decides whether a project may be
 * created, and the static getters give the project file name and location.
 */
package com.gallarel.dlog.themes;

import com.gallarel.framework.Builder;
import com.gallarel.framework.LookAndFeelInterface;
import com.gallarel.framework.ui.FeatureMap;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileComparator;
import com.gallarel.util.FileUtils;
import com.gallarel.util.ImageComponent;
import com.gallarel.util.InvalidCharacterKeyAdapter;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;
import com.gallarel.util.ValidCharsDocument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXPanel;

/**
 * Panel for choosing a theme, a directory name, an account number and a save
 * location.
 */
public class AppTemplatePanel extends JXPanel
{

    /**
     * Static, so every AppTemplatePanel shares one model: rebuilding the list in one panel changes
     * the rows all of them show. Each row holds the name without extension in column 0 and the
     * File in column 1.
     */
    protected static ThemeTableModel themeTableModel = new ThemeTableModel();

    protected JTable themeTable;

    protected ImageComponent pagePreview;

    protected final int lastColumn = 1;

    /**
     * Values are cast to String. The constructor reads the initial project name and location from
     * it, and buildThemeList reads "themeSubFolder".
     */
    protected Map settingsMap;

    /**
     * ThemeHeaderRenderer also reads titleFont and fontColor from the panel, so changing them
     * restyles the table header as well.
     */
    protected final Font titleFont = Font.decode("Arial-PLAIN-20");
    protected final Font infoFont = Font.decode("Arial-PLAIN-12");
    protected final Color fontColor = new Color(87, 87, 87);
    /**
     * True only while buildThemeList clears and refills the model, and it is reset before the
     * first row is selected.
     */
    protected boolean buildingList = false;

    protected JButton createBtn;

    protected JTextField projectNameFld;
    protected JTextField projectLocationFld;
    protected JTextField acctNumFld;

    protected JLabel acctNumMsg;

    protected static Logger logger = Logger.getLogger(TemplatePanel.class);


    /**
     * Any exception thrown while building goes to ErrorHandler.handleError and is not rethrown, so
     * the panel can come out only partly built, with some fields still null.
     */
    public AppTemplatePanel(Map settingsMap)
    {
        super(new BorderLayout());
        this.settingsMap = settingsMap;
        try
        {
            // Builder.mainDialog must be set before this panel is created, because its look and
            // feel supplies the background painter and both buttons.
            LookAndFeelInterface laf = Builder.mainDialog.getLookAndFeel();
            setBackgroundPainter(laf.getBackgroundPainter());
            setBorder(BorderFactory.createLineBorder(Color.WHITE, 5));

            // The theme table
            ThemeCellRenderer renderer = new ThemeCellRenderer(this, true);
            themeTable = new JTable(themeTableModel);
            themeTable.setName("theme");
            themeTable.setIntercellSpacing(new Dimension(0, 0));
            themeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Registered before any rows exist, so the first selection comes from buildThemeList
            // or setselectedTheme.
            themeTable.getSelectionModel().addListSelectionListener(new ThemeSelectionListener(this));
            themeTable.getColumnModel().getColumn(0).setCellRenderer(renderer);
            themeTable.setShowGrid(false);
            themeTable.setRowHeight(20);
            themeTable.setOpaque(false);
            // With auto-creation off, the fireTableStructureChanged call in buildThemeList keeps
            // the existing columns. Otherwise the columns would be rebuilt, which would drop the
            // renderer on column 0 and the zero widths that hide column 1.
            themeTable.setAutoCreateColumnsFromModel(false);
            JTableHeader header = themeTable.getTableHeader();
            header.setReorderingAllowed(false);
            header.setDefaultRenderer(new ThemeHeaderRenderer(this));
            themeTable.setPreferredScrollableViewportSize(new Dimension(180, 240));
            setColumnLayout();

            JScrollPane tableScroller = new JScrollPane(themeTable);
            // An always-visible vertical bar keeps the list the same width whether or not the
            // themes overflow it.
            tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            tableScroller.setRequestFocusEnabled(false);
            tableScroller.setOpaque(false);
            tableScroller.getViewport().setOpaque(false);
            tableScroller.setBorder(BorderFactory.createEmptyBorder());
            JPanel fillerPanel = new JPanel();
            fillerPanel.setOpaque(false);
            fillerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 5, 0, Color.WHITE));
            // Fills the corner above the scroll bar and gives it the same 5 pixel white bottom
            // edge that the header cells draw.
            tableScroller.setCorner(JScrollPane.UPPER_RIGHT_CORNER, fillerPanel);

            this.add(tableScroller, BorderLayout.WEST);

            /*
             * ================= Create the center of the panel
             * =================
             */

            JPanel centerPanel = new JPanel(new GridBagLayout());
            centerPanel.setOpaque(false);
            centerPanel.setBorder(BorderFactory.createMatteBorder(0, 5, 0, 0, Color.WHITE));

            // Preview label
            JLabel label = new JLabel("Preview");
            label.setFont(titleFont);
            label.setForeground(fontColor);
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setBorder(BorderFactory.createMatteBorder(0, 0, 5, 0, Color.WHITE));

            GridBagConstraints cons = new GridBagConstraints();
            cons.fill = GridBagConstraints.HORIZONTAL;
            cons.weightx = 1;
            cons.anchor = GridBagConstraints.NORTH;
            centerPanel.add(label, cons);

            // Preview image
            pagePreview = new ImageComponent();
            // getSize below returns this 175 by 226 size, and it becomes the preview's preferred
            // size.
            pagePreview.setBounds(new Rectangle(0, 0, 175, 226));
            pagePreview.setLayout(null);
            pagePreview.setFitInFlag(true);
            pagePreview.setOpaque(false);
            Dimension prefSize = pagePreview.getSize();
            pagePreview.setPreferredSize(prefSize);
            JPanel wrapper = new JPanel();
            wrapper.setOpaque(false);
            wrapper.add(pagePreview);
            // The wrapper's preferred size becomes 215 by 266, 40 pixels larger than the image in
            // each direction.
            prefSize.height += 40;
            prefSize.width += 40;
            wrapper.setPreferredSize(prefSize);

            cons = new GridBagConstraints();
            cons.gridy = 1;
            cons.weighty = 1;
            centerPanel.add(wrapper, cons);

            // Create button
            createBtn = laf.createButton(null, Boolean.TRUE, "DLG_blueButton", "DLG_blueButtonPressed", "DLG_blueButtonRollover");
            createBtn.setHorizontalTextPosition(SwingConstants.CENTER);
            createBtn.setText("Create");
            createBtn.setForeground(Color.WHITE);
            createBtn.setFont(titleFont);
            createBtn.addActionListener(new AppTemplateFinishListener(this));
            // buildThemeList disables the button again whenever the list ends up empty.
            createBtn.setEnabled(false); // Because, no pre-selected theme

            // Create the button panel
            Box btnBox = Box.createHorizontalBox();
            // A 5 pixel white line above, plus 2 pixels of padding above and below the note.
            btnBox.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(5, 0, 0, 0, Color.WHITE), BorderFactory.createEmptyBorder(2, 0, 2,
                    0)));
            btnBox.add(Box.createHorizontalGlue());
            // The glue on both sides centres this note horizontally.
            JLabel changeCoverMsg = new JLabel("Cover may be changed later");
            btnBox.add(changeCoverMsg);
            btnBox.add(Box.createHorizontalGlue());

            cons = new GridBagConstraints();
            cons.fill = GridBagConstraints.HORIZONTAL;
            cons.weightx = 1;
            cons.anchor = GridBagConstraints.CENTER;
            cons.gridy = 2;
            centerPanel.add(btnBox, cons);

            this.add(centerPanel, BorderLayout.CENTER);

            /*
             * ======================= Right side (Text fields)
             * ============================
             */
            JPanel east = new JPanel(new GridBagLayout());
            east.setOpaque(false);
            east.setBorder(BorderFactory.createMatteBorder(0, 5, 0, 0, Color.WHITE));
            // A fixed preferred width of 300 keeps the right column from resizing with the length
            // of the text in the fields.
            east.setPreferredSize(new Dimension(300, 200));

            // Directory name
            JLabel projNameLabel = new JLabel("Directory Name");
            projNameLabel.setFont(titleFont);

            cons = new GridBagConstraints();
            cons.fill = GridBagConstraints.HORIZONTAL;
            cons.anchor = GridBagConstraints.NORTHWEST;
            cons.insets = new Insets(0, 10, 0, 0);
            // Rows in this column start at 1, and each later component takes the next gridy, down
            // to the Create button at 8.
            cons.gridy = 1;
            east.add(projNameLabel, cons);

            projectNameFld = new JTextField();
            projectNameFld.setFont(titleFont);
            projectNameFld.addKeyListener(new InvalidCharacterKeyAdapter(projectNameFld));
            // Replaces the field's document, so the initial name set at the end of the constructor
            // also goes through ValidCharsDocument.
            projectNameFld.setDocument(new ValidCharsDocument());
            // The same resource key is used to read the initial name from settingsMap, so the
            // field name and the settings key stay the same.
            projectNameFld.setName(Res.get("dialog.instaMix.field.name.projectName"));
            projectNameFld.addKeyListener(new CreateButtonKeyListener(this));

            cons = new GridBagConstraints();
            cons.fill = GridBagConstraints.HORIZONTAL;
            cons.weightx = 1;
            cons.anchor = GridBagConstraints.WEST;
            cons.insets = new Insets(0, 5, 0, 5);
            cons.ipady = 6;
            cons.gridy = 2;
            east.add(projectNameFld, cons);

            // Account Number
            JLabel acctNumLabel = new JLabel("Account Number");
            acctNumLabel.setFont(titleFont);

            cons = new GridBagConstraints();
            cons.fill = GridBagConstraints.HORIZONTAL;
            cons.anchor = GridBagConstraints.WEST;
            cons.insets = new Insets(15, 10, 0, 0);
            cons.gridy = 3;
            east.add(acctNumLabel, cons);

            acctNumFld = new JTextField();
            acctNumFld.setFont(titleFont);
            acctNumFld.setDocument(new AccountNumberDocument());
            acctNumFld.setInputVerifier(new AccountNumberVerifier());
            acctNumFld.setName("LifetouchAccountNumber");
            // Unlike AccountNumberKeyForwarder, which targets AppProjNamePanel, this listener
            // receives this panel.
            acctNumFld.addKeyListener(new AccountNumberKeyListener(this));

            cons = new GridBagConstraints();
            cons.fill = GridBagConstraints.HORIZONTAL;
            cons.weightx = 1;
            cons.anchor = GridBagConstraints.WEST;
            cons.insets = new Insets(0, 5, 0, 5);
            cons.ipady = 6;
            cons.gridy = 4;
            east.add(acctNumFld, cons);

            acctNumMsg = new JLabel("Please enter your 6 digit Lifetouch Account Number.");
            acctNumMsg.setFont(infoFont);
            acctNumMsg.setForeground(Color.RED);

            cons = new GridBagConstraints();
            cons.anchor = GridBagConstraints.WEST;
            cons.insets = new Insets(0, 5, 0, 5);
            cons.ipady = 6;
            cons.gridy = 5;
            east.add(acctNumMsg, cons);

            // Save location
            JLabel saveLocationLabel = new JLabel("Save Location");
            saveLocationLabel.setFont(titleFont);

            JButton browseBtn = laf.createButton(null, Boolean.TRUE, "DLG_blueButton", "DLG_blueButtonPressed", "DLG_blueButtonRollover");
            browseBtn.setHorizontalTextPosition(SwingConstants.CENTER);
            browseBtn.setText("Change");
            browseBtn.setForeground(Color.WHITE);
            browseBtn.setFont(titleFont);
            // Not focusable, so Tab moves between the text fields without stopping on the button.
            browseBtn.setFocusable(false);
            browseBtn.addActionListener(new TemplateBrowseActionListener(this));

            Box locationBox = Box.createHorizontalBox();
            locationBox.add(saveLocationLabel);
            locationBox.add(Box.createHorizontalGlue());
            locationBox.add(browseBtn);

            cons = new GridBagConstraints();
            cons.fill = GridBagConstraints.HORIZONTAL;
            cons.anchor = GridBagConstraints.WEST;
            cons.insets = new Insets(15, 10, 0, 10);
            cons.gridy = 6;
            east.add(locationBox, cons);

            projectLocationFld = new JTextField();
            // The location is read-only, unfocusable and unselectable. In this panel it is filled
            // only from settingsMap and from browseBtn_actionPerformed.
            projectLocationFld.setEditable(false);
            projectLocationFld.setFont(infoFont);
            projectLocationFld.setBackground(UIManager.getColor("control"));
            projectLocationFld.setHighlighter(null);
            projectLocationFld.setFocusable(false);
            projectLocationFld.setName("projectLocation");

            cons = new GridBagConstraints();
            cons.fill = GridBagConstraints.HORIZONTAL;
            cons.weightx = 1;
            cons.anchor = GridBagConstraints.WEST;
            cons.insets = new Insets(0, 5, 0, 5);
            cons.ipady = 6;
            cons.gridy = 7;
            east.add(projectLocationFld, cons);

            cons = new GridBagConstraints();
            cons.fill = GridBagConstraints.HORIZONTAL;
            cons.weightx = 1;
            cons.anchor = GridBagConstraints.CENTER;
            cons.insets = new Insets(30, 0, 0, 0);
            cons.gridy = 8;
            east.add(createBtn, cons);

            this.add(east, BorderLayout.EAST);

            // Each field is filled only when settingsMap has a value, so a missing entry leaves it
            // empty. An empty location then makes canCreate test a path relative to the working
            // directory.
            String name = (String) settingsMap.get(Res.get("dialog.instaMix.field.name.projectName"));
            if (name != null) projectNameFld.setText(name);

            String location = (String) settingsMap.get("projectLocation");
            if (location != null) projectLocationFld.setText(location);
        }
        catch (Exception ex)
        {
            ErrorHandler.handleError(ex);
        }
    }

    /**
     * Null names, and files that are not a .png or .jpg with a matching .xml, are ignored and the
     * selection stays as it is. For example, "/t/Beach.png" with "/t/Beach.xml" selects the first
     * row named "Beach". The folder is not compared, so when two subfolders hold the same name,
     * the one that sorts first wins.
     */
    public void setselectedTheme(String themeName)
    {
        File theme = themeName != null ? new File(themeName) : null;
        if (themeName != null && isThemeFile(theme))
        {
            // Table rows hold the name with the extension removed, so the file name is compared the
            // same way.
            themeName = FileUtils.getFileNameExtensionRemoved(theme.getName());
            int rows = themeTable.getRowCount();
            ThemeTableModel model = (ThemeTableModel) themeTable.getModel();
            boolean found = false;
            // The found flag stops the loop at the first matching row.
            for (int i = 0; !found && i < rows; ++i)
            {
                if (themeName.equals((String) model.getValueAt(i, 0)))
                {
                    // Found, so select this one
                    themeTable.setRowSelectionInterval(i, i);
                    themeTable.scrollRectToVisible(themeTable.getCellRect(i, i, false));
                    found = true;
                }
            }
        }
    }

    /**
     * With null, the folder comes from the ComponentsDir and BackgroundDir resources, and
     * themeSubFolder is not applied. Otherwise themeSubFolder is appended when set, so "/themes"
     * with "Kids" becomes "/themes/Kids". The model is emptied first, so a missing or unreadable
     * folder leaves an empty list, a blank preview and a disabled Create button.
     */
    public void buildThemeList(String selectedTheme)
    {
        buildingList = true;
        ThemeTableModel model = (ThemeTableModel) themeTable.getModel();
        model.setRowCount(0);

        // Visit all folders for theme images and record name and location
        ArrayList themeList = new ArrayList();

        if (null == selectedTheme)
        {
            selectedTheme = Res.get("ComponentsDir") + File.separator + Res.get("BackgroundDir");
        }
        else
        {
            String folder = (String) settingsMap.get("themeSubFolder");
            if (folder != null)
            {
                selectedTheme = selectedTheme.concat(File.separator.concat(folder));
            }
        }

        File dir = new File(selectedTheme);
        // A missing, non-directory or unreadable folder adds nothing, and the else branch below
        // then clears the preview.
        if (dir.exists() && dir.isDirectory() && dir.canRead())
        {
            addThemeFiles(dir, themeList);
        }

        // Add them to the table model
        for (Object[] tuple : (ArrayList<Object[]>) themeList)
        {
            model.addRow(tuple);
        }

        // Sort them
        final int column = 0;
        final boolean ascending = true;
        final AppTemplatePanel panel = this;
        model = (ThemeTableModel) themeTable.getModel();
        if (model.getRowCount() > 0)
        {
            // Sorts the model's row vector in place by column 0, ascending. The structure-change
            // event then makes the table redraw in the new order.
            Collections.sort(model.getDataVector(), new ColumnComparator(panel, column, ascending));
            model.fireTableStructureChanged();
        }
        // Cleared before row 0 is selected, so the selection event fires with the flag already
        // false.
        buildingList = false;
        if (themeTable.getRowCount() > 0)
        {
            themeTable.setRowSelectionInterval(0, 0);
        }
        else
        {
            // No themes: clear the preview image and disable Create, because canCreate needs a
            // selected row anyway.
            pagePreview.imagePath = null;
            pagePreview.repaint();
            createBtn.setEnabled(false);
        }
    }


    /**
     * Recursively add all theme files to the given list.
     */
    private void addThemeFiles(File file, ArrayList themeList)
    {
        // A plain file passed in adds nothing. Each folder's entries are sorted with
        // FileComparator and walked depth first. That order is later replaced by the name sort in
        // buildThemeList.
        if (file.isDirectory())
        {
            File[] files = file.listFiles();
            if (files.length > 0)
            {
                Arrays.sort(files, FileComparator.INSTANCE);
                for (File f : files)
                {
                    if (f.isDirectory())
                    {
                        addThemeFiles(f, themeList);
                    }
                    else if (isThemeFile(f))
                    {
                        String name = FileUtils.getFileNameExtensionRemoved(f.getName());
                        themeList.add(new Object[] { name, (f) });
                    }
                }
            }
        }
    }


    /**
     * Checks whether the given file is a .png or .jpg image with a matching
     * .xml file in the same folder.
     */
    private static boolean isThemeFile(File json)
    {
        // The extension check ignores case, but the .xml lookup keeps the base name's case. For
        // example, "Sea.JPG" passes the extension test and then needs "Sea.xml" in the same
        // folder.
        boolean ret = false;
        String name = json.getName().toLowerCase();
        if (name.endsWith(".png") || name.endsWith(".jpg"))
        {
            // Check for a matching xml file
            name = FileUtils.getFileNameExtensionRemoved(json.getName());
            File imageFolder = json.getParentFile();
            File jsonFile = new File(imageFolder, name + ".xml");
            if (jsonFile.exists()) ret = true;
        }
        return ret;
    }


    /**
     * Hides every column but the first.
     */
    protected void setColumnLayout()
    {
        // Column 0 gets a preferred width of 190. Every other column is squeezed to 0 minimum,
        // preferred and maximum width, so only the theme name shows.
        TableModel model = themeTable.getModel();
        for (int column = 0, count = model.getColumnCount(); column < count; column++)
        {
            TableColumnModel columnModel = themeTable.getColumnModel();
            TableColumn col = columnModel.getColumn(column);
            switch (column)
            {
            case 0:
                col.setPreferredWidth(190);
                break;
            default:
                col.setPreferredWidth(0);
                col.setMinWidth(0);
                col.setMaxWidth(0);
            }
        }
    }


    /**
     * Displays the select folder dialog
     */
    protected void browseBtn_actionPerformed(ActionEvent e)
    {
        final AppTemplatePanel panel = this;
        // Opens in the parent of the current location, so "/home/u/Projects" starts at "/home/u".
        // With an empty field the parent is null, and JFileChooser falls back to its default
        // directory.
        JFileChooser chooser = new JFileChooser(new File(projectLocationFld.getText()).getParentFile());
        chooser.setFileHidingEnabled(true);
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setApproveButtonText(Res.get("SelectFolder"));
        if (chooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION)
        {
            // Approving stores the chosen path both in Prefs.currDir and in the location field.
            // Cancelling changes neither.
            Prefs.getInstance().currDir = chooser.getSelectedFile().getAbsolutePath();
            projectLocationFld.setText(chooser.getSelectedFile().getAbsolutePath());
        }
    }


    /**
     * Check all conditions that must be satisfied to enable the Create button.
     */
    protected boolean canCreate()
    {
        // All four conditions must hold: a name that is non-empty after trimming, no existing file
        // or folder at location/name plus any Mac bundle extension, a selected theme row, and an
        // account number of exactly 6 characters with no space. For example, "12 456" fails on the
        // space and "12345" fails on its length.
        int row = themeTable.getSelectedRow();
        String accountNumber = acctNumFld.getText();
        String name = projectNameFld.getText().trim();
        String location = projectLocationFld.getText();
        String extension = "";
        if (Utility.isMacOS() && FeatureMap.getInstance().get("ProjectBundleExtensions"))
        {
            extension = Res.get("supported.bundle_ext");
        }
        File projectFile = new File(location, name + extension);
        return (name.length() > 0) && (!projectFile.exists()) && (row >= 0) && accountNumber.length() == 6 && !accountNumber.contains(" ");
    }


    /**
     * Returns the trimmed project name, with the bundle extension on Mac when
     * that feature is on.
     */
    static String getProjectFileName(AppTemplatePanel panel)
    {
        // Uses the same extension rule as canCreate, so the name returned is the one canCreate
        // checked. A change to one rule needs the same change in the other.
        String extension = "";
        if (Utility.isMacOS() && FeatureMap.getInstance().get("ProjectBundleExtensions"))
        {
            extension = Res.get("supported.bundle_ext");
        }
        return panel.projectNameFld.getText().trim() + extension;
    }


    /**
     * Returned as typed, without trimming, unlike the project name.
     */
    static String getProjectLocation(AppTemplatePanel panel)
    {
        return panel.projectLocationFld.getText();
    }


}
