/*
 * Replacement server: the employees paths.
 */
package stubserver;

final class Employees {

    private Employees() {
    }

    static void register(ReplacementServer server) {
    }
}
