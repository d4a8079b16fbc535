package com.ixravik.gui.util;

import com.ixravik.m.probe.Settings;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A panel that changes its background color based on state text. The text is
 * compared against the green, red, yellow, orange, cyan and gray keyword arrays,
 * and an exact match with one of the keys selects the matching color. The keyword
 * arrays can be replaced through their setters. The panel can also show an image
 * loaded from the class path, the file system or the applet's document or code base.
 */
public class ColorStatePanel extends JPanel implements Serializable
{
  protected String text = null;
  protected Applet applet = null;
  protected String imagePath = null;
  protected String overlayPath = null;
  protected String hoverPath = null;
  protected String pressedPath = null;
  protected String disabledPath = null;
  protected String focusPath = null;
  protected String selectedPath = null;
  protected boolean active = false;
  protected Color backgroundColor = null;
  protected Color foregroundColor = null;
  protected Font labelFont = null;
  protected String[] greenKeys =
    {
      deplete(""), "", deplete("")};
  protected String[] redKeys =
    {
      deplete(""), "", deplete(""), deplete("")};
  protected String[] yellowKeys =
    {
      deplete(""), "", ""};
  protected String[] cyanKeys =
    {
      deplete(""), ""};
  protected String[] orangeKeys =
    {
      deplete(""), ""};
  protected String[] grayKeys =
    {
      deplete(""), "", deplete("")};
  protected String lastMatched = null;
  protected Hashtable imageCache = null;
  protected int width = 0;
  protected int height = 0;
  protected transient Image bufferImage = null;
  protected transient Image image = null;
  protected transient Image spareImage = null;
  protected transient Image spareImageA = null;
  protected transient Image spareImageB = null;
  protected transient Image spareImageC = null;
  protected transient Image spareImageD = null;
  protected transient Image spareImageE = null;
  protected transient Image cachedImage = null;
  protected transient Graphics bufferGraphics = null;
  private transient ImageIcon icon = null;
  protected String lastLabel = null;
  static Class imageClass;
  public static boolean guard;

  /**
   * XOR-decodes an embedded string literal
   * @param s encoded text
   * @return decoded text
   */
  private static String deplete(String s)
  {
    char ac[] = s.toCharArray();
    int i = ac.length;
    int j = 0;
    while (j < i) {
      char c;
      switch (j % 5)
      {
        case 0:
          c = '\026';
          break;

        case 1:
          c = '#';
          break;

        case 2:
          c = '\030';
          break;

        case 3:
          c = '=';
          break;

        default:
          c = '?';
          break;
      }
      ac[j] = (char)(ac[j] ^ c);
      j++;
    }

    return new String(ac);
  }


  /**
   * Constructor
   */
  public ColorStatePanel()
  {
    boolean flag = guard;

    text = deplete("");

    applet = null;
    imagePath = deplete("");

    overlayPath = "";
    hoverPath = "";
    pressedPath = "";
    disabledPath = "";
    focusPath = "";
    selectedPath = "";

    active = true;

    backgroundColor = Color.lightGray;
    foregroundColor = Color.black;

    labelFont = new Font(deplete(""), Font.BOLD, 12);
    lastMatched = deplete("");
    imageCache = null;
    width = 0;
    height = 0;
    bufferImage = null;
    image = null;
    spareImage = null;
    spareImageA = null;
    spareImageB = null;
    spareImageC = null;
    spareImageD = null;
    spareImageE = null;

    cachedImage = null;
    bufferGraphics = null;
    lastLabel = "";

    imageCache = new Hashtable(13);
    if (flag)
    {
      Settings.toggle = !Settings.toggle;
    }
  }

  /**
   * Constructor
   * @param a Applet
   */
  public ColorStatePanel(Applet a)
  {
    this();
    applet = a;
  }

  /**
   * Loads an image and caches it
   * @param startUpPath target
   * @return Image the image
   */
  public Image loadImage(String startUpPath)
  {
    // check the cache
    boolean flag = guard;

    startUpPath = startUpPath.trim();
    cachedImage = (Image)imageCache.get(startUpPath);

    ColorStatePanel colorstatepanel;
    if (!flag)
    {
      if (cachedImage != null)
      {
        return cachedImage;
      }
      colorstatepanel = this;
    }
    else
    {
      colorstatepanel = this;
    }
    ImageIcon imageicon = colorstatepanel.loadIconFromPath(startUpPath);
    if (!flag)
    {
      if (imageicon == null)
      {
        return null;
      }
      cachedImage = imageicon.getImage();
      imageCache.put(startUpPath, cachedImage);
    }

    return cachedImage;
  }

  static Class resolveClass(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }


