/*
 * Replacement server: the leaves paths.
 */
package stubserver;

final class Leaves {

    private Leaves() {
    }

    static void register(ReplacementServer server) {
    }
}
