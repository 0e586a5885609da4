/*
 * Wraps one boolean flag for Gson. The nested Serializer writes it as an object holding a single
 * enabled property, and the nested Deserializer reads that property back, accepting it as either a
 * number or a boolean.
 */
package app.plan;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * app.plan.EnabledSetting 表示布尔设置项的简单封装。
 */
public class EnabledSetting implements JsonSerializer<EnabledSetting> {

  /** 开关值 */
  public boolean enabled;

  /**
   * public 构造函数。
   * 便于将布尔值封装为设置对象。
   */
  public EnabledSetting(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * JSON 序列化入口（此处不输出任何内容）。
   */
  @Override
  public JsonElement serialize(EnabledSetting settings, Type typeOfSrc, JsonSerializationContext context) {
    return null;
  }

  /**
   * EnabledSetting 的默认序列化器。
   */
  public static class Serializer implements JsonSerializer<EnabledSetting> {

    /**
     * 将 enabled 写入 JSON。
     */
    @Override
    public JsonElement serialize(
        EnabledSetting settings, Type typeOfSrc, JsonSerializationContext context) {
      JsonObject result = new JsonObject();
      result.addProperty("enabled", settings.enabled);
      return result;
    }
  }

  /**
   * EnabledSetting 的反序列化器。
   */
  public static class Deserializer implements JsonDeserializer<EnabledSetting> {

    /**
     * 从 JSON 对象中解析 enabled。
     * enabled 可以是数字（非 0 即启用）或布尔值。
     */
    @Override
    public EnabledSetting deserialize(JsonElement json, Type type,
        JsonDeserializationContext context) {
      if (json == null) return null;
      // Gson's getAsJsonObject throws when the element is not an object, so a bare true or 1 is
      // rejected here rather than unwrapped.
      json = json.getAsJsonObject().get("enabled");
      // A missing enabled key yields null, not a setting with false.
      if (json == null) return null;
      if (json.isJsonPrimitive() && ((JsonPrimitive) json).isNumber()) {
        // Any non-zero number enables: 2 gives true and 0 gives false, while 0.5 is cut to 0 by
        // getAsInt and so gives false.
        return new EnabledSetting(json.getAsInt() != 0);
      }
      return new EnabledSetting(json.getAsBoolean());
    }
  }
}
