package app.device;

import java.util.Arrays;

/**
 * One masking action of a capture rule: the action id (1 drop the body, 2 mask a field) and the
 * field pattern. Ordered by id, then pattern, so a set of actions applies drops first.
 */
public class SortKey implements Comparable<SortKey> {
    public final int id;
    public final byte[] pattern;

    public SortKey(int id, byte[] pattern) {
        this.id = id;
        this.pattern = pattern;
    }

    @Override
    public int compareTo(SortKey o) {
        if (id != o.id) {
            return id < o.id ? -1 : 1;
        }
        return new String(pattern).compareTo(new String(o.pattern));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SortKey && ((SortKey) o).id == id && Arrays.equals(((SortKey) o).pattern, pattern);
    }

    @Override
    public int hashCode() {
        return 31 * id + Arrays.hashCode(pattern);
    }
}