  private ImageIcon loadIconFromPath(String startUpPath)
  {
    boolean flag = guard;

    ImageIcon imageicon = null;
    URL url;
    String s = startUpPath;

    if (!flag && s.equals(""))
    {
      return null;
    }
    try
    {
      if (!flag)
      {
        startUpPath = startUpPath.replace('\\', '/');
      }
      String resourcePath = s;
      int i = s.indexOf(47);
      if (flag ? i == 0 : i > -1 && !s.startsWith(""))
      {
        resourcePath = "/" + s;
      }
      url = null;
      try
      {
        url = getClass().getResource(resourcePath);
      }
      catch (Exception exception)
      {
        System.out.println(deplete("") + resourcePath);
      }
      if (url != null)
      {
        imageicon = loadIconFromUrl(url);
      }
    }
    catch (Exception exception1)
    {
      System.out.println(deplete(""));
    }
    if (!flag && imageicon == null && applet == null)
    {
      try
      {
        File file = new File(startUpPath);
        if (file.exists())
        {
          String path = file.getAbsolutePath().replace('\\', '/');
          url = new URL(deplete(""), "", deplete("") + path);
          if (url != null)
          {
            imageicon = loadIconFromUrl(url);
          }
        }
      }
      catch (Exception exception2)
      {
        System.out.println(deplete(""));
      }
    }
    if (!flag && imageicon == null && applet != null)
    {
      URL documentBase = applet.getDocumentBase();
      int port = documentBase.getPort();

      String host = documentBase.getHost();

      try
      {
        if (port != -1)
        {
          url = applet.getClass().getResource(deplete("") + host + "" + String.valueOf(port) + "" + s);
        }
        else
        {
          url = applet.getClass().getResource(deplete("") + host + "" + s);
        }
        imageicon = loadIconFromUrl(url);
      }
      catch (Exception exception3)
      {
        System.out.println(deplete(""));
      }
      if (!flag && imageicon == null)
      {
        try
        {
          String documentDir = applet.getDocumentBase().toString().replace('\\', '/');
          int k = documentDir.lastIndexOf("");
          if (k != -1)
          {
            documentDir = documentDir.substring(0, k + 1);
          }
          url = new URL(documentDir + "" + s);
          imageicon = loadIconFromUrl(url);
        }
        catch (Exception exception4)
        {
          System.out.println(deplete(""));
        }
      }
      if (!flag && imageicon == null)
      {
        try
        {
          String codeDir = applet.getCodeBase().toString().replace('\\', '/');
          int l = codeDir.lastIndexOf("");
          if (l != -1)
          {
            codeDir = codeDir.substring(0, l + 1);
          }
          url = new URL(codeDir + "" + s);
          imageicon = loadIconFromUrl(url);
        }
        catch (Exception exception5)
        {
          System.out.println(deplete(""));
        }
      }
    }
    return imageicon;
  }


  /**
   * Returns the color for the previously specified text string
   * @return background color for field
   */
  public Color getBackgroundColor()
  {
    return backgroundColor;
  }

  /**
   * Returns the color for the itemized text string
   * @param s event name the text
   * @return returns the assigned color to use as a background for the field
   * to indicate a state of the control value represented by this component
   */
  public Color colorForText(String s)
  {
    boolean flag;
    boolean flag1 = guard;
    if (s == null)
    {
      return backgroundColor;
    }
    flag = matchAndApply(greenKeys, Color.green, s);
    if (!flag1)
    {
      if (flag)
      {
        lastMatched = deplete("");
        return Color.green;
      }
      flag = matchAndApply(redKeys, Color.red, s);
    }
    if (!flag1)
    {
      if (flag)
      {
        lastMatched = deplete("");
        return Color.red;
      }
      flag = matchAndApply(yellowKeys, Color.yellow, s);
    }
    if (!flag1)
    {
      if (flag)
      {
        lastMatched = deplete("");
        return Color.yellow;
      }
      flag = matchAndApply(orangeKeys, Color.orange, s);
    }
    if (!flag1)
    {
      if (flag)
      {
        lastMatched = deplete("");
        return Color.orange;
      }
      flag = matchAndApply(cyanKeys, Color.cyan, s);
    }
    if (!flag1)
    {
      if (flag)
      {
        lastMatched = deplete("");
        return Color.cyan;
      }
      ColorStatePanel colorstatepanel = this;
      flag = colorstatepanel.matchAndApply(grayKeys, Color.gray, s);
    }
    if (flag)
    {
      lastMatched = deplete("");
      return Color.gray;
    }
    else
    {
      return this.backgroundColor;
    }
  }

  /**
   * Returns the set of keys defined
   * @return the cyan keys
   */
  public String[] getCyanKeys()
  {
    return cyanKeys;
  }

