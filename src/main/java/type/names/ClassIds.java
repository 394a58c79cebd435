/*
 * Static builders that pair a package from StandardClassIds with a Name made by Name.identifier,
 * plus a helper that inverts a LinkedHashMap. The builders differ only in which package they use and
 * how the text passed to Name.identifier is assembled.
 */
package type.names;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.name.StandardClassIds;

public abstract class ClassIds {

    static {
        FqName javaLang = new FqName("java.lang");
        javaLang.child(Name.identifier("annotation"));
    }

    public static final ClassId topLevelClassId(String name) {
        return new ClassId(StandardClassIds.INSTANCE.getBASE_KOTLIN_PACKAGE(), Name.identifier(name));
    }

    public static final ClassId collectionsClassId(String name) {
        return new ClassId(StandardClassIds.INSTANCE.getBASE_COLLECTIONS_PACKAGE(), Name.identifier(name));
    }

    /**
     * Swaps keys and values in the input's iteration order; if two entries share a value, the
     * later key overwrites the earlier one but keeps the first position. Capacity starts at mapCapacity
     * of collectionSizeOrDefault over the entries and is never below 16.
     */
    public static final LinkedHashMap invert(LinkedHashMap map) {
        Iterable iterable = map.entrySet();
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

    public static final ClassId primitiveArrayClassId(Name name) {
        FqName packageName = StandardClassIds.INSTANCE.getArray().getPackageFqName();
        ClassId classId = StandardClassIds.INSTANCE.getArray();
        return new ClassId(packageName, Name.identifier(name.asString() + classId.getShortClassName().asString()));
    }

    public static final ClassId reflectClassId(String name) {
        return new ClassId(StandardClassIds.INSTANCE.getBASE_REFLECT_PACKAGE(), Name.identifier(name));
    }

    public static final ClassId unsignedClassId(ClassId classId) {
        return new ClassId(StandardClassIds.INSTANCE.getBASE_KOTLIN_PACKAGE(), Name.identifier("U" + classId.getShortClassName().asString()));
    }
}
