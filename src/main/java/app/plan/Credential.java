package app.plan;

import org.json.JSONObject;

/**
 * app.plan.Credential 用于保存移动端认证信息。
 * - apiKey：api key
 * - token：授权 token
 * - deviceId：设备 ID
 */
public class Credential {
    private String mApiKey;
    private String mToken;
    private String mDeviceId;

    /**
     * public 构造方法（基于字段）。
     */
    public Credential(String apiKey, String token, String deviceId) {
        mApiKey = apiKey;
        mToken = token;
        mDeviceId = deviceId;
    }

    /**
     * public 构造方法（基于 JSON）。
     * 用于接口返回的凭证对象直接映射。
     */
    public Credential(JSONObject jsonObject) {
        // optString gives "" for a missing key, so this constructor never stores null. The field
        // constructor stores whatever it is given, null included.
        mApiKey = jsonObject.optString("key");
        mToken = jsonObject.optString("token");
        mDeviceId = jsonObject.optString("deviceid");
    }

    /**
     * public 读取 api key。
     */
    public String getApiKey() {
        return mApiKey;
    }

    /**
     * public 读取设备 ID。
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * public 读取 token。
     */
    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        return "Credential{" +
                "mApiKey='" + mApiKey + '\'' +
                ", mToken='" + mToken + '\'' +
                ", mDeviceId='" + mDeviceId + '\'' +
                '}';
    }
}
