package cc;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** The only element of the array, or null when it has none or more than one. */
    public static <T> T single(T[] array) {
        return array.length == 1 ? array[0] : null;
    }
}
