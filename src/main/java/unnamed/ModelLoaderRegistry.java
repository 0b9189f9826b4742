/*
 * Keeps model-loader factories in a MultiModelLoaderFactory and caches, per model class, the
 * unmodifiable loader list built from them, so repeated lookups for one class skip rebuilding.
 * append and prepend change the factories and then wipe the whole cache. getModelLoaders goes from
 * a model object to its runtime class, fetches or builds that class's list, then keeps only the
 * loaders whose handles accepts this particular model. Registration and cache access are
 * synchronized on the registry, while the filtering step runs outside the lock on the returned
 * unmodifiable list.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Centralizes adding and retrieving {@link ModelLoader}s for model/data
 * combinations.
 */
@SuppressWarnings("rawtypes")
public class ModelLoaderRegistry {

    public final MultiModelLoaderFactory factory;
    public final ModelLoaderCache cache = new ModelLoaderCache();

    public ModelLoaderRegistry(ObjectPool<List<Throwable>> throwableListPool) {
        this(new MultiModelLoaderFactory(throwableListPool));
    }

    public ModelLoaderRegistry(MultiModelLoaderFactory factory) {
        this.factory = factory;
    }

    public synchronized <Model, Data> void append(
            Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        this.factory.append(modelClass, dataClass, factory);
        // Clearing after the change keeps cached lists in step with the factories. Without it, a
        // class that was already looked up would never see the new loader.
        cache.clear();
    }

    public synchronized <Model, Data> void prepend(
            Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        // The new factory goes in front of any existing ones, which are kept. The cache is then
        // cleared.
        this.factory.prepend(modelClass, dataClass, factory);
        cache.clear();
    }

    @NonNull
    public synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
        return factory.getDataClasses(modelClass);
    }

    @NonNull
    public <A> List<ModelLoader<A, ?>> getModelLoaders(@NonNull A model) {
        // The lookup keys on the model's exact runtime class, so each distinct class gets its own
        // cache entry.
        List<ModelLoader<A, ?>> modelLoaders = getModelLoadersForClass(getModelClass(model));
        if (modelLoaders.isEmpty()) {
            throw new Registry.NoModelLoaderAvailableException(model);
        }
        int size = modelLoaders.size();
        // The filtered list starts as the shared empty list and is allocated only on the first
        // match, sized for the candidates left. For example, with 5 loaders and the first match at
        // index 2, the capacity is 3.
        List<ModelLoader<A, ?>> filteredLoaders = Collections.emptyList();
        boolean isEmpty = true;
        for (int i = 0; i < size; i++) {
            ModelLoader<A, ?> loader = modelLoaders.get(i);
            if (loader.handles(model)) {
                if (isEmpty) {
                    filteredLoaders = new ArrayList<>(size - i);
                    isEmpty = false;
                }
                filteredLoaders.add(loader);
            }
        }
        // There are two failures. The first is thrown when no loader exists for the class at all.
        // This second one carries the candidates and is thrown when some exist but none handles
        // this model.
        if (filteredLoaders.isEmpty()) {
            throw new Registry.NoModelLoaderAvailableException(model, modelLoaders);
        }
        return filteredLoaders;
    }

    @SuppressWarnings({"unchecked", "PMD.UnnecessaryCheckBeforeInstanceOf"})
    public static <A> Class<A> getModelClass(@NonNull A model) {
        return (Class<A>) model.getClass();
    }

    @NonNull
    public final synchronized <A> List<ModelLoader<A, ?>> getModelLoadersForClass(
            @NonNull Class<A> modelClass) {
        List<ModelLoader<A, ?>> loaders = cache.get(modelClass);
        if (loaders == null) {
            // The list is wrapped as unmodifiable, so callers that share the cached list cannot
            // change it.
            loaders = Collections.unmodifiableList(this.factory.build(modelClass));
            cache.put(modelClass, loaders);
        }
        return loaders;
    }

    /**
     * Calls teardown on each given factory in list order. It does not touch this registry's
     * factory or its cache.
     */
    public final <Model, Data> void teardownAll(
            @NonNull List<ModelLoaderFactory<? extends Model, ? extends Data>> factories) {
        for (ModelLoaderFactory<? extends Model, ? extends Data> factory : factories) {
            factory.teardown();
        }
    }

    /**
     * A plain HashMap with no locking of its own. In the shown code it is reached only through the
     * registry's synchronized methods.
     */
    public static class ModelLoaderCache {
        public final Map<Class<?>, Entry<?>> cachedModelLoaders = new HashMap<>();

        public void clear() {
            this.cachedModelLoaders.clear();
        }

        @SuppressWarnings("unchecked")
        public <Model> List<ModelLoader<Model, ?>> get(Class<Model> modelClass) {
            Entry<?> entry = this.cachedModelLoaders.get(modelClass);
            if (entry == null) {
                return null;
            }
            return (List<ModelLoader<Model, ?>>) entry.loaders;
        }

        public <Model> void put(Class<Model> modelClass, List<ModelLoader<Model, ?>> loaders) {
            // put refuses a second entry for the same class and throws IllegalStateException when
            // one was already cached.
            Entry<?> previous = this.cachedModelLoaders.put(modelClass, new Entry<Model>(loaders));
            if (previous != null) {
                throw new IllegalStateException("Already cached loaders for model: " + modelClass);
            }
        }

        /**
         * Wraps a list so one map can hold lists for different model types. get casts the list
         * back, keyed by class.
         */
        public static class Entry<Model> {
            public final List<ModelLoader<Model, ?>> loaders;

            @SuppressWarnings("unchecked")
            public Entry(List<ModelLoader<Model, ?>> loaders) {
                this.loaders = loaders;
            }
        }
    }
}
