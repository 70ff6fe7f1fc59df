/*
 * Replacement server: the expenses paths.
 */
package stubserver;

final class Expenses {

    private Expenses() {
    }

    static void register(ReplacementServer server) {
    }
}
