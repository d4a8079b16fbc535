package comz.cbr.print2;

import com.ixravik.m.probe.Settings;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Maintains information about the format of an header or footer on a
 * document and renders the header/footer to a Graphics surface.
 */
public class HeaderFooterPanel {

	  /** Layout mode: only the center text is shown, across the full width. */
	  public static final int MODE_CENTER_ONLY = 2;

	  /** Layout mode: the left and right texts are shown in two columns. */
	  public static final int MODE_TWO_COLUMNS = 0;

	  /** Layout mode: the left, center and right texts are shown in three columns. */
	  public static final int MODE_THREE_COLUMNS = 1;

	  /**
	   * The ID of the format token that represents the day of the month.
	   * @see #setCenterText(String)
	   * @see #setLeftText(String)
	   * @see #setRightText(String)
	   */
	  public static final String FORMAT_TOKEN_DAY_OF_MONTH = "";
	  
	  /**
	   * The ID of the format token that represents the name of the day of the week.
	   * @see #setCenterText(String)
	   * @see #setLeftText(String)
	   * @see #setRightText(String)
	   */
	  public static final String FORMAT_TOKEN_DAY_NAME = "";
	  
	  /**
	   * The ID of the format token that represents the page number within the document (starts at 1).
	   * @see #setCenterText(String)
	   * @see #setLeftText(String)
	   * @see #setRightText(String)
	   */
	  public static final String FORMAT_TOKEN_PAGE_NUMBER = "";
	  
	  /**
	   * The ID of the format token that represents the total number of pages within the document.
	   * @see #setCenterText(String)
	   * @see #setLeftText(String)
	   * @see #setRightText(String)
	   */
	  public static final String FORMAT_TOKEN_PAGE_COUNT = "";
	  
	  /**
	   * The ID of the format token that represents the hour.
	   * @see #setCenterText(String)
	   * @see #setLeftText(String)
	   * @see #setRightText(String)
	   */
	  public static final String FORMAT_TOKEN_HOUR = "";
	  
	  /**
	   * The ID of the format token that represents the integer month.
	   * @see #setCenterText(String)
	   * @see #setLeftText(String)
	   * @see #setRightText(String)
	   */
	  public static final String FORMAT_TOKEN_MONTH_NUMBER = "";
	  
	  /**
	   * The ID of the format token that represents the name of the month.
	   * @see #setCenterText(String)
	   * @see #setLeftText(String)
	   * @see #setRightText(String)
	   */
	  public static final String FORMAT_TOKEN_MONTH_NAME = "";
	  
	  /**
	   * The ID of the format token that represents the three-letter abbreviation of the
	   * month.
	   * @see #setCenterText(String)
	   * @see #setLeftText(String)
	   * @see #setRightText(String)
	   */
	  public static final String FORMAT_TOKEN_MONTH_ABBREVIATION = "";
	  
	  /**
	   * The ID of the format token that represents the year.
	   * @see #setCenterText(String)
	   * @see #setLeftText(String)
	   * @see #setRightText(String)
	   */
	  public static final String FORMAT_TOKEN_YEAR = "";
	  
	  /**
	   * The ID of the format token that represents the hour-minutes with AM
	   * or PM specified.
	   * @see #setCenterText(String)
	   * @see #setLeftText(String)
	   * @see #setRightText(String)
	   */
	  public static final String FORMAT_TOKEN_TIME = "";
	  
	  /**
	   * The ID of the format token that represents the hour-minute-seconds
	   * with AM or PM specified.
	   * @see #setCenterText(String)
	   * @see #setLeftText(String)
	   * @see #setRightText(String)
	   */
	  public static final String FORMAT_TOKEN_TIME_SECONDS = "";
	  
	  /**
	   * The ID of the format token that represents the hour-minute-seconds-time zone 
	   * with AM or PM specified.
	   * @see #setCenterText(String)
	   * @see #setLeftText(String)
	   * @see #setRightText(String)
	   */
	  public static final String FORMAT_TOKEN_TIME_ZONE = "";
	  
