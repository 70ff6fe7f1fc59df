/*
 * Replacement server: the reports paths.
 */
package stubserver;

final class Reports {

    private Reports() {
    }

    static void register(ReplacementServer server) {
    }
}
