/*
 * Replacement server: the selfservice paths.
 */
package stubserver;

final class SelfService {

    private SelfService() {
    }

    static void register(ReplacementServer server) {
    }
}
