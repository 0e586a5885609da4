/*
 * Maps a numeric language id to one of a fixed set of languages and falls back to English for
 * unknown ids. The enum builds static lookup tables from its constants, and fromId resolves an id
 * through them. The setting stores the resolved constant and reports that constant's id, so an
 * unknown input id is reported back as 1 rather than echoed.
 */
package app.plan;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * app.plan.LanguageSetting 表示用户语言设置。
 */
public class LanguageSetting {

  /** public 枚举：语言清单 */
  public enum Language {
    /**
     * Ids are not consecutive: 9, 13 and 15 have no constant, so fromId gives English for them.
     */
    English(1, "en", "English", true),
    ChineseSimplified(2, "zh-Hans", "中国的简化", false),
    ChineseTraditional(3, "zh-Hant", "中文(繁體)", true),
    Danish(4, "da", "Dansk", true),
    Dutch(5, "nl", "Nederlands", true),
    Finnish(6, "fi", "Suomi", true),
    French(7, "fr", "Français", true),
    German(8, "de", "Deutsch", true),
    Italian(10, "it", "Italiano", true),
    Japanese(11, "ja", "日本語", true),
    Korean(12, "ko", "한국어", true),
    Norwegian(14, "no", "Norsk", true),
    Portuguese(16, "pt", "Português", true),
    PortugueseBrazilian(17, "pt-br", "Português", false),
    Russian(18, "ru", "P\u0443\u0441\u0441\u043a\u0438\u0439", true),
    Spanish(19, "es", "Español", true),
    Swedish(20, "sv", "Svenska", true),
    Turkish(21, "tr", "Türkçe", true);

    /** 语言索引（数字 ID） */
    private final int id;
    /** 语言标签 */
    private final String tag;
    /** 语言显示名称 */
    private final String displayName;
    private final boolean enabled;
    /** 内部映射：按 id 快速查询 */
    private static final Map byId = new HashMap();
    /** 内部映射：按 tag 快速查询 */
    private static final Map byTag = new HashMap();

    static {
      // Runs after every constant is constructed, which is why the maps are filled here rather
      // than in the constructor; ids are stored as boxed Integer keys.
      for (Language l : Language.values()) {
        byId.put(l.id, l);
        byTag.put(l.tag, l);
      }
    }

    /**
     * private 枚举构造。
     */
    private Language(int id, String tag, String displayName, boolean enabled) {
      this.id = id;
      this.tag = tag;
      this.displayName = displayName;
      this.enabled = enabled;
    }

    /**
     * static 工具方法：获取语言 id。
     */
    static int idOf(Language lang) {
      return lang.id;
    }

    /**
     * public 根据 id 查语言；找不到返回英语。
     */
    public static Language fromId(int id) {
      // The int argument is boxed to Integer, so it matches the keys stored above; fromId(11)
      // gives Japanese and fromId(9) finds nothing and gives English.
      Language lang = (Language) byId.get(id);
      if (lang == null) return English;
      return lang;
    }

    /**
     * public 获取语言对应的数字 ID。
     */
    public int getId() {
      return id;
    }
  }

  /** 当前语言 */
  private Language language;

  /**
   * public 构造函数（基于语言 id）。
   */
  public LanguageSetting(int langId) {
    language = Language.fromId(langId);
  }

  /**
   * public 构造函数（基于服务器 JSON）。
   * 语言 id 可能缺失或为空，需要兜底处理。
   */
  public LanguageSetting(JSONObject json) {
    // 1 is English's id, used when the JSON is null or holds no usable value.
    int langId = 1;
    if (json != null) {
      String fromJson = json.optString("language_id");
      // The text null is excluded as well as empty text, since a JSON null read with optString
      // comes back as that text.
      if (fromJson != null && !fromJson.isEmpty() && !fromJson.equals("null")) {
        // Non-numeric text such as en makes parseInt throw NumberFormatException out of the
        // constructor.
        langId = Integer.parseInt(fromJson);
      }
    }
    language = Language.fromId(langId);
  }

  /**
   * public 获取当前语言 id。
   */
  public int getLanguageId() {
    return Language.idOf(language);
  }
}
