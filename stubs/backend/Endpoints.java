/*
 * Stands in for: nothing of the app; the hook by which each part adds its backend endpoints to the
 * backend stand-in (see MagaBackend). One implementation per part, listed in AllEndpoints.
 */
package backend;

public interface Endpoints {
    void register(MagaBackend backend);
}