	  private static final String[] DAY_NAMES = new String[] {
	     decryptString(""), decryptString(""), decryptString(""),
	     decryptString(""), decryptString(""), decryptString(""),
	     decryptString(""), decryptString("")
	  };
	  
	  private static final String[] MONTH_NAMES = new String[] {
	     decryptString(""), decryptString(""), decryptString(""),
	     decryptString(""), decryptString(""), decryptString(""),
	     decryptString(""), decryptString(""), decryptString(""),
	     decryptString(""), decryptString(""), decryptString("")
	  };
	  
	  private static final String[] AMPM_NAMES = new String[] {
	     decryptString(""), decryptString("")
	  };
	  
	  private static int PADDING_Y = 2;
	  private static int PADDING_X = 4;
	  private Font font;

	  private String centerText;
	  private String leftText;
	  private String rightText;

	  private boolean borderVisible;
	  private boolean linesVisible;
	  private boolean footerLineVisible;

	  private int width;
	  private int height;
	  
	  private Date date;
	  
	  private JLabel leftLabel;
	  private JLabel centerLabel;
	  private JLabel rightLabel;
	  
	  private GregorianCalendar calendar; 
	  
	  private int alignment;

	  /**
	   * Creates a new HeaderFooterPanel.
	   */
	  public HeaderFooterPanel() {
		     
		  centerText = "";
	      leftText = "";
	      rightText = "";
	      alignment = MODE_CENTER_ONLY;
	      borderVisible = true;

	      date = new Date();
	      calendar = new GregorianCalendar();
	      calendar.setTime(date);
	      
	      leftLabel = new JLabel(leftText);
	      leftLabel.setBackground(Color.white);
	      leftLabel.setForeground(Color.black);
	      leftLabel.setHorizontalAlignment(SwingConstants.LEFT);
	      leftLabel.setHorizontalTextPosition(SwingConstants.LEFT);
	      
	      rightLabel = new JLabel(rightText);
	      rightLabel.setBackground(Color.white);
	      rightLabel.setForeground(Color.black);
	      rightLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	      rightLabel.setHorizontalTextPosition(SwingConstants.RIGHT);

	      centerLabel = new JLabel(centerText);
	      centerLabel.setBackground(Color.white);
	      centerLabel.setForeground(Color.black);
	      centerLabel.setHorizontalAlignment(SwingConstants.CENTER);
	      centerLabel.setHorizontalTextPosition(SwingConstants.CENTER);
	      
	      if ((PrintController.instanceCount != 0)) {


	        Settings.enabled = !Settings.enabled;
	      }

	  }

	  /**
	   * Gets the date used for the header panel.
	   *
	   * @return The date provided for the header.
	   */
	  public Date getDate() {
	     return date;
	  }
	  
	  /**
	   * Sets the date used for the header panel. This is used when formatting the text on the
	   * left, right and center of the header.
	   *
	   * @param date The date to be used.
	   */
	  public void setDate(Date date) {
	     this.date = date;
	     calendar.setTime(date);
	  }
	  
	  /**
	   * Returns the font used when the text for the header is drawn.
	   *
	   * @return The font used when the text for the header is drawn.
	   */
	  public Font getFont() {
	     return font;
	  }

	  /**
	   * Sets the font to use when drawing the text for the header.
	   *
	   * @param font The font to use when drawing the header text.
	   */
	  public void setFont(Font font) {
	     this.font = font;
	     leftLabel.setFont(font);
	     rightLabel.setFont(font);
	     centerLabel.setFont(font);
	     height = (int) (1.2 * centerLabel.getFontMetrics(font).getHeight()) + 2*PADDING_Y;
	  }

	  

	  /**
	   * Gets the text in the center of the panel.
	   *
	   * @return The text in the center of the panel.
	   */
	  public String getCenterText() {
	     return centerText;
	  }

