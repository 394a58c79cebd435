/*
 * Static builders that pair a c_2 from j with a g made by g.e, plus a helper that inverts a
 * LinkedHashMap. The builders differ only in which j value they use and how the text passed to g.e
 * is assembled.
 */
package type.names;

import O2.b_2;
import O2.c_2;
import O2.g;
import O2.j;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ClassIds {

    static {
        c_2 javaLang = new c_2("java.lang");
        javaLang.c(g.e("annotation"));
    }

    public static final b_2 topLevelClassId(String name) {
        c_2 basePackage = j.a;
        return new b_2(j.a, g.e(name));
    }

    public static final b_2 topLevelClassIdAlt(String name) {
        c_2 basePackage = j.a;
        return new b_2(j.c, g.e(name));
    }

    /**
     * Swaps keys and values in the input's iteration order; if two entries share a value, the
     * later key overwrites the earlier one but keeps the first position. Capacity starts at mapCapacity
     * of collectionSizeOrDefault over the entries and is never below 16.
     */
    public static final LinkedHashMap invert(LinkedHashMap map) {
        Iterable iterable = (Iterable) map.entrySet();
        int size = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        if (size < 16) {
            size = 16;
        }
        LinkedHashMap destination = new LinkedHashMap(size);
        Iterator iterator = iterable.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return destination;
            }
            Map.Entry element = (Map.Entry) iterator.next();
            Object key = element.getKey();
            destination.put(element.getValue(), key);
        }
    }

    public static final b_2 nestedClassId(g name) {
        c_2 basePackage = j.a;
        c_2 packageName = j.i.g();
        b_2 classId = j.i;
        return new b_2(packageName, g.e(name.c() + classId.i().c()));
    }

    public static final b_2 kotlinClassId(String name) {
        c_2 basePackage = j.a;
        return new b_2(j.b, g.e(name));
    }

    public static final b_2 inlineClassName(b_2 classId) {
        c_2 basePackage = j.a;
        return new b_2(j.a, g.e("U" + classId.i().c()));
    }
}
