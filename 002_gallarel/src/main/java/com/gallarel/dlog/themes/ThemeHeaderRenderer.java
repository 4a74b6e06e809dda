/*
 * Draws the theme table's header cells centred, in the panel's title font and colour. Column 0
 * gets only a 5 pixel white bottom edge, and other columns also get a 5 pixel left edge. The
 * background is light grey on macOS; elsewhere it is the same grey with zero alpha, so it is fully
 * transparent. One renderer object serves every header cell, so each property is set again on
 * every call.
 */
package com.gallarel.dlog.themes;

import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

final class ThemeHeaderRenderer extends DefaultTableCellRenderer
{
    private final Border rowBorder = BorderFactory.createMatteBorder(0, 5, 5, 0, Color.WHITE);
    private final Border firstRowBorder = BorderFactory.createMatteBorder(0, 0, 5, 0, Color.WHITE);
    private final Color macBackground = new Color(240, 240, 240);
    private final Color defaultBackground = new Color(240, 240, 240, 0);
    private AppTemplatePanel panel;

    ThemeHeaderRenderer(AppTemplatePanel templatePanel)
    {
        super();
        panel = templatePanel;
    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The super call sets the cell text from value and applies the default settings, which the
        // lines below then override.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setBorder(column == 0 ? firstRowBorder : rowBorder);
        setBackground(Utility.isMacOS() ? macBackground : defaultBackground);
        setFont(panel.titleFont);
        setHorizontalAlignment(SwingConstants.CENTER);
        setForeground(panel.fontColor);

        // Ensure the component fulfills the contract of a TableCellRenderer
        return this;
    }

}