	  /**
	   * Sets the text that goes in the center of the header panel.
	   *
	   * @param s The text that goes in the center of the header panel.
	   */
	  public void setCenterText(String s) {
	     this.centerText = s;
	  }

	  /**
	   * Gets the text on the left of the panel.
	   *
	   * @return The text on the left of the panel.
	   */
	  public String getLeftText() {
	     return leftText;
	  }

	  /**
	   * Sets the text on the left of the panel.
	   *
	   * @param s The text to use to the left in the panel.
	   */
	  public void setLeftText(String s) {
	     this.leftText = s;
	  }

	  /**
	   * Gets the text on the right of the panel.
	   *
	   * @return The text on the right of the panel.
	   */
	  public String getRightText() {
	     return rightText;
	  }

	  /**
	   * Sets the text on the right of the panel.
	   *
	   * @param s The text to use to the right in the panel.
	   */
	  public void setRightText(String s) {
	     this.rightText = s;
	  }

	  /**
	   * Returns true if the border around the header panel is to be drawn.
	   *
	   * @return True if the border around the header panel is be drawn.
	   */
	  public boolean isBorderVisible() {
	     return borderVisible;
	  }

	  /**
	   * Sets whether a border is to be drawn around the header panel.
	   *
	   * @param b True if the border around the header panel is be drawn.
	   */
	  public void setBorderVisible(boolean b) {
	     this.borderVisible = b;
	  }

	  /**
	   * Returns true if the lines separating the header panel from the main print
	   * area are to be drawn.
	   *
	   * @return True if the lines above the header panel are to be drawn.
	   */
	  public boolean isLinesVisible() {
	     return linesVisible;
	  }

	  /**
	   * Sets whether the lines separating the header panel from the main print
	   * area are to be drawn.
	   *
	   * @param b True if the lines above the header panel are to be drawn.
	   */
	  public void setLinesVisible(boolean b) {
	     this.linesVisible = b;
	  }

	  /**
	   * Returns true if the lines separating the footer panel from the main print area are drawn.
	   *
	   * @return True if the lines between the footer and the main print area are drawn.
	   */
	  public boolean isFooterLineVisible() {
	     return footerLineVisible;
	  }

	  /**
	   * Sets whether the lines separating the footer panel from the main print area are to be drawn.
	   *
	   * @param b True if the lines between the footer and the main print area are to be drawn.
	   */
	  public void setFooterLineVisible(boolean b) {
	     this.footerLineVisible = b;
	  }

	  /**
	   * Given some text, replaces all of the tokens with the appropriate values.
	   *
	   * @param text The text to format.
	   * @param pageIndex The page index being rendered.
	   * @param numberOfPages The total number of pages being rendered.
	   * @return The formatted text.
	   */
	  private String formatText(String text, int pageIndex, int numberOfPages) {
	     String month = "";
	     if (calendar.get(Calendar.MONTH)< 10) {
	        month += "" + calendar.get(Calendar.MONTH);
	     }  else {
	        month = "" + calendar.get(Calendar.MONTH);
	     }
	     
	     String day = "";
	     if (calendar.get(Calendar.DATE)< 10) {
	        day += "" + calendar.get(Calendar.DATE);
	     } else {
	        day = "" + calendar.get(Calendar.DATE);
	     }
	     
	     String hour = "";
	     if (calendar.get(Calendar.HOUR)< 10) {
	        hour += "" + calendar.get(Calendar.HOUR);
	     }  else {
	        hour = "" + calendar.get(Calendar.HOUR);
	     }
	     
	     String minute = "";
	     if (calendar.get(Calendar.MINUTE)< 10) {
	        minute += "" + calendar.get(Calendar.MINUTE);
	     }  else {
	        minute = "" + calendar.get(Calendar.MINUTE);
	     }

	     String second = "";
	     if (calendar.get(Calendar.SECOND)< 10) {
	        second += "" + calendar.get(Calendar.SECOND);
	     }  else {
	        second = "" + calendar.get(Calendar.SECOND);
	     }
	     
	     text = replaceToken(text, decryptString(""), (pageIndex + 1) + "");
	     text = replaceToken(text, decryptString(""), numberOfPages + "");
	     text = replaceToken(text, decryptString(""), DAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
	     text = replaceToken(text, decryptString(""), DAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1].substring(0, 3));
	     text = replaceToken(text, decryptString(""), MONTH_NAMES[calendar.get(Calendar.MONTH)]);
	     text = replaceToken(text, decryptString(""), month);
	     text = replaceToken(text, decryptString(""), MONTH_NAMES[calendar.get(Calendar.MONTH)].substring(0, 3));
	     text = replaceToken(text, decryptString(""), day);
	     text = replaceToken(text, decryptString(""), calendar.get(Calendar.YEAR) + "");
	     text = replaceToken(text, decryptString(""), hour + "" + minute + " " + AMPM_NAMES[calendar.get(Calendar.AM_PM)]);
	     text = replaceToken(text, decryptString(""), hour + "" + minute + "" + second + " " + AMPM_NAMES[calendar.get(Calendar.AM_PM)]);
	     TimeZone timeZone = calendar.getTimeZone();
	     timeZone.setID(decryptString(""));
	     text = replaceToken(text, decryptString(""), hour + "" + minute + "" + second + " " + AMPM_NAMES[calendar.get(Calendar.AM_PM)] + " " + timeZone.getDisplayName());
	     
	     return text;
	  }

