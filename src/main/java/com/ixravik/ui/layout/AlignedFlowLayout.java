/*
 * Lays out components in rows like FlowLayout, but can stretch each row to the full width and can
 * keep every component on a single row. layoutContainer builds one row at a time from preferred
 * widths and hands it to placeRow, which sets the bounds. With the default settings all work is
 * left to FlowLayout.
 */
package com.ixravik.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A FlowLayout whose rows can stretch their components to the full width (fill)
 * and which can keep all components on one row (no wrapping).
 */
public class AlignedFlowLayout extends FlowLayout {
    private boolean fill = false;
    private boolean wrapping = true;

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public void setWrapping(boolean wrapping) {
        this.wrapping = wrapping;
    }

    public void layoutContainer(Container target) {
        // Default settings (no fill, wrapping on) leave everything to FlowLayout.
        if (!fill && wrapping) {
            super.layoutContainer(target);
            return;
        }
        synchronized (target.getTreeLock()) {
            Insets in = target.getInsets();
            // The room for one row is the inner width minus an hgap margin on each side.
            int maxWidth = target.getWidth() - in.left - in.right - 2 * getHgap();
            int n = target.getComponentCount();
            int y = in.top + getVgap();
            int start = 0;
            while (start < n) {
                int end = start, width = 0, height = 0;
                for (; end < n; end++) {
                    Component c = target.getComponent(end);
                    // Invisible components are skipped for sizing but stay inside the row's index
                    // range.
                    if (!c.isVisible()) continue;
                    Dimension d = c.getPreferredSize();
                    // An hgap is added only between components, not before the first one.
                    int w = width == 0 ? d.width : width + getHgap() + d.width;
                    // width > 0 keeps at least one component in every row, so a component wider
                    // than the row still gets placed and the outer loop always advances. With
                    // wrapping off, every component goes into one row.
                    if (wrapping && width > 0 && w > maxWidth) break;
                    width = w;
                    height = Math.max(height, d.height);
                }
                // extra is the width left over in the row; without wrapping it can be negative.
                placeRow(target, start, end, maxWidth - width, y, height, in);
                y += height + getVgap();
                start = end;
            }
        }
    }

    private void placeRow(Container target, int start, int end, int extra, int y, int height, Insets in) {
        int visible = 0;
        for (int i = start; i < end; i++) if (target.getComponent(i).isVisible()) visible++;
        int x = in.left + getHgap();
        // CENTER shifts the row by half the leftover and RIGHT or TRAILING by all of it; other
        // alignments start at the left edge, and fill never shifts.
        if (!fill && getAlignment() == CENTER) x += extra / 2;
        else if (!fill && (getAlignment() == RIGHT || getAlignment() == TRAILING)) x += extra;
        // Fill spreads the leftover evenly: a row of 300 with two 100-wide parts and hgap 5 has
        // extra 95, so each part widens by 47 and 1 px stays unused.
        int share = fill && visible > 0 && extra > 0 ? extra / visible : 0;
        for (int i = start; i < end; i++) {
            Component c = target.getComponent(i);
            if (!c.isVisible()) continue;
            Dimension d = c.getPreferredSize();
            // Each component is centred vertically in the row's tallest height.
            c.setBounds(x, y + (height - d.height) / 2, d.width + share, d.height);
            x += d.width + share + getHgap();
        }
    }
}
