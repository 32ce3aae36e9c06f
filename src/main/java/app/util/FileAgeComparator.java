/*
 * Orders File objects newest first by last-modified time: if lhs was modified at 200 and rhs at
 * 100, compare returns -1, so lhs sorts ahead.
 */
package app.util;

import java.io.File;
import java.util.Comparator;

public final class FileAgeComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        long lastMod1 = ((File) rhs).lastModified();
        long lastMod2 = ((File) lhs).lastModified();
        if (lastMod1 < lastMod2) {
            return -1;
        }
        return lastMod1 == lastMod2 ? 0 : 1;
    }
}
