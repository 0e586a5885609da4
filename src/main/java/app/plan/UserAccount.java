/*
 * Holds the signed-in user's profile, plan, feature flags and permission snapshots, filled by
 * updateFrom from one account-info JSON object. updateFrom reads the core section first, loads
 * features before deriving the plan from them, and records group membership before reading group
 * details and the member type that the plan also needs. ResponseCounts and SurveyPermissions are
 * created once and keep a reference to the account's FeatureSet, so features loaded by later
 * updateFrom calls are seen through them. Sections missing from the JSON either keep earlier
 * values or fall back to defaults, depending on the field.
 */
package app.plan;

import android.text.TextUtils;

import app.config.JsonUtils;
import app.logging.Logger2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * app.plan.UserAccount 保存当前登录用户的核心信息与权限快照。
 * 负责解析账号信息 JSON 并提供读取入口。
 */
public class UserAccount {

  /**
   * 响应次数信息。
   * 来源：account_info.responses_counts。
   */
  public static class ResponseCounts {
     /**
      * Both counts stay at -1 until updateFrom finds a responses_counts object; a field there that
      * is missing or not an Integer also becomes -1.
      */
     private int totalCount = -1;
     private int allocationLimit = -1;

    /** 账户特性集合 */
    private FeatureSet client;

    /**
     * public 构造函数。
     * 由 UserAccount 注入 FeatureSet。
     */
    public ResponseCounts(FeatureSet client) {
      // Keeps the reference to the account's FeatureSet, so later feature loads are visible here.
      this.client = client;
    }

    /**
     * Package-level static setters let UserAccount write these private fields while exposing no
     * public setter.
     */
    static void setAllocationLimit(ResponseCounts responseCounts, int allocationLimit) {
      responseCounts.allocationLimit = allocationLimit;
    }

    static void setTotalCount(ResponseCounts responseCounts, int totalCount) {
      responseCounts.totalCount = totalCount;
    }
  }

  /**
   * 问卷权限。
   * create: 后端是否允许创建问卷。
   */
  public static class SurveyPermissions {

    /**
     * Defaults to true, and updateFrom passes true as the fallback for a missing create key, so
     * creation is turned off only by an explicit false.
     */
    private boolean createAllowed = true;

    private FeatureSet client;

    /**
     * public 构造函数。
     * 由 UserAccount 注入 FeatureSet。
     */
    public SurveyPermissions(FeatureSet client) {
      this.client = client;
    }

    static void setCreateAllowed(SurveyPermissions surveyPermissions,
                                 boolean createAllowed) {
      surveyPermissions.createAllowed = createAllowed;
    }

    /** 是否启用协作功能 */
    public boolean isCollaborationEnabled() {
      // Reads the shared FeatureSet at call time, so the answer follows the latest features loaded
      // by updateFrom.
      return client.isEnabled("collaboration");
    }

  }

  /**
   * Mutable group snapshot owned by one UserAccount and changed only through these static helpers;
   * a field keeps its previous value when a later update does not supply it.
   */
  static class GroupInfo {
    /** 当前用户在群组中的成员类型 */
    private String memberType;
    /** 群组 id */
    private String groupId;
    /** 群组名称 */
    private String groupName;
    /** 是否群组管理员 */
    private boolean admin;
    /** 是否在群组中 */
    private boolean inGroup;
    /** 群组 owner 邮箱 */
    private String ownerEmail;
    /** 群组 owner 姓名 */
    private String ownerFirstName;
    private String ownerLastName;
    /**
     * Built by buildFullName from the owner's username and names, only when an owner object is
     * present.
     */
    private String ownerFullName;
    /** 群组 owner 用户名 */
    private String ownerUsername;

    static String getMemberType(GroupInfo groupInfo) {
      return groupInfo.memberType;
    }

    /**
     * updateFrom checks this before reading the group section, so the group name and owner fields
     * stay unset unless is_in_group was true in this or an earlier call.
     */
    static boolean isInGroup(GroupInfo groupInfo) {
      return groupInfo.inGroup;
    }

    static String getOwnerFirstName(GroupInfo groupInfo) {
      return groupInfo.ownerFirstName;
    }

