/*
 * Fans package queries out to a list of providers and merges what they return. Fragment lookups
 * use one accumulator that each provider adds to in list order, while sub-package lookups are
 * unioned into a set.
 */
package unnamed

/**
 * An [OptimizedPackageProvider] which combines the results of several [PackageProvider]s.
 *
 * @property providers the providers to combine results of
 */
class CompositePackageProvider(private val providers: List<PackageProvider>) : OptimizedPackageProvider {

    init {
        // Rejects duplicate providers when assertions are enabled; a duplicate would add its
        // fragments twice.
        assert(providers.size == providers.toSet().size)
    }

    override fun collectPackageFragments(fqName: FqName, packageFragments: MutableCollection<PackageFragment>) {
        for (provider in providers) {
            // Every provider adds into the same caller-owned collection, so results keep provider
            // order and are not deduplicated.
            PackageProviders.collectPackageFragments(provider, fqName, packageFragments)
        }
    }

    override fun getPackageFragments(fqName: FqName): List<PackageFragment> = mutableListOf<PackageFragment>().also {
        collectPackageFragments(fqName, it)
    }.toList()

    /**
     * Collected into a HashSet, so a sub-package named by several providers appears once, in no
     * fixed order.
     */
    override fun getSubPackagesOf(fqName: FqName, nameFilter: OneArgCallback<in MethodName, Boolean>): Collection<FqName> =
        providers.flatMapTo(HashSet()) { it.getSubPackagesOf(fqName, nameFilter) }
}
