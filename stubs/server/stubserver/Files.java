/*
 * Replacement server: the files paths.
 */
package stubserver;

final class Files {

    private Files() {
    }

    static void register(ReplacementServer server) {
    }
}
