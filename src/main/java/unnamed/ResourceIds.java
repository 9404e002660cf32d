/*
 * Holds two constant int arrays of attribute resource ids inside a nested Styleable class. Any
 * code that reads them by index depends on the order of their entries.
 */
package unnamed;

public final class ResourceIds {
    public ResourceIds() {
    }

    public static final class Styleable {

        public static final int[] themeAttrIds = {
                2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107,
                2130969108
        };
        public static final int[] viewAttrIds = {
                16842752, 16842970, 2130969065, 2130969066, 2130969270
        };
    }

}
