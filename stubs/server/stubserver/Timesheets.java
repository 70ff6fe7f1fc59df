/*
 * Replacement server: the timesheets paths.
 */
package stubserver;

final class Timesheets {

    private Timesheets() {
    }

    static void register(ReplacementServer server) {
    }
}
