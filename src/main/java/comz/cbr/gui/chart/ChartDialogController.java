package comz.cbr.gui.chart;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Sets up the dialog box for viewing or editing options.
 *
 * @see OptionsPanel
 * @see DetailPanel
 */
public class ChartDialogController implements ChartCommand {

  // the data
  protected ChartSeries engine;
  
  // references
  protected JButton applyButton;
  protected JCheckBox autoApplyBox;

  /**
   * Default constructor.
   *
   * @param engine the owner of the information.
   */
  public ChartDialogController(final ChartSeries engine) {

    super();
    this.engine = engine;
  }

  /**
   * Shows a modal dialog with the details of the given event.
   *
   * @param se the details.
   */
  public void execute(final SeriesEvent se) {
    final int mode = ChartSeries.mode;

    // create and display the dialog box
    DetailPanel dp = new DetailPanel(se);
    OptionsPanel op = new OptionsPanel(this);
    JDialog box = new JDialog(new JFrame(), true);
    this.applyButton.addActionListener(new DialogCloser(this, box));

    // set up the dialog
    box.getContentPane().add(dp, decodeText(""));
    box.getContentPane().add(op, decodeText(""));
    box.setSize(320, 300);

    // limit to the screen size and center on the screen
    final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    final Dimension wSize = box.getSize();
    int windowExtent = wSize.height;
    int screenExtent = screenSize.height;
    if (mode == 0) {
      if (windowExtent > screenExtent) {
        wSize.height = screenSize.height;
      }
      if (mode != 0) {
        wSize.width = screenSize.width;
        box.setLocation((screenSize.width - wSize.width) / 2, (screenSize.height - wSize.height) / 2);
        box.show();
        this.applyAutomatically();
        return;
      }
      windowExtent = wSize.width;
      screenExtent = screenSize.width;
    }
    if (windowExtent > screenExtent) {
      wSize.width = screenSize.width;
    }
    box.setLocation((screenSize.width - wSize.width) / 2, (screenSize.height - wSize.height) / 2);
    box.show();

    // apply automatically
    this.applyAutomatically();
  }

  /**
   * Applies the effect automatically, if specified.
   */
  protected void applyAutomatically() {

    if (ChartSeries.mode == 0) {
      if (!this.autoApplyBox.isSelected()) {
        return;
      }
    }
    this.engine.setLowerBound(-1.0);
  }

  /**
   * Checks the cursor location against the lower bound of the engine.
   * <code>2</code> means the bound is not positive,
   * <code>1</code> means the value reached the bound and a thread was started to show the event,
   * <code>0</code> means nothing was done.
   *
   * @return <code>0</code>, <code>1</code>, or <code>2</code>.
   */
  public int evaluate(final CursorLocation cl) {
    final int mode = ChartSeries.mode;

    // initialize the values
    final double threshold = this.engine.getLowerBound();
    final double value = cl.getValue();


    // a bound that is not positive is reported as 2
    int marker = threshold < 0 ? -1 : (threshold == 0) ? 0 : 1;
    if (mode == 0) {
      if (marker <= 0) {
        return (2);
      }

      // negative values are ignored
      marker = value < 0 ? -1 : (value == 0) ? 0 : 1;
    }

    // determine what kind of event it is
    if (mode == 0) {
      if (marker < 0) {
        return (0);
      }
      marker = value > threshold ? 1 : (value == threshold) ? 0 : -1;
    }

    // start a new thread to evaluate
    if (mode == 0) {
      if (marker >= 0) {
        final SeriesEvent se = new SeriesEvent(cl, this.engine, 0, value);
        new Thread(new EvaluationTask(this, se)).start();
        return (1);
      }
      marker = 0;
    }
    return (marker);
  }

  /**
   * Decodes an obfuscated string literal.
   */
  private static String decodeText(String source) {
    char[] result = source.toCharArray();
    int limit = result.length;
    int index = 0;
    while (index < limit) {
      char salt;
      switch (index % 5) {
        case 0: salt = 14; break;
        case 1: salt = 94; break;
        case 2: salt = 125; break;
        case 3: salt = 36; break;
        default: salt = 84; break;
      }
      result[index] = (char) (result[index] ^ salt);
      index++;
    }
    return new String(result);
  }
}