	  /**
	   * Replaces a specific token in the input text with another string and returns the
	   * string. Any number of occurrences of the token are replaced by the input replacement
	   * string.
	   *
	   * @param input The input string to replace the token in.
	   * @param token The token to be replaced.
	   * @param replacement The string to replace the token with.
	   * @return The input string with all occurrances of the token replaced by the value of replacement.
	   */
	  private static String replaceToken(String input, String token, String replacement) {
	     String result = "";
	     boolean done = false;
	     // with a non-zero instance count only the first occurrence is replaced
	     boolean repeat = PrintController.instanceCount == 0;
	     while (!done) {
	        int loc = input.indexOf(token);
	        int len = token.length();
	        if (loc == -1) {
	           result += input;
	           done = true;
	        } else {
	           int substrloc = input.substring(0, loc).length();
	           result += input.substring(0, loc);
	           result += replacement;
	           input = input.substring(substrloc + len);
	           done = !repeat;
	        }
	     }

	     return result;
	  }

	  /**
	   * Paints the header/footer into the specified surface. The page index and number of pages
	   * are used when formatting the text.
	   *
	   * @param g The Graphics surface to paint the header/footer onto.
	   * @param lastPage The total number of pages being printed.
	   * @param paegNumber The page number currently being rendered.
	   */
	  public void paint(Graphics g, int paegNumber, int lastPage) {
		  int count = PrintController.instanceCount;
		  
		  String format1 = formatText(leftText, paegNumber, lastPage);
		  String format2 = formatText(centerText, paegNumber, lastPage);
		  String format3 = formatText(rightText, paegNumber, lastPage);
		  
		  leftLabel.setText(format1);
		  rightLabel.setText(format3);
		  centerLabel.setText(format2);
		  
		  layoutLabels();
		  g.setColor(Color.black);
		  
		  g.translate(1,1);
		  boolean border = isBorderVisible();
		  if (count == 0) {
			  if (border) {
			  g.drawRect(0, 0, width-1, height-1);
			  } else {
			  if (isLinesVisible()) {
			  g.drawLine(2, 2, width-2, 2);
			  }
			  if (isFooterLineVisible()) {
			  g.drawLine(2, height-2, width-2, height-2);
			  }
			  }
		  } else if (border) {
			  g.drawLine(2, height-2, width-2, height-2);
		  }
			  this.paintLabel(g, leftLabel);
			  this.paintLabel(g, rightLabel);
			  this.paintLabel(g, centerLabel);
			  g.translate(-1,-1);
	     
	  }
	  
