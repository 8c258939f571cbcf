/*
 * Holds five constant int arrays of identifiers, each in ascending order; 16843173 appears in both
 * the first and last arrays. The arrays are final references, but their elements can still be
 * written by any caller that shares them.
 */
package app.attrs;

public abstract class StyleableIds {
    public static final int[] indicatorAttrs = {16843173, 16843551, 16844359, 2130968621, 2130968849};
    public static final int[] fabAttrs = {2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815};
    public static final int[] navigationAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968807, 2130968816, 2130968817,
            2130968818, 2130969173};
    public static final int[] textAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    public static final int[] iconAttrs = {16843173, 16844052};
}
