package d.b.a;

import d.b.a.o.l_2;

import java.util.Set;

public abstract class a extends d.b.a.p.a {

    public abstract Set<Class<?>> a();

    /**
     * Returns null here; subclasses override this to supply a value.
     */
    public l_2.b_2 b() {
        return null;
    }
}
