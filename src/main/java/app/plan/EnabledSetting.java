package app.plan;

import java.lang.reflect.Type;

/**
 * app.plan.EnabledSetting 表示布尔设置项的简单封装。
 */
public class EnabledSetting implements ef.o_2<EnabledSetting> {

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
  public ef.i_2 serialize(EnabledSetting settings, Type typeOfSrc, ef.n_2 context) {
    // This outer serializer emits nothing; the nested Serializer is the one that writes enabled.
    return null;
  }

  /**
   * EnabledSetting 的默认序列化器。
   */
  public static class Serializer implements ef.o_2<EnabledSetting> {

    /**
     * 将 enabled 写入 JSON。
     */
    @Override
    public ef.i_2 serialize(
        EnabledSetting settings, Type typeOfSrc, ef.n_2 context) {
      ef.k_2 result = new ef.k_2();
      result.x("enabled", settings.enabled);
      return result;
    }
  }

  /**
   * EnabledSetting 的反序列化器。
   */
  public static class Deserializer implements ef.h_2<EnabledSetting> {

    /**
     * 从 JSON 对象中解析 enabled。
     * enabled 可以是数字（非 0 即启用）或布尔值。
     */
    @Override
    public EnabledSetting deserialize(ef.i_2 json, Type type,
        ef.g_2 context) {
      // Null input gives null, not a disabled setting, so callers must handle a null result.
      if (json == null) return null;
      json = json.i().A("enabled");
      // A missing enabled value also gives null rather than false.
      if (json == null) return null;
      if (json.u() && ((ef.m_2) json).B()) {
        // Per the rule above, 0 gives disabled, while 1 or 5 give enabled.
        return new EnabledSetting(json.d() != 0);
      }
      return new EnabledSetting(json.b());
    }
  }
}
