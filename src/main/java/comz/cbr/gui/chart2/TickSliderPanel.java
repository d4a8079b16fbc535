/*
 * Lays out an up button, a slider and a down button in one GridBag row, and attaches a
 * PressHoldListener to each button with this panel and a direction code of 1 for up and 2 for
 * down. Each button is an IconButton built from three images whose paths are imageBase joined to
 * decoded suffixes. The constructor derives the step size and the tick marks from the tick
 * spacing, and sets the delay to 100. systemPath is a static string built once, when the class
 * loads, from a system property and a suffix.
 */
package comz.cbr.gui.chart2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class TickSliderPanel
    extends JPanel {

  /**
   * Evaluated once at class initialization, from a system property named by a decoded key,
   * followed by a decoded suffix.
   */
  public static String systemPath = System.getProperty(TickSliderPanel.decodeString("")) +
      TickSliderPanel.decodeString("");

  protected int tickSpacing;
  protected int stepSize;
  protected long delay;
  protected String imageBase;
  private JButton upButton;
  private JSlider slider;
	private JButton downButton;

  /**
   * Constructor of TickSliderPanel.
   */
  public TickSliderPanel(String imageBase, int tickSpacing) {
    super();
    this.imageBase = imageBase;
    this.tickSpacing = tickSpacing;
    // Must run before the slider and button calls below, because the slider and both buttons are
    // created there.
    buildUi();
    setStepSize(tickSpacing);
    setDelay(100L);
    // Minor ticks use the spacing and major ticks use five times it; for example, a spacing of 5
    // gives 5 and 25. This replaces the major spacing of 10 set in buildUi.
    slider.setMinorTickSpacing(tickSpacing);
    slider.setMajorTickSpacing(tickSpacing * 5);
    slider.setPaintTicks(true);
    // The codes 1 and 2 are the only way the shared PressHoldListener type tells the two buttons
    // apart.
    upButton.addMouseListener(new PressHoldListener(this, 1));
    downButton.addMouseListener(new PressHoldListener(this, 2));
  }

  private void buildUi() {
    slider = new JSlider();
    upButton = new IconButton(
        new ImageIcon(imageBase + decodeString("")),
        new ImageIcon(imageBase + decodeString("")),
        new ImageIcon(imageBase + decodeString("")),
        "");
    downButton = new IconButton(
        new ImageIcon(imageBase + decodeString("")),
        new ImageIcon(imageBase + decodeString("")),
        new ImageIcon(imageBase + decodeString("")),
        "");
    setLayout(new GridBagLayout());
    // Fills columns 0, 1 and 2 of row 0; only the slider, with fill HORIZONTAL and weightx 1.0,
    // stretches as the panel widens.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    add(upButton, constraints);
    slider.setMajorTickSpacing(10);

    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    add(slider, constraints);

    constraints = new GridBagConstraints();
    constraints.gridx = 2;
    constraints.gridy = 0;
    add(downButton, constraints);
  }

  public JSlider getSlider() {
    return slider;
  }

  /**
   * Only the field that getSlider returns changes; the slider added in buildUi stays in the
   * layout, with its tick settings.
   */
  public void setSlider(JSlider slider1) {
    slider = slider1;
  }

  /**
   *
   * @return int
   */
  public int getTickSpacing() {
    return tickSpacing;
  }

  /**
   *
   * @param tickSpacing int
   */
  public void setTickSpacing(int tickSpacing) {
    this.tickSpacing = tickSpacing;
  }

  /**
   *
   * @return int
   */
  public int getStepSize() {
    return stepSize;
  }

  /**
   *
   * @param stepSize int
   */
  public void setStepSize(int stepSize) {
    this.stepSize = stepSize;
  }

  /**
   *
   * @return long
   */
  public long getDelay() {
    return delay;
  }

  /**
   *
   * @param delay long
   */
  public void setDelay(long delay) {
    this.delay = delay;
  }

  /**
   * Main method.
   */
  public static void main(String[] args) {
    // A demo frame with a tick spacing of 5, added to the content pane under a decoded constraint.
    JFrame frame = new JFrame(decodeString(""));
    String base = decodeString("");
    TickSliderPanel slider = new TickSliderPanel(base, 5);
    frame.getContentPane().add(slider, decodeString(""));
    frame.pack();
    frame.show();
  }

  /**
   * Uses the same five-position XOR scheme as ChartViewer, with different mask values.
   */
  private static String decodeString(String value) {
    char content[] = value.toCharArray();
    int xorMask = 0;
    for (int i = 0, k = content.length; k > 1 ? i < k : i < k; i++) {
      switch (i % 5) {
        case 0:
          xorMask = 0x15;
          break;
        case 1:
          xorMask = 0x06;
          break;
        case 2:
          xorMask = 0x4D;
          break;
        case 3:
          xorMask = 0x14;
          break;
        default:
          xorMask = 0x0D;
      }
      content[i] = (char) (content[i] ^ xorMask);
    }
    return new String(content);
  }
}
