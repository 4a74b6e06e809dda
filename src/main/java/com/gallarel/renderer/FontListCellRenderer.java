package com.gallarel.renderer;

import java.awt.Component;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each font family name of a font list in its own font.
 */
public class FontListCellRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * Shared by every renderer and keyed by family only, so an entry is rebuilt whenever the list
     * font size changes.
     */
    private static final Map<String, Font> fonts = new HashMap<String, Font>();

    public FontListCellRenderer() {
        super();
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // A null cell keeps the font the superclass already set.
        if (value != null) {
            String family = value.toString();
            int size = list.getFont() != null ? list.getFont().getSize() : 12;
            Font f;
            synchronized (fonts) {
                f = fonts.get(family);
                if (f == null || f.getSize() != size) {
                    f = new Font(family, Font.PLAIN, size);
                    // a family that cannot show its own name is shown in the list font
                    if (f.canDisplayUpTo(family) != -1) {
                        f = list.getFont();
                    }
                    fonts.put(family, f);
                }
            }
            setFont(f);
        }
        return this;
    }
}
