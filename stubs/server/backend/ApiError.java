// Part of the backend stand-in (see BackendServer): an answer with a code other than 0000 and its msg.
package backend;

public final class ApiError extends Exception {
    public final String code;
    /** The response object that some codes carry besides their msg (null: none). */
    public com.google.gson.JsonElement response;

    public ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }

    /** The app's usual refusal of a request that the data does not allow. */
    public static ApiError fail(String msg) {
        return new ApiError("9000", msg);
    }
}
