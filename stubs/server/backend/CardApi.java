// Part of the backend stand-in (see BackendServer): the request codes of one area of the app.
package backend;

final class CardApi {
    private CardApi() {
    }

    static void register(BackendServer s) {
    }
}