    static String getOwnerLastName(GroupInfo groupInfo) {
      return groupInfo.ownerLastName;
    }

    static String getOwnerUsername(GroupInfo groupInfo) {
      return groupInfo.ownerUsername;
    }

    static void setMemberType(GroupInfo groupInfo, String memberType) {
      groupInfo.memberType = memberType;
    }

    static void setGroupId(GroupInfo groupInfo, String groupId) {
      groupInfo.groupId = groupId;
    }

    static void setAdmin(GroupInfo groupInfo, boolean admin) {
      groupInfo.admin = admin;
    }

    static void setInGroup(GroupInfo groupInfo, boolean inGroup) {
      groupInfo.inGroup = inGroup;
    }

    static void setGroupName(GroupInfo groupInfo, String groupName) {
      groupInfo.groupName = groupName;
    }

    static void setOwnerEmail(GroupInfo groupInfo, String ownerEmail) {
      groupInfo.ownerEmail = ownerEmail;
    }

    static void setOwnerFirstName(GroupInfo groupInfo, String ownerFirstName) {
      groupInfo.ownerFirstName = ownerFirstName;
    }

    static void setOwnerLastName(GroupInfo groupInfo, String ownerLastName) {
      groupInfo.ownerLastName = ownerLastName;
    }

    static void setOwnerFullName(GroupInfo groupInfo, String ownerFullName) {
      groupInfo.ownerFullName = ownerFullName;
    }

    static void setOwnerUsername(GroupInfo groupInfo, String ownerUsername) {
      groupInfo.ownerUsername = ownerUsername;
    }

  }

  /**
   * These profile fields are overwritten on every updateFrom call from the core object.
   */
  private String userId;
  private String username;
  private String email;
  private String firstName;
  private String lastName;
  private String fullName;
  /** 邮箱验证状态 */
  private String emailVerificationStatus;
  /** 是否订阅邮件简报 */
  private boolean subscribedToNewsletter;

  /**
   * 语言设置（解析自 account_info.language）。
   * 未配置时默认英文。
   */
  private LanguageSetting language = new LanguageSetting(LanguageSetting.Language.English.getId());
  /** 用户计划类型 */
  private Plan plan = Plan.createPlan(1, null, false, "");

  /**
   * 账户支持的功能特性集合（解析自 account_info.features）。
   * 供判断功能是否可用。
   */
  public final FeatureSet features = new FeatureSet();

  /**
   * Field initialisers run in declaration order, so features must stay declared above this line
   * and surveyPermissions, or a null FeatureSet would be passed in.
   */
  public final ResponseCounts responseCounts = new ResponseCounts(features);

  /** 问卷权限（解析自 account_info.user_permissions.survey） */
  public final SurveyPermissions surveyPermissions = new SurveyPermissions(features);

  /**
   * Created once and changed in place by updateFrom, unlike assetPermissions, rbacPermissions and
   * gptSettings, which are replaced by new objects when their section is present.
   */
  private GroupInfo group = new GroupInfo();

  /** 资源权限 */
  private AssetPermissions assetPermissions = new AssetPermissions();

  /** RBAC 权限（解析自 account_info.rbac.permissions） */
  private RbacPermissions rbacPermissions = new RbacPermissions();

  /**
   * All-false settings that stay in place unless the JSON contains a gpt object.
   */
  private GptSettings gptSettings = new GptSettings();

  /** 资源权限（image/theme/template） */
  public static class AssetPermissions {

    /**
     * Two flags read from one asset node; the no-argument form gives the all-false value used when
     * the node is absent.
     */
    public static class AssetPermission {
      /**  是否仅限使用库中资源 */
      public final boolean restrictToLibrary;

      /**  是否只能使用默认值 */
      public final boolean enforceDefault;

      AssetPermission(JSONObject json) {
        // optBoolean yields false for a missing key, so a partial node still parses without
        // throwing.
        restrictToLibrary = json.optBoolean("restrict_to_library");
        enforceDefault = json.optBoolean("enforce_default");
      }