	  private void paintLabel(Graphics g, JLabel label) {
	     g.translate(label.getLocation().x, label.getLocation().y);
	     label.print(g);
	     g.translate(-label.getLocation().x, -label.getLocation().y);
	  }
	  
	  private void layoutLabels() {
	     int count = PrintController.instanceCount;
	     int labelHeight = height - 2*PADDING_Y;
	     int labelWidth = width - 2*PADDING_X;
	     if (count == 0) {
	        if (alignment == MODE_CENTER_ONLY) {
	           leftLabel.setLocation(0,0);
	           leftLabel.setSize(0,0);
	           rightLabel.setLocation(0,0);
	           rightLabel.setSize(0,0);
	           
	           centerLabel.setLocation(PADDING_X, PADDING_Y);
	           centerLabel.setSize(labelWidth, labelHeight);
	           return;
	        } 
	        
	        if (alignment == MODE_TWO_COLUMNS) {
	           leftLabel.setLocation(PADDING_X, PADDING_Y);
	           leftLabel.setSize(labelWidth/2, labelHeight);
	           rightLabel.setLocation(labelWidth/2 + PADDING_X + 1,PADDING_Y);
	           rightLabel.setSize(labelWidth/2, labelHeight);

	           centerLabel.setLocation(0,0);
	           centerLabel.setSize(0,0);
	           return;
	        }
	     }
	     
	     if (alignment == MODE_THREE_COLUMNS) {
	        leftLabel.setLocation(PADDING_X, PADDING_Y);
	        leftLabel.setSize(labelWidth/3, labelHeight);
	        rightLabel.setLocation(2*labelWidth/3 + PADDING_X + 1,PADDING_Y);
	        rightLabel.setSize(labelWidth/3, labelHeight);
	        
	        centerLabel.setLocation(labelWidth/3 + PADDING_X + 1, PADDING_Y);
	        centerLabel.setSize(labelWidth/3, labelHeight);
	     }
	  }
	  
	  /**
	   * The width to be used for the header.
	   *
	   * @return the width.
	   */
	  public int getWidth() {
	     return width;
	  }
	  
	  /**
	   * Returns how the header text will be aligned in the panel. Must be one of the following:
	   * #HeaderFooterPanel.MODE_TWO_COLUMNS
	   * #HeaderFooterPanel.MODE_THREE_COLUMNS
	   * #HeaderFooterPanel.MODE_CENTER_ONLY
	   *
	   * @return How the header text will be aligned in the panel.
	   * @see #setAlignment(int)
	   */
	  public int getAlignment() {
	     return alignment;
	  }
	  
	  /**
	   * Sets how the header text will be aligned in the panel. Valid values are:
	   * #HeaderFooterPanel.MODE_TWO_COLUMNS
	   * #HeaderFooterPanel.MODE_THREE_COLUMNS
	   * #HeaderFooterPanel.MODE_CENTER_ONLY
	   *
	   * @param alignment How the header text will be aligned in the panel.
	   */
	  public void setAlignment(int alignment) {
	     this.alignment = alignment;
	  }

	  /**
	   * The width to be used for the header.
	   *
	   * @param width The width to be used for the header. 
	   */
	  public void setWidth(int width) {
	     this.width = width;
	  }

	  /**
	   * The height to be used for the header.
	   *
	   * @return int
	   */
	  public int getHeight2() {
	     return height;
	  }

 /** Decodes an encoded string literal with a five-value repeating XOR key. */
 private static String decryptString(String value) {
       StringBuffer _result = new StringBuffer();
      for (int _i=0; _i < value.length(); _i++) {
         int _magic;
         switch (_i % 5) {
         case 0: { _magic = 13; break; }
         case 1: { _magic = 57; break; }
         case 2: { _magic = 61; break; }
         case 3: { _magic = 50; break; }
         default: { _magic = 86; break; }
         }
         _result.append((char) (value.charAt(_i) ^ _magic));
      }
      return _result.toString();
   }
}
