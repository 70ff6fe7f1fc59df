/*
 * Replacement server: the clients paths.
 */
package stubserver;

final class Clients {

    private Clients() {
    }

    static void register(ReplacementServer server) {
    }
}