      AssetPermission() {
        restrictToLibrary = false;
        enforceDefault = false;
      }
    }

    public final AssetPermission image;

    public final AssetPermission theme;

    public final AssetPermission template;

    /**
     * Each of the three asset kinds is parsed on its own, so a missing node affects only that
     * kind.
     */
    AssetPermissions(JSONObject assetPermissions) {
      image = parseAssetPermission(assetPermissions, "image");
      theme = parseAssetPermission(assetPermissions, "theme");
      template = parseAssetPermission(assetPermissions, "template");
    }

    /**
     * Used until updateFrom finds both asset_perms and its data object.
     */
    AssetPermissions() {
      image = new AssetPermission();
      theme = new AssetPermission();
      template = new AssetPermission();
    }

    /** 解析权限节点，不存在时返回默认值 */
    AssetPermission parseAssetPermission(JSONObject assetPermissions, String name) {
      // Example: data holding only image with restrict_to_library true gives image flags true and
      // false, while theme and template get the all-false default.
      JSONObject object = assetPermissions.optJSONObject(name);
      if (object != null) {
        return new AssetPermission(object);
      }
      return new AssetPermission();
    }
  }

  /** GPT 相关开关 */
  public static class GptSettings{
    /** 是否启用 GPT fine tuning */
    public final boolean fineTuningEnabled;
    /** 是否显示用户 fine tuning 控件 */
    public final boolean showUserFineTuningControl;
    /** 是否启用 GPT 问卷创建 */
    public final boolean surveyCreationEnabled;



    /**
     * Values go through locals because final fields must be assigned exactly once, which rules out
     * assigning them in the try and again in the catch.
     */
    public GptSettings(JSONObject gptSettings) {
      boolean enabled = false;
      boolean showUserControl = false;
      boolean surveyCreation = false;
      try {
        // getBoolean throws on a missing or non-boolean key and skips the remaining reads; with
        // fine tuning true and the show-control key missing, the result is true, false, false even
        // if survey creation is present.
        enabled = gptSettings.getBoolean("gpt_fine_tuning_enabled");
        showUserControl = gptSettings.getBoolean("gpt_show_user_fine_tuning_control");
        surveyCreation = gptSettings.getBoolean("gpt_survey_creation_enabled");
      } catch (JSONException e) {
        // The exception is logged and swallowed, so the constructor always completes with whatever
        // was read before the failure.
        Logger2.d(e);
      }

      fineTuningEnabled = enabled;
      showUserFineTuningControl = showUserControl;
      surveyCreationEnabled = surveyCreation;
    }
    public GptSettings() {
      fineTuningEnabled = false;
      showUserFineTuningControl = false;
      surveyCreationEnabled = false;
    }


  }

  /** RBAC 权限项集合 */
  public static class RbacPermissions{
    /**  是否可以管理团队 */
    public final boolean manageTeam;

    /**  是否可以查看用户 */
    public final boolean viewUsers;

    /**  是否可以查看团队概览 */
    public final boolean teamSummaryView;

    /**  是否可以邀请用户 */
    public final boolean usersInvite;

    /**  是否可以管理账号 */
    public final boolean manageAccounts;

    /**  是否允许使用 audience collector */
    public final boolean audienceCollector;

    /**  是否允许使用 email collector */
    public final boolean emailCollector;

    /**  是否允许使用 manual collector */
    public final boolean manualCollector;

    /**  是否允许使用 mobile SDK collector */
    public final boolean mobileSdkCollector;

    /**  是否允许使用 social collector */
    public final boolean socialCollector;

    /**  是否允许使用 text message collector */
    public final boolean textMessageCollector;

    /**  是否允许使用 weblink collector */
    public final boolean weblinkCollector;

    /**  是否允许使用 website collector */
    public final boolean websiteCollector;

    /**  匿名响应的默认设置 */
    public final String anonymousResponseCollector;

    /**  是否可以覆盖匿名响应设置 */
    public final boolean anonymousResponseOverrideCollector;

    /**  问卷设计权限级别 */
    public final String surveyDesign;

    /**  问卷分析权限级别 */
    public final String surveyAnalyze;

