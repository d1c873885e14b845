/*
 * Static membership tests over arrays, with an object version and a primitive int version.
 */
package animationHelper;

final class FilterHelper {

    private FilterHelper() {
    }

    static <TypeOfValue> boolean arrayContains(TypeOfValue[] array, TypeOfValue value) {
        for (TypeOfValue internalValue :
                array) {
            // Reference equality covers two nulls or the same object; equals is only called on
            // non-null elements.
            if (internalValue == value || (internalValue != null && internalValue.equals(value)))
                return true;
        }
        return false;
    }

    /**
     * Plain value comparison, so no boxing of the int values.
     */
    static boolean arrayContains(int[] array, int value) {
        for (int internalValue :
                array) {
            if (internalValue == value)
                return true;
        }
        return false;
    }
}