  /**
   * Returns foreground color of the panel
   * @return color value of panel foreground
   */
  public Color getForegroundColor()
  {
    return foregroundColor;
  }

  /**
   * Returns the set of keys defined
   * @return the gray keys
   */
  public String[] getGrayKeys()
  {
    return grayKeys;
  }

  /**
   * Returns the set of keys defined
   * @return the green keys
   */
  public String[] getGreenKeys()
  {
    return greenKeys;
  }


  /**
   * Get the icon
   * @return ImageIcon
   */
  public ImageIcon getIcon()
  {
    return icon;
  }


  /**
   * Gets the image path
   * @return String
   */
  public String getImagePath()
  {
    return imagePath;
  }

  public String getOverlayPath()
  {
    return overlayPath;
  }

  public String getHoverPath()
  {
    return hoverPath;
  }

  public String getPressedPath()
  {
    return pressedPath;
  }

  public String getDisabledPath()
  {
    return disabledPath;
  }

  public String getFocusPath()
  {
    return focusPath;
  }

  public String getSelectedPath()
  {
    return selectedPath;
  }


  /**
   * Gets the label font
   * @return Font the font
   */
  public Font getLabelFont()
  {
    return labelFont;
  }

  /**
   * Gets the panel text
   * @return String
   */
  public String getText()
  {
    return text;
  }

  /**
   * Returns the set of keys defined
   * @return the orange keys
   */
  public String[] getOrangeKeys()
  {
    return orangeKeys;
  }


  /**
   * Compute the preferred size
   * @return Dimension
   */
  public Dimension getPreferredSize()
  {
    return super.getPreferredSize();
  }

  /**
   * Returns the set of keys defined
   * @return the red keys
   */
  public String[] getRedKeys()
  {
    return redKeys;
  }

  /**
   * Returns an image
   * @param u URL the path of the image
   * @return ImageIcon
   */
  private ImageIcon loadIconFromUrl(URL u)
  {
    boolean flag = guard;

    if (u == null)
    {
      return null;
    }

    ImageIcon imageicon = null;
    String s = u.toString();
    if (!flag && !s.endsWith(deplete("")))
    {
      imageicon = new ImageIcon(u);
    }
    else
    {
      try
      {
        if (!flag)
        {
          s = deplete("");
        }
        Class class1 = Class.forName(s);
        Constructor constructor = class1.getConstructor(new Class[]
            {
            (imageClass != null) ? imageClass : (imageClass = loadClass(deplete(""))), });

        Method method = class1.getMethod(deplete(""), null);

        Image image = (Image)method.invoke(constructor.newInstance(new Object[]
                                                                   {u}), null);
        imageicon = new ImageIcon(image);
      }
      catch (Throwable throwable)
      {
        if (throwable instanceof ClassNotFoundException || (!flag && throwable instanceof NoClassDefFoundError))
        {
          System.err.println(deplete("") + throwable.getClass().getName() + deplete(""));
        }
        throwable.printStackTrace();
      }
    }
    if (!flag)
    {
      if (imageicon == null)
      {
        return null;
      }
      // check for no image from URL
      if (imageicon.getIconHeight() == -1 || imageicon.getIconWidth() == -1)
      {
        imageicon = null;
      }
    }
    else if (imageicon.getIconHeight() == -1)
    {
      imageicon = null;
    }
    return imageicon;
  }

  /**
   * Returns the set of keys defined
   * @return the yellow keys
   */
  public String[] getYellowKeys()
  {
    return yellowKeys;
  }

  /**
   * Get active
   * @return boolean
   */
  public boolean isActive()
  {
    return active;
  }

  /**
   * Returns whether the text matches one of the keys
   * @param as keys
   * @param color color
   * @param s String
   * @return boolean
   */
  public boolean matchAndApply(String as[], Color color, String s)
  {

    boolean flag = guard;
    if (as == null)
    {
      return false;
    }
    for (int i = 0; !flag && i < as.length; i++)
    {
      if (s.equals(as[i]))
      {
        return true;
      }
      if (as[i] != null && as[i].equals(deplete("")))
      {
        backgroundColor = color;
      }
    }

    return false;
  }

  /**
   * Set the background color
   * @param color Color
   */
  public void setBackgroundColor(Color color)
  {
    backgroundColor = color;
    repaint();
  }

  /**
   * Set the cyan keys
   * @param as keys
   */
  public void setCyanKeys(String as[])
  {
    cyanKeys = as;
  }

  /**
   * Set the foreground color
   * @param color Color
   */
  public void setForegroundColor(Color color)
  {
    foregroundColor = color;
    repaint();
  }

  /**
   * Set the gray keys
   * @param as keys
   */
  public void setGrayKeys(String as[])
  {
    grayKeys = as;
  }

