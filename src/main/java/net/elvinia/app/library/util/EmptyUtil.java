/*
 * Treats null and zero-size collections or arrays alike as empty, so callers need no separate null
 * check.
 */
package net.elvinia.app.library.util;

import java.util.Collection;

public class EmptyUtil {
    public static boolean isEmpty(Collection collection) {
        return  collection == null || collection.size() == 0;
    }

    public static boolean isEmpty(Object[] arrays) {
        return arrays == null || arrays.length == 0;
    }

}