    /**
     * Uses the same locals-then-assign pattern as GptSettings, because every field here is final.
     */
    public RbacPermissions(JSONArray input) {
      // 默认值
      boolean manageTeam = false;
      boolean viewUsers = false;
      boolean teamSummaryView = false;
      boolean usersInvite = false;
      boolean manageAccounts = false;
      boolean audienceCollector = false;
      boolean emailCollector = false;
      boolean manualCollector = false;
      boolean mobileSdkCollector = false;
      boolean socialCollector = false;
      boolean textMessageCollector = false;
      boolean weblinkCollector = false;
      boolean websiteCollector = false;
      // These three string defaults are repeated in the no-argument constructor and in each
      // optString fallback below, so changing one means changing all three places.
      String anonymousResponseCollector = "none";
      boolean anonymousResponseOverrideCollector = false;
      String surveyDesign = "view_and_comment_only";
      String surveyAnalyze = "no_access";

      // Each array entry is handled on its own: an exception for one entry is logged and the loop
      // moves on, and a later entry with the same id overwrites an earlier one.
      for (int i = 0; i < input.length(); i++) {
        try {
          // getJSONObject throws for an element that is not an object, and getString does so when
          // $id is missing; either skips only this entry.
          final JSONObject jsonObject = input.getJSONObject(i);
          final String id = jsonObject.getString("$id");
          switch (id) {
            case "sm.features.settings.manage_team":
              // The five team and user ids use getBoolean, so a missing or non-boolean value
              // throws and leaves that flag at its earlier value.
              manageTeam = jsonObject.getBoolean("value");
              break;
            case "sm.features.users.view_users":
              viewUsers = jsonObject.getBoolean("value");
              break;
            case "sm.features.team_summary.view":
              teamSummaryView = jsonObject.getBoolean("value");
              break;
            case "sm.features.users.invite":
              usersInvite = jsonObject.getBoolean("value");
              break;
            case "sm.features.users.manage_accounts":
              manageAccounts = jsonObject.getBoolean("value");
              break;
            case "sm.features.collector.audience":
              // Collector and override ids use optBoolean instead, so an entry without a value
              // sets the flag to false even if an earlier entry set it to true.
              audienceCollector = jsonObject.optBoolean("value");
              break;
            case "sm.features.collector.email":
              emailCollector = jsonObject.optBoolean("value");
              break;
            case "sm.features.collector.manual":
              manualCollector = jsonObject.optBoolean("value");
              break;
            case "sm.features.collector.mobilesdk":
              mobileSdkCollector = jsonObject.optBoolean("value");
              break;
            case "sm.features.collector.social":
              socialCollector = jsonObject.optBoolean("value");
              break;
            case "sm.features.collector.textsms":
              textMessageCollector = jsonObject.optBoolean("value");
              break;
            case "sm.features.collector.weblink":
              weblinkCollector = jsonObject.optBoolean("value");
              break;
            case "sm.features.collector.website":
              websiteCollector = jsonObject.optBoolean("value");
              break;
            case "sm.features.responses.anon_default":
              // The fallback keeps the default text when the entry has no value.
              anonymousResponseCollector = jsonObject.optString("value", "none");
              break;
            case "sm.features.responses.anon_override":
              anonymousResponseOverrideCollector = jsonObject.optBoolean("value");
              break;
            case "sm.features.surveys.design":
              surveyDesign = jsonObject.optString("value", "view_and_comment_only");
              break;
            case "sm.features.surveys.analyze":
              surveyAnalyze = jsonObject.optString("value", "no_access");
              break;
            default:
              // 没有相关功能，不进行修改
              break;
          }
        } catch (JSONException e) {
          Logger2.d(e);
        }
      }
      // Example: an array with a manage_team entry valued true and a surveys.analyze entry without
      // a value gives manageTeam true, surveyAnalyze no_access, and defaults everywhere else.
      this.manageTeam = manageTeam;
      this.viewUsers = viewUsers;
      this.teamSummaryView = teamSummaryView;
      this.usersInvite = usersInvite;
      this.manageAccounts = manageAccounts;
      this.audienceCollector = audienceCollector;
      this.emailCollector = emailCollector;
      this.manualCollector = manualCollector;
      this.mobileSdkCollector = mobileSdkCollector;
      this.socialCollector = socialCollector;
      this.textMessageCollector = textMessageCollector;
      this.weblinkCollector = weblinkCollector;
      this.websiteCollector = websiteCollector;
      this.anonymousResponseCollector = anonymousResponseCollector;
      this.anonymousResponseOverrideCollector = anonymousResponseOverrideCollector;
      this.surveyDesign = surveyDesign;
      this.surveyAnalyze = surveyAnalyze;
    }

