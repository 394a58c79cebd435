package collect

import java.util.Collections

object ListUtils {
    /** Sorts the list in place by the comparator. */
    fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) {
        if (list.size > 1) Collections.sort(list, comparator)
    }
}
