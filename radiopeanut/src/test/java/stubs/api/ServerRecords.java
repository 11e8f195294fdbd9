/*
 * Reads what the local test server stored, so a test can check the server's side of a call the
 * program made.
 */
package stubs.api;

import java.util.ArrayList;
import java.util.List;

/** What the local server stored (complaints, a media account's leave-words...), as a test reads the server's side after the program's call. */
public final class ServerRecords {
    private ServerRecords() {
    }

    /** The records of that kind, latest first, as JSON text. */
    public static List<String> of(ApiServer server, String kind) {
        List<String> out = new ArrayList<>();
        // Keeps the store's order, and keeps only the posts whose kind field equals kind exactly.
        for (com.google.gson.JsonObject p : server.store.posts) if (kind.equals(Json.str(p, "kind"))) out.add(p.toString());
        return out;
    }

    /** The leave-words (留言) a media account was sent, as "name|phone|content". */
    public static List<String> leaveWords(ApiServer server, String account) {
        List<String> out = new ArrayList<>();
        // Leave-words are stored as comments under the key "w" followed by the account. Each entry
        // gives one line, in store order.
        for (com.google.gson.JsonObject w : server.store.comments("w" + account))
            out.add(Json.str(w, "name") + "|" + Json.str(w, "phone") + "|" + Json.str(w, "content"));
        return out;
    }
}