    /**
     * All-default permissions used until an rbac section with a permissions array arrives.
     */
    public RbacPermissions() {
      manageTeam = false;
      viewUsers = false;
      teamSummaryView = false;
      usersInvite = false;
      manageAccounts = false;
      audienceCollector = false;
      emailCollector = false;
      manualCollector = false;
      mobileSdkCollector = false;
      socialCollector = false;
      textMessageCollector = false;
      weblinkCollector = false;
      websiteCollector = false;
      anonymousResponseCollector = "none";
      anonymousResponseOverrideCollector = false;
      surveyDesign = "view_and_comment_only";
      surveyAnalyze = "no_access";
    }

    /**
     * Booleans are quoted like the strings in this text; updateFrom logs it after parsing.
     */
    @Override
    public String toString() {
      return "RbacPermissions{" +
          "manageTeam='" + manageTeam + '\'' +
          ", viewUsers='" + viewUsers + '\'' +
          ", teamSummaryView='" + teamSummaryView + '\'' +
          ", usersInvite='" + usersInvite + '\'' +
          ", manageAccounts='" + manageAccounts + '\'' +
          ", audienceCollector='" + audienceCollector + '\'' +
          ", emailCollector='" + emailCollector + '\'' +
          ", manualCollector='" + manualCollector + '\'' +
          ", mobileSDKCollector='" + mobileSdkCollector + '\'' +
          ", socialCollector='" + socialCollector + '\'' +
          ", textMessageCollector='" + textMessageCollector + '\'' +
          ", weblinkCollector='" + weblinkCollector + '\'' +
          ", websiteCollector='" + websiteCollector + '\'' +
          ", anonymousResponseCollector='" + anonymousResponseCollector + '\'' +
          ", anonymousResponseOverrideCollector='" + anonymousResponseOverrideCollector + '\'' +
          ", surveyDesign='" + surveyDesign + '\'' +
          ", surveyAnalyze='" + surveyAnalyze + '\'' +
          '}';
    }
  }

  public String getEmail() {
    return email;
  }

  public boolean isHipaaEnabled() {
    return hipaaEnabled;
  }

  /**
   * 是否启用 HIPAA
   */
  private boolean hipaaEnabled;
  /**
   * ssoEnabled comes from group_membership.is_sso and, like hipaaEnabled, keeps its earlier value
   * when its section is missing.
   */
  private boolean ssoEnabled;
  private String dataCenterRegionCode;

  /** 关联账号信息 */
  private JSONArray linkedAccounts;

  /** 计费相关信息 */
  private JSONObject billing;

  /** 账户开通时间 */
  private String dateJoined;
  /** 最后登录时间 */
  private String lastLoginDate;
  /** Seat request status */
  private ApiResponse seatRequestStatus;

  /**
   * package 构造函数：仅供内部创建空账号。
   * 通过 updateFrom 填充真实数据。
   */
  UserAccount() {
  }

  /**
   * Returns the value only when it is stored as an Integer: 12 gives 12, while the string 12, a
   * Double or a missing key gives -1.
   */
  private int optInt(JSONObject jsonObject, String key) {
    final Object result = jsonObject.opt(key);
    if (result != null && !(result instanceof String) && result instanceof Integer) {
      return (int) result;
    } else {
      return -1;
    }
  }

