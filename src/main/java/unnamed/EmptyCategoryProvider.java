/*
 * Category provider that always reports no categories, returning the shared immutable empty set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptyCategoryProvider implements CategoryProvider {
    @Override // unnamed.CategoryProvider
    public Set<Category> getCategories() {
        return Collections.emptySet();
    }
}
