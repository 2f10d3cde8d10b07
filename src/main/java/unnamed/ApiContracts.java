package unnamed;

import org.json.JSONObject;

public final class ApiContracts {

    private ApiContracts() {
    }

    public interface JsonResultCallback {
        void onSuccess(JSONObject json);

        void onFailure(JSONObject json);
    }
}
