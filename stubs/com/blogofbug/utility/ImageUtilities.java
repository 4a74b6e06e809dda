/*
 * Stand-in for the blogofbug utility library (com.blogofbug.utility), written for this project.
 */
package com.blogofbug.utility;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Image helpers.
 */
public final class ImageUtilities {

    private ImageUtilities() {
    }

    /**
     * Draws the lines, each word-wrapped to the width and centred, onto a transparent image just
     * tall enough for them.
     */
    public static BufferedImage renderTextToImage(Font font, Color color, String[] lines, int width) {
        width = Math.max(1, width);
        BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D sg = scratch.createGraphics();
        FontMetrics fm = sg.getFontMetrics(font);
        sg.dispose();
        List<String> rows = new ArrayList<String>();
        for (String line : lines) {
            StringBuilder row = new StringBuilder();
            for (String word : line.split(" ")) {
                String next = row.length() == 0 ? word : row + " " + word;
                if (row.length() > 0 && fm.stringWidth(next) > width) {
                    rows.add(row.toString());
                    row.setLength(0);
                    row.append(word);
                } else {
                    row.setLength(0);
                    row.append(next);
                }
            }
            rows.add(row.toString());
        }
        BufferedImage image = new BufferedImage(width, Math.max(1, rows.size() * fm.getHeight()),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font);
        g.setColor(color);
        int y = fm.getAscent();
        for (String row : rows) {
            g.drawString(row, (width - fm.stringWidth(row)) / 2, y);
            y += fm.getHeight();
        }
        g.dispose();
        return image;
    }
}
