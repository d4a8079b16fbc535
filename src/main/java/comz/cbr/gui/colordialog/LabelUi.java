package comz.cbr.gui.colordialog;

import javax.swing.plaf.basic.BasicLabelUI;

/** The label look of LabelDemo: the basic label look. */
class LabelUi extends BasicLabelUI {
}
