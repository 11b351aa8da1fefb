package d.b.a;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;

import java.util.Set;

public abstract class GeneratedAppGlideModule extends AppGlideModule {

    public abstract Set<Class<?>> getExcludedModuleClasses();

    /**
     * Returns null here; subclasses override this to supply a value.
     */
    public RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return null;
    }
}
