package comz.cbr.gui.chart2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class LabelFieldPanel
    extends JPanel {

  protected JLabel[] labels;
  protected JLabel[] valueLabels;

  /**
   * Creates a panel with a label and a value label for each given text.
   */
  public LabelFieldPanel(String[] labels) {
    super();
    createLabels(labels);
    layoutComponents();
  }

  protected void createLabels(String[] labelContent) {
    int t3 = labelContent.length;
    this.labels = new JLabel[t3];
    this.valueLabels = new JLabel[t3];
    for (int i = 0; i < t3; i++) {
      labels[i] = new JLabel(labelContent[i]);
      this.valueLabels[i] = new JLabel();
      labels[i].setLabelFor(valueLabels[i]);

    }
  }

  /**
   * Set the text for the label at the given index position.
   *
   * @param text String
   * @param index int
   */
  public void setLabelText(String text, int index) {
    int t6 = SeriesEntry.guard;
    if (t6 == 0) {
      if (index >= this.labels.length) {
        return;
      }
      else {
        index = index;
      }

    }
    else {
      index = index;
    }
    int t3 = index;
    if (t3 < 0) {
      return;
    }
    labels[index].setText(text);
  }

  /**
   * Set the value label associated with the specified index to the text given.
   *
   * @param text String
   * @param index int
   */
  public void setValueText(String text, int index) {
    if (index >= valueLabels.length) {
      return;
    }
    if (index < 0) {
      return;
    }
    valueLabels[index].setText(text);
  }

  /**
   * Find the index of the given label. Return -1 if the label not found.
   *
   * @param label String
   * @return int
   */
  public int indexOfLabel(String label) {
    int i = 0;
    while (i < this.labels.length) {
      String t9 = labels[i].getText();
      int t7 = SeriesEntry.guard;
      if (t7 == 0) {
        if (t9.compareTo(label) == 0) {
          return i;
        }
        else {
          i++;
        }

      }
      else {
        break;
      }
    }
    return -1;
  }

  /**
   * Lay out the components that make up this panel.
   */
  protected void layoutComponents() {
    setLayout(new GridBagLayout());

    for (int i = 0; i < this.labels.length; i++) {
      GridBagConstraints c = new GridBagConstraints();
      c.insets = new Insets(2, 3, 2, 3);
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weighty = 1.0;
      add(labels[i], c);

      c = new GridBagConstraints();
      c.insets = new Insets(2, 0, 2, 15);
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weightx = 1.0;
      c.weighty = 1.0;
      add(valueLabels[i], c);
      int t6 = SeriesEntry.guard;
      if (t6 != 0) {
        break;
      }
    }
  }

}