  /**
   * Set the green keys
   * @param as keys
   */
  public void setGreenKeys(String as[])
  {
    greenKeys = as;
  }

  public void setValueColor(long value)
  {
    Color color = colorForText(String.valueOf(value));
    if (!guard)
    {
      if (color == backgroundColor)
      {
        return;
      }
      backgroundColor = color;
      setBackground(backgroundColor);
      repaint();
    }
  }
  /**
   * setStateText
   *
   *
   * @param text String
   */
  public void setStateText(String text)
  {
    Color color = colorForText(text);
    if (!guard)
    {
      if (color == backgroundColor)
      {
        return;
      }
      backgroundColor = color;
      setBackground(backgroundColor);
      repaint();
    }
  }

  /**
   * Set whether the control should be active and update
   * @param b boolean
   */
  public void setActive(boolean b)
  {
    active = b;
    repaint();
  }

  /**
   * Set the icon
   * @param i ImageIcon
   */
  public void setIcon(ImageIcon i)
  {
    icon = i;
    showImage(i.getImage());
    repaint();
  }


  /**
   * Set the image path and update
   * @param imagePath String
   */
  public void setImagePath(String imagePath)
  {
    this.imagePath = imagePath;
    reloadImage();
    repaint();
  }

  public void setOverlayPath(String path)
  {
    overlayPath = path;
    reloadImage();
    repaint();
  }

  public void setHoverPath(String path)
  {
    hoverPath = path;
    reloadImage();
    repaint();
  }

  public void setPressedPath(String path)
  {
    pressedPath = path;
    reloadImage();
    repaint();
  }

  public void setDisabledPath(String path)
  {
    disabledPath = path;
    reloadImage();
    repaint();
  }

  public void setFocusPath(String path)
  {
    focusPath = path;
    reloadImage();
    repaint();
  }

  public void setSelectedPath(String path)
  {
    selectedPath = path;
    reloadImage();
    repaint();
  }


  /**
   * Set the label name as a number
   * @param n value to set
   */
  public void setLabelNumber(long n)
  {
    boolean flag = guard;
    if (!flag&&active)
    {
      imagePath = String.valueOf(n);
      imagePath = deplete("") + imagePath + deplete("");
      if (!flag&&lastLabel.equals(imagePath))
      {
        return;
      }
      reloadImage();
      repaint();
      this.lastLabel = imagePath;
      return;
    }
    else if (!flag)
    {
      text = String.valueOf(n);
    }
    repaint();
  }

  /**
   * Set the label name
   * @param s String
   */
  public void setLabelText(String s)
  {
    boolean flag = guard;
    if (!flag&&active)
    {
      imagePath = s;
      imagePath = deplete("") + imagePath + deplete("");
      if (!flag&&lastLabel.equals(imagePath))
      {
        return;
      }
      reloadImage();
      repaint();
      lastLabel = imagePath;
      return;
    }
    else if (!flag)
    {
      text = s;
    }
    repaint();
  }

  /**
   * Set the label font
   * @param font Font
   */
  public void setLabelFont(Font font)
  {
    labelFont = font;
    repaint();
  }


  /**
   * Set the text of the panel
   * @param text String
   */
  public void setText(String text)
  {
    this.text = text;
    repaint();
  }

  /**
   * Method setOrangeKeys
   *
   *
   * @param orangeKeys String[]
   */
  public void setOrangeKeys(String[] orangeKeys)
  {
    this.orangeKeys = orangeKeys;
  }

  /**
   * Method setRedKeys
   *
   *
   * @param redKeys String[]
   */
  public void setRedKeys(String[] redKeys)
  {
    this.redKeys = redKeys;
  }

  /**
   * Method setYellowKeys
   *
   *
   * @param yellowKeys String[]
   */
  public void setYellowKeys(String[] yellowKeys)
  {
    this.yellowKeys = yellowKeys;
  }

  static Class loadClass(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

  public void reloadImage()
  {
    loadAndShowImage(imagePath);
  }

  private void showImage(Image image)
  {
    boolean flag = guard;
    this.image = image;
    if (image == null)
    {
      return;
    }
    if (!flag)
    {
      setPreferredSize(new Dimension(image.getWidth(null), image.getHeight(null)));
      revalidate();

      if (bufferImage == null)
      {
        return;
      }
    }
    bufferGraphics = bufferImage.getGraphics();
    if (!flag&&bufferGraphics == null)
    {
      return;
    }
    if (!flag)
    {
      bufferGraphics.setColor(backgroundColor);
      bufferGraphics.fillRect(0, 0, width, height);
    }
    bufferGraphics.drawImage(image, 0, 0, width - 1, height - 1, this);
  }


  private void loadAndShowImage(String path)
  {
    image = loadImage(path);
    showImage(image);
  }
}
