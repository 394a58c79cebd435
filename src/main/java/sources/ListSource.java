package sources;

import java.util.Iterator;
import java.util.List;

/** A source that yields the items of a list, in order. */
public final class ListSource<T> implements Iterable<T> {
    private final List<T> items;

    public ListSource(List<T> items) {
        this.items = items;
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