  /**
   * 从账号信息 JSON 更新账户内容。
   * 解析 core、features、权限、群组、计费等字段。
   */
  public UserAccount updateFrom(JSONObject accountInfo) {
    // updateFrom expects core, core.data_center and core.package to be present; they are
    // dereferenced without checks, so a missing one throws NullPointerException after the fields
    // before it have already been written.
    JSONObject core = accountInfo.optJSONObject("core");
    userId = core.optString("user_id");
    dataCenterRegionCode = core.optJSONObject("data_center").optString("data_center_region_code");
    username = JsonUtils.optStringOrDefault(core, "username", "");
    email = JsonUtils.optStringOrDefault(core, "email", "");
    firstName = JsonUtils.optStringOrDefault(core, "first_name", "");
    lastName = JsonUtils.optStringOrDefault(core, "last_name", "");
    emailVerificationStatus = core.optString("email_verification_status");
    // Built after the three name fields are read, because it derives from them.
    fullName = buildFullName(username, firstName, lastName);
    // features
    JSONObject featuresJson = accountInfo.optJSONObject("features");
    if (featuresJson != null) {
      features.loadFromJson(featuresJson);
    }

    JSONObject hipaaInfo = accountInfo.optJSONObject("hipaa");
    if (hipaaInfo != null) {
      // Changed only when a hipaa object is present.
      hipaaEnabled = hipaaInfo.optBoolean("is_hipaa_enabled");
    }
    JSONObject groupMembership = accountInfo.optJSONObject("group_membership");
    if (groupMembership != null) {
      GroupInfo.setAdmin(group, groupMembership.optBoolean("is_admin"));
      GroupInfo.setGroupId(group, groupMembership.optString("group_id"));
      ssoEnabled = groupMembership.optBoolean("is_sso");
      GroupInfo.setInGroup(group, groupMembership.optBoolean("is_in_group"));
      // isNull is true for both a missing key and JSON null, so the member type is set only when
      // the key holds a value and otherwise keeps any earlier value.
      if (!groupMembership.isNull("group_member_type")) {
        GroupInfo.setMemberType(group, groupMembership.optString("group_member_type"));
      }

    }

    // Group and owner details are read only when this call or an earlier one marked the user as in
    // a group.
    if (GroupInfo.isInGroup(group)) {
      JSONObject groupInfo = accountInfo.optJSONObject("group");
      if (groupInfo != null) {
        GroupInfo.setGroupName(group, groupInfo.optString("group_name"));
        JSONObject ownerInfo = groupInfo.optJSONObject("owner");
        if (ownerInfo != null) {
          GroupInfo.setOwnerEmail(group, ownerInfo.optString("email"));
          GroupInfo.setOwnerUsername(group, ownerInfo.optString("username"));
          GroupInfo.setOwnerFirstName(group, ownerInfo.optString("first_name"));
          GroupInfo.setOwnerLastName(group, ownerInfo.optString("last_name"));
          // The owner's full name follows the same rules as the user's, through buildFullName.
          GroupInfo.setOwnerFullName(group, buildFullName(GroupInfo.getOwnerUsername(group), GroupInfo.getOwnerFirstName(group),
              GroupInfo.getOwnerLastName(group)));
        }
      }
    }

    // Read after features are loaded above, so it reflects this call's features.
    final boolean ofPowerCasual = features.isEnabled("power_casual_experience");

    JSONObject packageInfo = core.optJSONObject("package");
    // optString turns a numeric id such as 42 into text; a missing or non-integer id gives text
    // that parseInt rejects with NumberFormatException.
    int userPlanId = Integer.parseInt(packageInfo.optString("package_id"));
    String userPlanName = packageInfo.optString("package_name");

    // Rebuilt on every call from the package id, the member type recorded above and the
    // power-casual flag, so all three must be set before this line.
    plan = Plan.createPlan(userPlanId, GroupInfo.getMemberType(group), ofPowerCasual, userPlanName);

    JSONObject userPermissions = accountInfo.optJSONObject("user_permissions");
    if (userPermissions != null) {
      JSONObject surveyPermissionsInfo = userPermissions.optJSONObject("survey");
      if (surveyPermissionsInfo != null) {
        // Changed only when user_permissions.survey exists; otherwise the previous value stays.
        SurveyPermissions.setCreateAllowed(surveyPermissions, surveyPermissionsInfo.optBoolean("create", true));
      }
    }

    JSONObject responseCountsInfo = accountInfo.optJSONObject("responses_counts");
    if (responseCountsInfo != null) {
      // Changed only when responses_counts exists, with optInt turning each missing or non-Integer
      // field into -1.
      ResponseCounts.setTotalCount(responseCounts, optInt(responseCountsInfo, "total_count"));
      ResponseCounts.setAllocationLimit(responseCounts, optInt(responseCountsInfo, "allocation_limit"));

    }

    JSONObject languageInfo = core.optJSONObject("language");
    // Replaced on every call; a missing language object passes null, which gives English.
    language = new LanguageSetting(languageInfo);

    // optBoolean gives false when the key is missing, so this is overwritten every call.
    subscribedToNewsletter = core.optBoolean("subscribed_to_newsletter");

    // linkedAccounts and billing become null when absent, replacing earlier values.
    linkedAccounts = accountInfo.optJSONArray("linked_accounts");

    billing = accountInfo.optJSONObject("billing");

    dateJoined = core.optString("date_joined");
    lastLoginDate = core.optString("last_login_date");

    JSONObject assetPermissionJSON = accountInfo.optJSONObject("asset_perms");
    if (assetPermissionJSON != null) {
      final JSONObject assetPermissionDataJSON = assetPermissionJSON.optJSONObject("data");
      if (assetPermissionDataJSON != null) {
        // Replaced only when both asset_perms and its data object exist; otherwise the last parsed
        // or default value stays.
        assetPermissions = new AssetPermissions(assetPermissionDataJSON);
      }

    }
    {
      JSONObject seatRequestStatusJSON = accountInfo.optJSONObject("seat_request_status");
      if (seatRequestStatusJSON != null) {
        // Keeps its earlier value, possibly null, when the section is absent.
        seatRequestStatus = new ApiResponse(seatRequestStatusJSON);
      }
    }
    {
      // RBAC 权限解析
      JSONObject rbacPermissions = accountInfo.optJSONObject("rbac");
      if (rbacPermissions != null) {
        JSONArray permissionsJSON = rbacPermissions.optJSONArray("permissions");
        if (permissionsJSON != null) {
          // this is needed because the local JSONObject in this block has the same name as the
          // field.
          this.rbacPermissions = new RbacPermissions(permissionsJSON);
        }
      }
    }
    {
      // GPT 设置解析
      JSONObject gptSettings = accountInfo.optJSONObject("gpt");
      if (gptSettings!=null){
        // this is needed here as well, because the local JSONObject shares the field's name.
        this.gptSettings = new GptSettings(gptSettings);
      }
    }
    Logger2.debug(
            "USER - id: " + userId + ", name: "+ username + ", email: " + email+ ", linked accounts: " + (linkedAccounts != null ? linkedAccounts.toString() : ""));
    Logger2.debug(
            "userPlan: " + plan.describe() + ", groupMemberType: " + GroupInfo.getMemberType(group) + ", ofPowerCasual: " + ofPowerCasual);
    // The block-local name is out of scope here, so this logs the field through
    // RbacPermissions.toString.
    Logger2.debug("rbac permission: %s",rbacPermissions);
    // Returns the same instance so a caller can create and fill an account in one expression.
    return this;
  }

  /**
   * 根据 username/first/last 组装显示用全名。
   * 缺省时回退到 username。
   */
  private String buildFullName(String username, String firstName, String lastName) {
    // The text null counts as empty. Examples: empty first name gives the username, first A with
    // last null gives A, and first A with last B gives A B.
    if (TextUtils.isEmpty(firstName) || "null".equals(firstName)) {
      return username;
    } else {
      if (TextUtils.isEmpty(lastName) || "null".equals(lastName)) {
        return firstName;
      }
    }
    return firstName + " " + lastName;
  }

  public LanguageSetting getLanguage() {
    return language;
  }

  public String getUserId() {
    return userId;
  }

  public String getUsername() {
    return username;
  }

  public Plan getPlan() {
    return plan;
  }
}
