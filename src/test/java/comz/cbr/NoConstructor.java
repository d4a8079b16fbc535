/*
 * Makes an object of any class without running a constructor: sun.misc.Unsafe's allocateInstance
 * is reached by reflection, so every field keeps its default value.
 */
package comz.cbr;

import java.lang.reflect.Field;

/** An object of a window whose constructor stops at a hidden string, made without running the constructor. */
public class NoConstructor {

    public static Object instance(Class c) throws Exception {
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Object unsafe = f.get(null);
        return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, c);
    }
}
