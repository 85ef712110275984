// Stand-in for Facebook's GraphRequest: the "me" request answers on a later turn of the main
// looper with the token's profile (id, name, email when there is one).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Parameters such as fields are ignored and the response passed is null; the SDK makes a Graph
     * API call and passes a real GraphResponse.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject profile = new JSONObject();
            try {
                profile.put("id", token.userId).put("name", token.name).putOpt("email", token.email);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.onCompleted(profile, null);
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
