/*
 * Replacement server: the chat paths.
 */
package stubserver;

final class Chat {

    private Chat() {
    }

    static void register(ReplacementServer server) {
    }
}
