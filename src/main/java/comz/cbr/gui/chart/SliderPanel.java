/*
 * Builds a horizontal JSlider flanked by two icon buttons, the left one at grid column 0 and the
 * right one at column 2. The constructor stores the icon base path and tick spacing, builds the
 * components, then sets the tick marks. It attaches a RepeatingMouseListener to each button,
 * passing this panel and 1 for the left button or 2 for the right. The value and delay fields
 * belong to the panel itself, start at the tick spacing and 100, and are exposed through getters
 * and setters.
 */
package comz.cbr.gui.chart;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class SliderPanel extends JPanel {
    
    /** Path built from a system property and a fixed suffix. */
    public static String homeDir = System.getProperty(decode(""))+decode("");
    /**
     * Set at construction, where the slider's minor spacing takes this value and its major spacing
     * five times it.
     */
    protected int tickSpacing;
    protected int value;
    protected long delay;
    protected String baseDir;
    private JButton leftButton;
    private JSlider slider;
    private JButton rightButton;

    /**
     * Constructs a slider panel with a button on each side.
     * 
     * @param baseDir  prefix of the button icon paths.
     * @param tickSpacing  the minor tick spacing of the slider.
     */
    public SliderPanel(String baseDir, int tickSpacing) {
        super();
        this.baseDir = baseDir;
        this.tickSpacing = tickSpacing;
        buildUi();
        // The panel's own value starts equal to the tick spacing, which is 5 in main; the position
        // of the JSlider itself is not changed by this field.
        setValue(tickSpacing);
        setDelay(100);
        slider.setMinorTickSpacing(tickSpacing);
        // Overrides the major spacing of 10 set in buildUi; a tick spacing of 5 gives major ticks
        // every 25.
        slider.setMajorTickSpacing(5 * tickSpacing);
        slider.setPaintTicks(true);
        leftButton.addMouseListener(new RepeatingMouseListener(this, 1));
        rightButton.addMouseListener(new RepeatingMouseListener(this, 2));
    }
    
    private void buildUi() {
        slider = new JSlider();
        // Each button takes three icons loaded from paths formed by appending a fixed suffix to
        // baseDir, which is used as a plain string prefix with no separator added.
        leftButton = new IconButton(new ImageIcon(baseDir + decode("")),
                                    new ImageIcon(baseDir + decode("")),
                                    new ImageIcon(baseDir + decode("")),
                                    "");
        rightButton = new IconButton(new ImageIcon(baseDir + decode("")),
                                     new ImageIcon(baseDir + decode("")),
                                     new ImageIcon(baseDir + decode("")),
                                     "");
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        add(leftButton, constraints);
        slider.setMajorTickSpacing(10);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
        // Only the slider fills horizontally and has weightx 1, so it takes all extra width while
        // the buttons keep their natural size.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        add(slider, constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 0;
        add(rightButton, constraints);
    }
    
    public JSlider getSlider() {
        return slider;
    }

    public void setSlider(JSlider slider) {
        this.slider = slider;
    }

    public int getTickSpacing() {
        return tickSpacing;
    }

    public void setTickSpacing(int tickSpacing) {
        this.tickSpacing = tickSpacing;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public long getDelay() {
        return delay;
    }
    
    public void setDelay(long delay) {
        this.delay = delay;
    }
    
    public static void main(String[] args) {
        JFrame frame = new JFrame(decode(""));
        String baseDir = decode("");
        SliderPanel panel = new SliderPanel(baseDir, 5);
        frame.getContentPane().add(panel, decode(""));
        frame.pack();
        frame.show();
    }

  /** Decodes an obfuscated string constant. */
  private static String decode(String s) {
    // Each character is XORed with a key picked by its position modulo 5, so running the method on
    // its own output gives back the input.
    char[] data = s.toCharArray();
    int len = data.length;
    int pos = 0;
    while (pos < len) {
      data[pos] = (char) (data[pos] ^ switch(pos%5) {
      case 0:
        yield 84;
      case 1:
        yield 76;
      case 2:
        yield 117;
      case 3:
        yield 99;
      default:
        yield 82;
      });
      pos++;
    }
    return new String(data);
  }
}
