/*
 * A BeanInfo that describes twelve properties of a bean class loaded by name, plus icons chosen by
 * kind. Two of the properties share a property editor class that is also loaded by name. Both
 * Class objects are cached in static fields the first time they are needed, so later instances
 * reuse them. Every name and resource path comes from decodeString.
 */
package comz.cbr.print2;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class cBeanInfo extends SimpleBeanInfo {
	/**
	 * If the class name cannot be resolved, loadClass throws NoClassDefFoundError, so creating a
	 * cBeanInfo fails at this point.
	 */
	Class beanClass = (ownerClass == null)
		? (ownerClass = loadClass(decodeString(""))) : ownerClass;
	String icon16Color = decodeString("");
	String icon32Color = decodeString("");
	String icon16Mono = decodeString("");
	String icon32Mono = decodeString("");
	public cBeanInfo() {}
	static Class ownerClass;
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Each descriptor names its getter and setter explicitly. If either method is missing
			// on beanClass, IntrospectionException jumps to the catch and no descriptor is
			// returned.
			PropertyDescriptor descriptor0 = new PropertyDescriptor(decodeString(""), beanClass, decodeString(""), decodeString("")); // NOI18N
			PropertyDescriptor descriptor1 = new PropertyDescriptor(decodeString(""), beanClass, decodeString(""), decodeString("")); // NOI18N
			PropertyDescriptor descriptor2 = new PropertyDescriptor(decodeString(""), beanClass, decodeString(""), decodeString("")); // NOI18N
			PropertyDescriptor descriptor3 = new PropertyDescriptor(decodeString(""), beanClass, decodeString(""), decodeString("")); // NOI18N
			// descriptor3 and descriptor5 get the same cached editor class. The first of the two
			// to run loads it.
			descriptor3.setPropertyEditorClass((editorClass == null)
				? (editorClass = loadClass(decodeString(""))) : editorClass);
			PropertyDescriptor descriptor4 = new PropertyDescriptor(decodeString(""), beanClass, decodeString(""), decodeString("")); // NOI18N
			PropertyDescriptor descriptor5 = new PropertyDescriptor(decodeString(""), beanClass, decodeString(""), decodeString("")); // NOI18N
			descriptor5.setPropertyEditorClass((editorClass == null)
				? (editorClass = loadClass(decodeString(""))) : editorClass);
			PropertyDescriptor descriptor6 = new PropertyDescriptor(decodeString(""), beanClass, decodeString(""), decodeString("")); // NOI18N
			PropertyDescriptor descriptor7 = new PropertyDescriptor(decodeString(""), beanClass, decodeString(""), decodeString("")); // NOI18N
			PropertyDescriptor descriptor8 = new PropertyDescriptor(decodeString(""), beanClass, decodeString(""), decodeString("")); // NOI18N
			PropertyDescriptor descriptor9 = new PropertyDescriptor(decodeString(""), beanClass, decodeString(""), decodeString("")); // NOI18N
			PropertyDescriptor descriptor10 = new PropertyDescriptor(decodeString(""), beanClass, decodeString(""), decodeString("")); // NOI18N
			PropertyDescriptor descriptor11 = new PropertyDescriptor(decodeString(""), beanClass, decodeString(""), decodeString("")); // NOI18N
			// The array order is the order in which tools see the properties.
			PropertyDescriptor[] pds = new PropertyDescriptor[] {
				descriptor0, descriptor1, descriptor2, descriptor3, descriptor4, descriptor5, descriptor6, descriptor7,
				descriptor8, descriptor9, descriptor10, descriptor11
			};
			return pds;
		} catch (IntrospectionException e) {e.printStackTrace();}
		// Returning null tells the Introspector to find the properties by reflection instead.
		return null;
	}
	public java.awt.Image getIcon(int iconKind) {
		switch (iconKind) {
		case BeanInfo.ICON_COLOR_16x16:
			// loadImage resolves the path as a resource relative to this class and gives null if
			// the resource is not found.
			return (icon16Color == null) ? null : loadImage(icon16Color);
		case BeanInfo.ICON_COLOR_32x32:
			return (icon32Color == null) ? null : loadImage(icon32Color);
		case BeanInfo.ICON_MONO_16x16:
			return (icon16Mono == null) ? null : loadImage(icon16Mono);
		case BeanInfo.ICON_MONO_32x32:
			return (icon32Mono == null) ? null : loadImage(icon32Mono);
		default:          return null;
		}
	}
/**
 * Wraps the checked ClassNotFoundException in an Error so the loader can be called inside field
 * initializers and conditional expressions.
 */
static Class loadClass(String name) {
try {
	return Class.forName(name);
} catch (ClassNotFoundException e) {
	throw new NoClassDefFoundError(e.getMessage());
}
}

private static String decodeString(String s) {
	char[] ca = s.toCharArray();
	int i = 0, n = ca.length;
	// XOR each character with a key cycling over five values
	while (i<n) {
		switch (i%5) {
			// This class has its own five-value key, which differs from the keys in the other
			// classes of the package.
			case 0: ca[i] ^= 121;break;
			case 1: ca[i] ^= 112;break;
			case 2: ca[i] ^= 73;break;
			case 3: ca[i] ^= 35;break;
			default: ca[i] ^= 100;
		}
		i++;
	}
	return new String(ca);
}
/**
 * Shared by all instances and filled in lazily by getPropertyDescriptors.
 */
static Class editorClass;
}
