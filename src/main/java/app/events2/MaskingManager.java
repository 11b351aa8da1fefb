/*
 * Resolves the masking rule for a view by finding the screen rules that apply to its activity and
 * matching a description of the view against them, and loads per-screen mask, unmask and encrypt
 * view rules from the remote configuration's "sensitiveData"/"android" section. The shared screens
 * map is keyed by simple screen name and gets its "defaultScreen" entry in the constructor. A
 * lookup runs from createViewProperty through findActivity, findScreenForActivity and findScreen
 * to the screen's matchRule. findViewProperty walks a view's subtree with MaskTraversal when the
 * view's own rule doesn't settle the result.
 */
package app.events2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import agent.core.MaskRule;
import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.log.Logger;
import app.log.LoggerProvider;
import app.permission.ViewStackManager;
import app.viewscan.ViewTraversal;
import app.viewscan.ViewUtils;
import common.util.GeneralUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MaskingManager implements ViewPropertyResolver, FeatureSource {
  public static final Logger LOG = LoggerProvider.createLogger(MaskingManager.class);

  /**
   * Group name given to encryptRule and used as the fallback group name in parseViewRules.
   */
  private static final String DEFAULT_GROUP = "key1";

  /**
   * Preset rules built positionally; defaultRule is the fallback result of findViewProperty and
   * MaskTraversal, maskRule, unmaskRule and encryptRule seed the parsed view lists, and
   * defaultMaskRule describes every looked-up view.
   */
  public static final MaskRule defaultRule       = new MaskRule(MaskRule.TouchMode.DISPLAY, 1, false, null, false, false, false, null, null, null);
  public static final MaskRule maskRule          = new MaskRule(MaskRule.TouchMode.DISPLAY, 1, false, null, true, false, false, null, null, null);
  public static final MaskRule maskEncryptRule   = new MaskRule(MaskRule.TouchMode.DISPLAY, 1, false, null, true, true, false, null, null, null);
  public static final MaskRule unmaskRule        = new MaskRule(MaskRule.TouchMode.DISPLAY, 1, false, null, false, false, true, null, null, null);
  public static final MaskRule encryptRule       = new MaskRule(MaskRule.TouchMode.DISPLAY, 1, false, DEFAULT_GROUP, true, false, false, null, null, null);
  public static final MaskRule defaultMaskRule   = new MaskRule(MaskRule.TouchMode.DISPLAY, 5, false, null, true, false, false, null, null, null);

  /**
   * Reassigned from includeVisibleBoundsFallback on each loadFeatures call, before the
   * empty-section check, and reported by isEnabled.
   */
  public boolean visibleBoundsFallback;
  public final ViewStackManager viewStack;
  /**
   * Keyed by simple screen name; loadFeatures replaces entries by name, so a configured screen
   * named "defaultScreen" replaces the default entry.
   */
  public final Map<String, SensitiveScreenRules> screens;
  /**
   * Held weakly so the manager does not keep the context alive; loadFeatures needs it to turn
   * configured id strings into view ids.
   */
  public final WeakReference<Context> contextRef;
  public final ViewTraversal viewTraverser;

  public MaskingManager(ViewStackManager viewStack, Context context, ViewTraversal viewTraverser) {
    visibleBoundsFallback = false;
    this.contextRef = new WeakReference<>(context);
    this.screens = new HashMap<>();
    // The default screen starts at level 2 until a configured "mode" overrides it.
    this.screens.put("defaultScreen", new SensitiveScreenRules("defaultScreen", 2, null, null, null, false, 0));

    this.viewTraverser = viewTraverser;
    this.viewStack = viewStack;
  }

  /**
   * The screen comes from the view's own activity, then from the activity of its first child, then
   * from "defaultScreen". The view is described with defaultMaskRule, whose mode 5 passes both
   * mode checks in createViewInfo, so the content description and class simple name are always
   * captured.
   */
  @Override
  public MaskRule createViewProperty(View view, String path, boolean virtual) {
    SensitiveScreenRules screen = null;
    if (view != null) {
      Activity activity = findActivity(view.getContext());
      if (activity != null) {
        screen = findScreenForActivity(activity);
      }

      // Only the first child is tried, one level down, and only when the view's own context led to
      // no known screen.
      if (screen == null && view instanceof ViewGroup) {
        ViewGroup vg = (ViewGroup) view;
        // fall back to the context of the first child
        if (vg.getChildCount() > 0) {
          View firstChild = vg.getChildAt(0);
          activity = findActivity(firstChild.getContext());
          if (activity != null) {
            screen = findScreenForActivity(activity);
          }
        }
      }

      if (screen == null) {
        screen = screens.get("defaultScreen");
      }
    }
    else {
      screen = screens.get("defaultScreen");
    }
    return screen.matchRule(createViewInfo(view, path, defaultMaskRule, virtual), view.getClass());
  }

  @Override
  public MaskRule getViewProperty(View view) {
    return createViewProperty(view, null, false);
  }

  /**
   * A fullMask rule returns the view with defaultRule and skips the walk; a matchAll rule that is
   * not strict returns the view with its own rule. Otherwise the subtree is walked. A replaced
   * firstMatch always carries a matchAll rule and wins. If firstMatch was never replaced,
   * secondMatch is returned: either the last strict match seen or the view with defaultRule,
   * unless defaultRule itself has matchAll set.
   */
  @Override
  public Pair<WeakReference<View>, MaskRule> findViewProperty(View view, String selector) {
    MaskRule rule = createViewProperty(view, selector, false);
    if (rule.fullMask) {
      return new Pair<WeakReference<View>, MaskRule>(new WeakReference<>(view), defaultRule);
    }
    if (rule.matchAll) {
      if (!rule.strictMatch) {
        return new Pair<WeakReference<View>, MaskRule>(new WeakReference<>(view), rule);
      }
    }
    MaskTraversal traversal = new MaskTraversal(view, selector);
    viewTraverser.walk(view, traversal);
    if (!traversal.firstMatch.second.matchAll) {
      return traversal.secondMatch;
    }

    return traversal.firstMatch;
  }

  /**
   * The order matters: the fallback flag and the default level are applied before the context
   * check, so they take effect even when the context has been collected and no screens are parsed.
   */
  @Override
  public void loadFeatures(RemoteConfig config) {
    final RemoteConfig safe = config.section("sensitiveData").section("android");

    visibleBoundsFallback = safe.getBoolean("includeVisibleBoundsFallback", Boolean.FALSE);
    if (safe.size() == 0) {
      LOG.log('d', "android isn’t configured");
      return;
    }

    Object modeStr = safe.get("mode");
    LOG.log('d', "DefaultMaskingMode = %s", modeStr);
    int defMode = parseMaskingMode(String.valueOf(modeStr), 2);
    this.screens.get("defaultScreen").level = defMode;

    final Context context = this.contextRef.get();
    if (context == null) {
      LOG.log('s', "cant parse config with null context");
      return;
    }

    // drop rules that came from a previous configuration
    for (Map.Entry<String, SensitiveScreenRules> entry : this.screens.entrySet()) {
      // Locks the rule collection itself, so code that locks the same collection does not see it
      // half-filtered.
      synchronized (entry.getValue().rules) {
        Iterator<MaskViewProperty> viewRuleIterator = entry.getValue().rules.iterator();
        while (viewRuleIterator.hasNext()) {
          MaskViewProperty next = viewRuleIterator.next();
          if (next.isPrimary) {
            viewRuleIterator.remove();
          }
        }
      }
    }

    Collection screenMaps = safe.getList("screens", Collections.emptyList());

    LOG.log('d', "working on screens %s", screens);
    for (Map screenMap : (Collection<Map>) screenMaps) {
      // A package-qualified name such as "com.x.LoginActivity" becomes "LoginActivity"; a missing
      // name becomes the text "null" through String.valueOf.
      String name = toSimpleName(String.valueOf(screenMap.get("name")));
      Object mode = screenMap.get("mode");
      String strategyName = String.valueOf(screenMap.get("mask_strategy"));
      int strategy = 0;
      // String.valueOf turns a missing key into "null", so only an explicitly empty value takes
      // this branch; any other unknown text logs a warning and keeps strategy 0.
      if (TextUtils.isEmpty(strategyName)) {
        LOG.log('w', "Failed to getMaskStrategy with empty value");
      }
      else {
        Integer strategyLevel = SensitiveScreenRules.typeLevels.get(strategyName);
        if (null != strategyLevel) {
          strategy = strategyLevel;
        }
        else {
          LOG.log('w', "Failed to getMaskStrategy with %s value", strategyName);
        }
      }
      // A missing mode arrives as "null", which is not empty, so it goes through the levelByName
      // lookup and becomes defMode only if that text is not a key.
      int screenMode = parseMaskingMode(String.valueOf(mode), defMode);
      // Each call returns null when the key is absent or its list is empty; only encrypt entries
      // may set their own "group".
      Collection<MaskViewProperty> unmaskViews = parseViewRules(context, screenMap, "unmask_views", false, unmaskRule);
      Collection<MaskViewProperty> maskViews = parseViewRules(context, screenMap, "mask_views", false, maskRule);

      Collection<MaskViewProperty> encryptViews = parseViewRules(context, screenMap, "encrypt_views", true, encryptRule);


      Boolean excludeOnSwipe = Boolean.FALSE;
      Object excludeOnSwipeValue = screenMap.get("excludeOnSwipe");
      if (excludeOnSwipeValue instanceof Boolean) {
        excludeOnSwipe = (Boolean) excludeOnSwipeValue;
      }
      // Copied after the removal loop, so these are the existing screen's surviving rules, added
      // to the rebuilt screen before it replaces the old entry.
      List<MaskViewProperty> primaryRules = new ArrayList<>();
      if (this.screens.containsKey(name)) {
        primaryRules.addAll(this.screens.get(name).rules);
      }
      SensitiveScreenRules screenRules = new SensitiveScreenRules(name, screenMode, unmaskViews, maskViews, encryptViews, excludeOnSwipe, strategy);
      screenRules.addRules(primaryRules);

      screens.put(name, screenRules);
    }
  }

  /**
   * Strips any package prefix, then falls back to the default screen's level when no screen
   * matches.
   */
  @Override
  public int getLevel(String activityScreenName) {
    SensitiveScreenRules screen = findScreen(toSimpleName(activityScreenName));
    if (null != screen) {
      return screen.getLevel();
    }

    screen = screens.get("defaultScreen");
    return screen.getLevel();
  }

  /**
   * Looks the name up as given, without stripping a prefix; an empty name gets a fresh rule set
   * with the default level and no view rules instead of the shared default entry.
   */
  @Override
  public SensitiveScreenRules getViewRule(String activity) {
    if (TextUtils.isEmpty(activity)) {
      LOG.log('s', "try to get activity with null");
      return new SensitiveScreenRules("", this.screens.get("defaultScreen").getLevel(), null, null, null, false, 0);
    }
    if (screens.containsKey(activity)) {
      return screens.get(activity);
    }
    return screens.get("defaultScreen");
  }
  @Override
  public Collection<Integer> getValues() {
    return RemoteConfig.DEFAULT_VALUES;
  }

  @Override
  public boolean isEnabled() {
    return visibleBoundsFallback;
  }
  /**
   * Unlike getLevel, an unknown screen yields null rather than the default screen's value.
   */
  @Override
  public Integer getIndex(String activity) {
    SensitiveScreenRules screen = findScreen(toSimpleName(activity));
    return (screen != null ? screen.mode : null);
  }
  /**
   * The name is used as given, and an unknown screen counts as not ignored.
   */
  @Override
  public boolean isIgnored(String activityScreenName) {
    SensitiveScreenRules screen = findScreen(activityScreenName);
    if (null == screen) {
      return false;
    }
    return screen.strict;
  }
  /**
   * The resource entry name is read only for virtual views that have an id; the description only
   * for mode 3 or 5; the class name only for mode 4 or 5. A non-empty selectorOverride replaces
   * the path, and a null path becomes "". The class path is always empty.
   */
  public static MaskViewProperty createViewInfo(View view, String path, MaskRule defaultRule, boolean virtual) {
    int id = view.getId();
    String name = null;
    if (virtual && view.getId() != View.NO_ID) {
      name = ViewUtils.resourceEntryName(view);
    }

    CharSequence description = null;
    if (defaultRule.mode == 3 || defaultRule.mode == 5) {
      description = view.getContentDescription();
    }
    if (!TextUtils.isEmpty(defaultRule.selectorOverride)) {
      path = defaultRule.selectorOverride;
    } else if (path == null) {
      path = "";
    }

    List<String> classPath = Collections.emptyList();

    String viewClassName = null;
    if (defaultRule.mode == 4 || defaultRule.mode == 5) {
      viewClassName = view.getClass().getSimpleName();
    }
    int hash = view.hashCode();
    return new MaskViewProperty(id, name, description, path, classPath, viewClassName, hash, defaultRule);
  }

  /**
   * Turns each entry of the named list into a primary MaskViewProperty whose rule starts as a copy
   * of defRule. Returns null when the key is absent or the list is empty, but an empty list when
   * every entry is skipped.
   */
  public final Collection<MaskViewProperty> parseViewRules(Context context, Map<String, Collection<Map<String, Object>>> screenMap, String viewType, boolean constantGroup, MaskRule defRule) {
    Collection<Map<String, Object>> items = screenMap.get(viewType);
    List<MaskViewProperty> viewProps = new ArrayList<>();
    if (items != null) {
      if (!items.isEmpty()) {
        for (Map<String, Object> item : items) {
          String id = null;
          int viewId = View.NO_ID;
          if (item.containsKey("id")) {
            id = String.valueOf(item.get("id"));
            viewId = ViewUtils.getViewId(context, id);
          }

          String accLabel = null;
          if (item.containsKey("accLabel")) {
            accLabel = String.valueOf(item.get("accLabel"));
          }
          String selector = null;
          if (item.containsKey("selector")) {
            selector = String.valueOf(item.get("selector"));
          }
          List path = null;
          if (item.containsKey("path")) {
            path = (List) item.get("path");
          }
          String className = null;
          if (item.containsKey("className")) {
            className = String.valueOf(item.get("className"));
          }

          MaskRule.Builder builder = new MaskRule.Builder();
          builder.touchMode = defRule.touchMode;
          builder.ignoreSwipe = defRule.ignoreSwipe;
          builder.matchAll = defRule.matchAll;
          builder.groupName = defRule.groupName;
          builder.mode = defRule.mode;

          if (defRule.omitAnalytics) {
            builder.omitAnalytics = true;
          }
          // A full-mask rule never keeps matchAll, whatever defRule holds.
          if (defRule.fullMask) {
            builder.fullMask = true;
            builder.matchAll = false;
          }
          if (defRule.strictMatch) {
            builder.strictMatch = true;
          }
          // A non-empty group starts a new builder, so the touch mode, mode, swipe and analytics
          // settings copied from defRule above are dropped for that entry.
          if (constantGroup && item.containsKey("group")) {
            String groupName = String.valueOf(item.get("group"));
            if (!TextUtils.isEmpty(groupName)) {
              // a named group starts from a fresh rule
              builder = new MaskRule.Builder();
              builder.groupName = groupName;
              if (TextUtils.isEmpty(groupName)) {
                builder.groupName = DEFAULT_GROUP;
              }
            }
          }


          // Accepts a Boolean or a String such as "true"; this can only turn omitAnalytics on,
          // never clear a value inherited from defRule.
          if (item.containsKey("omitAnalytics")) {
              Object omitAnalyticsValue = item.get("omitAnalytics");
              Boolean value = Boolean.FALSE;
              if (omitAnalyticsValue instanceof Boolean) {
                  value = (Boolean) omitAnalyticsValue;
              }
              else if (omitAnalyticsValue instanceof String) {
                  value = Boolean.parseBoolean(String.valueOf(omitAnalyticsValue));
              }
              if (value) {
                  builder.omitAnalytics = true;
              }
          }
          // The value is upper-cased before the enum lookup, so "display" becomes DISPLAY; unknown
          // text falls back to NONE instead of failing the parse.
          if (item.containsKey("touchMode")) {
            MaskRule.TouchMode touchModeValue = MaskRule.TouchMode.NONE;
            try {
              touchModeValue = MaskRule.TouchMode.valueOf(String.valueOf(item.get("touchMode")).toUpperCase());
            } catch (Throwable ignored) {}
            builder.touchMode = touchModeValue;
          }
          // An entry is kept only if it has a resolved id, an accLabel, a selector or a className;
          // a path alone, or an id that resolves to NO_ID, does not keep it.
          if (View.NO_ID == viewId && TextUtils.isEmpty(accLabel) && TextUtils.isEmpty(selector) && TextUtils.isEmpty(className)) {
            continue;
          }
          MaskViewProperty viewInfo = new MaskViewProperty(viewId, id, accLabel, selector, path, className, builder.build(), true);
          viewProps.add(viewInfo);
        }
        return viewProps;
      }
    }
    return null;
  }

  public final SensitiveScreenRules findScreenForActivity(Activity activity) {
    // The entry tracked by the view stack is tried first, then the activity's local class name, then
    // its class simple name.
    String name = (String) ((Pair) GeneralUtils.lastOrDefault(this.viewStack.activeFragments, ViewStackManager.DEFAULT_ENTRY)).first;
    SensitiveScreenRules screen = findScreen(name);
    if (screen != null) {
      return screen;
    }
    // The local class name is relative to the app package, so "ui.LoginActivity" becomes
    // "LoginActivity", while a nested "Outer$Inner" has no dot and stays as is; the next step's
    // simple name would give "Inner".
    name = toSimpleName(activity.getLocalClassName());
    screen = findScreen(name);
    if (screen != null) {
      return screen;
    }
    name = getActivityClassName(activity);
    screen = findScreen(name);
    if (screen != null) {
      return screen;
    }
    return null;
  }

  /**
   * An exact key match only, with no prefix stripping; an empty name returns null.
   */
  public SensitiveScreenRules findScreen(String name) {
    if (TextUtils.isEmpty(name)) {
      LOG.log('d', "try to get activity with null");
      return null;
    }
    if (screens.containsKey(name)) {
      return screens.get(name);
    }
    return null;
  }

  /**
   * Follows getBaseContext through ContextWrapper layers and checks at most ten contexts, depths 0
   * to 9; a context that is neither an Activity nor a wrapper ends the search with null.
   */
  public final Activity findActivity(Context context) {
    if (context == null) {
      return null;
    }
    // unwrap at most 10 levels of context wrappers
    int maxDepth = 10;
    int i = 0;
    do {
      if (i++ >= maxDepth) return null;
      if (context instanceof Activity) return (Activity) context;
      if (context instanceof ContextWrapper) {
        context = ((ContextWrapper) context).getBaseContext();
        continue;
      }
      return null;
    }
    while (true);
  }

  public static String getActivityScreenName(Activity activity) {
    return toSimpleName(activity.getLocalClassName());
  }

  public static String getActivityClassName(Activity activity) {
    return activity.getClass().getSimpleName();
  }

  /**
   * Keeps the text after the last dot only when that dot is past the first character: "a.b.C"
   * gives "C", ".Main" stays ".Main", and "a." gives "".
   */
  public static String toSimpleName(String name) {
    if (TextUtils.isEmpty(name)) {
      return name;
    }
    int lastDot = name.lastIndexOf(".");
    if (lastDot > 0) {
      name = name.substring(lastDot + 1);
    }
    return name;
  }
  /**
   * True only when there is a match and it carries a rule.
   */
  public static boolean hasRule(Pair<WeakReference<View>, MaskRule> match) {
    return match != null && match.second != null;
  }

  /**
   * Empty or unknown names log a warning and return defaultLevel instead of failing.
   */
  public final int parseMaskingMode(String mode, int defaultLevel) {
    if (TextUtils.isEmpty(mode)) {
      LOG.log('w', "Failed to getMaskingMode with empty value");
      return defaultLevel;
    }
    Integer level = SensitiveScreenRules.levelByName.get(mode);
    if (null != level) {
      return level;
    }
    LOG.log('w', "Failed to getMaskingMode with %s value", mode);
    return defaultLevel;
  }

  /**
   * Collects matches during a subtree walk: the first non-strict matchAll rule in firstMatch,
   * which stops the walk, and the latest strict matchAll rule in secondMatch. Both start as the
   * root view with defaultRule.
   */
  public class MaskTraversal extends ViewTraversal.SimpleVisitor {
    public Pair<WeakReference<View>, MaskRule> firstMatch;
    public Pair<WeakReference<View>, MaskRule> secondMatch;
    public String selector;

    public MaskTraversal(View view, String selector) {
      this.firstMatch = new Pair<WeakReference<View>, MaskRule>(new WeakReference<>(view), defaultRule);
      this.secondMatch = new Pair<WeakReference<View>, MaskRule>(new WeakReference<>(view), defaultRule);
      this.selector = selector;
    }

    /**
     * Full-mask and non-matchAll views let the walk continue; each strict match overwrites
     * secondMatch, so the last one visited is kept.
     */
    @Override
    public ViewTraversal.VisitResult onView(View v) {
      final ViewTraversal.VisitResult continueWalk = ViewTraversal.VisitResult.Continue;
      final MaskRule rule = createViewProperty(v, selector, false);
      if (rule.fullMask) {
        return continueWalk;
      }
      if (!rule.matchAll) {
        return continueWalk;
      }
      if (rule.strictMatch) {
        secondMatch = new Pair<WeakReference<View>, MaskRule>(new WeakReference<>(v), rule);
        return continueWalk;
      }
      else {
        firstMatch = new Pair<WeakReference<View>, MaskRule>(new WeakReference<>(v), rule);
      }
      return ViewTraversal.VisitResult.Stop;
    }
  }
}
