/*
 * Builds a ViewInfo for touch, key and alert-dialog events and stores it on the event. For touch
 * and key events, describeView walks from the target view with SelectorViewVisitor to build an id
 * path and a class path. It then looks up the mask rule for that path and derives the password,
 * masked and hidden-caption values, moving the touch point when the view is hidden. For alerts,
 * DialogViewVisitor walks the dialog root and collects visible, unmasked texts ordered by screen
 * top, from which a title and at most one description are taken. Other event kinds pass through
 * unchanged, and a missing ViewInfo makes process discard the event.
 */
package app.capture;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.NavigableMap;
import java.util.TreeMap;

import agent.core.MaskRule;
import app.device.Point2;
import app.core.config.RemoteConfig;
import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler.EventKind;
import app.events.UiEventType;
import app.events2.MaskingManager;
import app.events2.SensitiveScreenRules;
import app.events2.ViewPropertyResolver;
import app.log.Logger;
import app.log.LoggerProvider;
import app.permission.ResultLookup;
import app.resolve.TagResolver;
import app.viewscan.ViewInfo;
import app.viewscan.ViewTraversal;
import app.viewscan.ViewUtils;

public class ViewInfoProcessor extends EventProcessor {
    public final static Logger LOG = LoggerProvider.createLogger(ViewInfoProcessor.class);
    public final static String TAG = ViewInfoProcessor.class.getSimpleName();
    public final ViewPropertyResolver viewLookup;
    public ViewTraversal treeWalker;
    /**
     * When true, a view without its own content description borrows one from a nearby ancestor
     * through findContentDescription.
     */
    public boolean useParentDescription;
    public ViewTraversal dialogWalker;
    public TagResolver tagResolver;

    /**
     * Pushes each visited view into two path builders and records whether any visited view's
     * property is focusable. In selector mode the builders are reset at the first interactive
     * view, so views pushed before it are dropped from both paths.
     */
    public static class SelectorViewVisitor extends ViewTraversal.SimpleVisitor {

        public final boolean selectorMode;
        public final ViewPropertyResolver viewLookup;
        public final ViewPathBuilder idPathBuilder;
        public final ViewPathBuilder classPathBuilder;
        public boolean initialized = false;
        public boolean hasFocusable = false;

        public SelectorViewVisitor(boolean selectorMode, ViewPropertyResolver viewLookup, ResultLookup context) {
            this.selectorMode = selectorMode;
            this.viewLookup = viewLookup;
            // The id path always uses the fixed id and class_name attributes, while the class path
            // follows the settings read from the remote configuration resolved from context.
            SelectorConfig defaultSettings = new SelectorConfig(Integer.MAX_VALUE, Arrays.asList("id", "class_name"));
            idPathBuilder = new ViewPathBuilder(false, false, true, defaultSettings);
            SelectorConfig config = SelectorConfig.fromRemoteConfig((RemoteConfig) context.resolve(11));
            classPathBuilder = new ViewPathBuilder(false, false, true, config);
        }

        @Override
        public ViewTraversal.VisitResult onView(View view) {
            ViewParent parent = view.getParent();
            // The view == parent test also stops a view that reports itself as its own parent,
            // which would otherwise be visited again.
            if (parent == null || !(parent instanceof ViewGroup) || view == parent) {
                // top of the view hierarchy reached
                LOG.log('d', "SelectorViewVisitor: stopping traversal on view %s", view);
                return ViewTraversal.VisitResult.Stop;
            }
            boolean isClickable = ViewUtils.isInteractive(view);

            // The reset happens at most once per visitor. Without selector mode it never happens,
            // so the paths keep every visited view.
            if (!initialized) {
                if (selectorMode && isClickable) {
                    initialized = true;
                    idPathBuilder.reset();
                    classPathBuilder.reset();
                }
            }
            MaskRule maskRule = viewLookup.createViewProperty(view, null, false);
            // hasFocusable only ever turns on, so one focusable view anywhere on the walk is
            // enough.
            if (maskRule.focusable) {
                hasFocusable = true;
            }
            idPathBuilder.pushView(view);
            classPathBuilder.pushView(view);
            return ViewTraversal.VisitResult.Continue;
        }
    }

    public ViewInfoProcessor(ResultLookup context, ViewTraversal treeWalker, ViewTraversal dialogWalker, boolean useParentDescription) {
        viewLookup = (ViewPropertyResolver) context.resolve(7);
        this.treeWalker = treeWalker;
        this.dialogWalker = dialogWalker;
        this.context = context;
        // tagResolver may come back null, and describeView then reports no tag name.
        tagResolver = (TagResolver) context.resolve(16);
        this.useParentDescription = useParentDescription;
    }

    @Override
    public ProcessResult process(EventInfo eventContext, EventKind type) {
        ViewInfo vInfo = null;
        switch (type) {
            // Touch events build selectors in selector mode; key events keep the full walked path.
            case Touch:
                if (eventContext.targetView != null) {
                    vInfo = describeView(eventContext.targetView, eventContext, true);
                }
                break;
            case Key:
                if (eventContext.targetView != null) {
                    vInfo = describeView(eventContext.targetView, eventContext, false);
                }
                break;
            case Dialog:
                // Dialog events of any type other than Alert leave vInfo null and are discarded
                // below.
                if (UiEventType.Alert == eventContext.eventType) {
                    DialogViewVisitor dialogVisitor;
                    // With a fragment name, the activity and fragment rules are merged before the
                    // walk.
                    if (TextUtils.isEmpty(eventContext.fragmentName)) {
                        dialogVisitor = new DialogViewVisitor(eventContext.activityName);
                    } else {
                        dialogVisitor = new DialogViewVisitor(eventContext.activityName, eventContext.fragmentName);
                    }
                    dialogWalker.walk(eventContext.rootView, dialogVisitor);
                    // When no DialogTitle view was found, this removes the topmost text to use as
                    // the title, so it cannot also become the description.
                    dialogVisitor.fillDialogTitle();
                    CharSequence dialogTitle = dialogVisitor.dialogTitle;
                    CharSequence description = null;
                    String safeTitle = TextUtils.isEmpty(dialogTitle) ? null : dialogTitle.toString();
                    dialogVisitor.fillDialogTitle();
                    // A description is taken only when exactly one text is left. For example, with
                    // texts at tops 100 and 300 and no DialogTitle, 100 becomes the title and 300
                    // the description; with three texts, two remain and there is no description.
                    if (dialogVisitor.textsByTop.size() == 1) {
                        description = dialogVisitor.textsByTop.firstEntry().getValue();
                    }
                    String safeDescription = description != null ? description.toString() : null;
                    vInfo = new ViewInfo(Dialog.class, null, -1, safeTitle,
                            safeDescription, null, null,
                            null, null,
                            false, false, false, false,
                            false, false, null, null, 1f, true,
                            null, null, -1, 0, 0);
                }
                break;
            default:
                // Kinds that are not handled keep their event without any ViewInfo rather than
                // discarding it.
                LOG.log('d', "ViewInfo should not be created for trigger methods %s", type);
                return ProcessResult.Processed;
        }
        if (vInfo == null) {
            return ProcessResult.Discard;
        }

        eventContext.viewInfo = vInfo;
        if (LOG.isEnabled()) {
            LOG.log('i', vInfo.toString());
        }
        return ProcessResult.Processed;
    }

    public ViewInfo describeView(View view, EventInfo eventContext, boolean touch) {
        if (view == null) {
            LOG.log('w', "No view associated with latest user action, ViewInfo processing skipped");
            return null;
        }

        CharSequence contentDescription;
        // The ancestor search runs only when the view's own description is empty and
        // useParentDescription is set.
        if (TextUtils.isEmpty(view.getContentDescription()) && useParentDescription) {
            contentDescription = findContentDescription(view, 0);
        } else {
            contentDescription = view.getContentDescription();
        }
        String idName = ViewUtils.resourceEntryName(view);

        SelectorViewVisitor visitor = new SelectorViewVisitor(touch, viewLookup, context);
        treeWalker.walk(view, visitor);
        String idPath = visitor.idPathBuilder.getPath();
        String classPath = visitor.classPathBuilder.getPath();
        boolean hasFocusable = visitor.hasFocusable;
        // If selector mode produced an empty id path, the walk is repeated without selector mode
        // so a path is still reported, and all three results are taken from that second walk.
        if (touch && TextUtils.isEmpty(idPath)) {
            visitor = new SelectorViewVisitor(false, viewLookup, context);
            treeWalker.walk(view, visitor);
            idPath = visitor.idPathBuilder.getPath();
            classPath = visitor.classPathBuilder.getPath();
            hasFocusable = visitor.hasFocusable;
        }
        Pair<WeakReference<View>, MaskRule> maskView = viewLookup.findViewProperty(view, idPath);
        MaskRule flags = maskView != null ? maskView.second : null;
        // With no matching rule the method returns null, and process then discards the event.
        if (flags == null) {
            LOG.log('w', "No view associated with latest user action, ViewInfo processing skipped");
            return null;
        }
        // A hidden view's touch point depends on the view found by the rule lookup. If that view
        // is gone, the point becomes (-2, -2); sensitivity ordinal 0 uses that view's on-screen
        // centre, ordinal 1 uses the shared hidden point, and any other ordinal leaves the point
        // unchanged.
        if (touch && flags.hidden) {
            View v = maskView.first.get();
            if (v == null) {
                LOG.log('d', "bad params on applyTouchSensitivity, visibilityFlags=%s, view=%s", flags, v);
                eventContext.touchPoint = new Point(-2, -2);
            } else {
                // the recorded touch point depends on the rule's touch sensitivity
                int sensitivity = flags.touchSensitivity.ordinal();
                if (sensitivity == 0) {
                    eventContext.touchPoint = ViewUtils.centerOnScreen(v);
                } else if (sensitivity == 1) {
                    eventContext.touchPoint = EventInfo.HIDDEN_TOUCH_POINT;
                }
            }
        }

        // A hidden rule marks a password field unless a focusable view was seen and the rule is
        // unmaskable. For example, hidden, focusable and unmaskable together give false.
        boolean passwordField = flags.hidden && !(hasFocusable && flags.unmaskable);
        boolean maskedField = flags.isMasked();
        boolean hiddenCaption = flags.sensitive;
        // A sensitive rule replaces the description, both paths and the id name with asterisks.
        if (hiddenCaption) {
            contentDescription = "*****";
            idPath = "*****";
            classPath = "*****";
            idName = "*****";
        }
        Class<? extends  View> klass = view.getClass();
        int viewHash = view.hashCode();
        // A hash of 0 is replaced by -1, so 0 is never reported.
        if (viewHash == 0) viewHash = -1;
        String tagName = tagResolver != null ? tagResolver.getTagName(view) : null;
        Rect coords = ViewUtils.screenRect(view);

        boolean isChecked = false;

        CharSequence text = null;
        CharSequence hint = null;
        String safeText = null;

        if (view instanceof TextView) {
            LOG.log('d', "View is a TextView");
            TextView textInput = (TextView) view;
            text = textInput.getText();
            hint = textInput.getHint();
            int textFlags = textInput.getInputType();
            // Any password input variation also counts as a password field, even when no
            // masking rule matched.
            int inputVariation = textFlags & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
            passwordField = passwordField || inputVariation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    || inputVariation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
            passwordField = passwordField || inputVariation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    || inputVariation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }

        int progress = -1;
        if (view instanceof ProgressBar) {
            // If getProgress throws, progress stays at -1.
            try {
                progress = ((ProgressBar) view).getProgress();
            } catch (Exception e) {
                LOG.logWithThrowable('e', "Exception when trying to extract progress from progress bar %s", e, view);
            }
        }

        // A masked field is reported as masked rather than as a password, even when it is also a
        // password field.
        boolean reportedPassword = !maskedField && passwordField;

        if (view instanceof CompoundButton) {
            LOG.log('d', "view is CompoundButton");
            isChecked = ((CompoundButton) view).isChecked();
        }
        // Password fields get no safe text. EditText views offer only their hint, and other views
        // offer their text.
        if (!passwordField) {
            if (EditText.class.isAssignableFrom(klass)) {
                //there can also be text value for Edit text, currently it is not processed
                if (!TextUtils.isEmpty(hint)) {
                    safeText = hint.toString();
                }
            } else if (!TextUtils.isEmpty(text)) {
                safeText = text.toString();
            }
        }

        // Text is left out for password fields, but the hint is still passed on.
        return new ViewInfo(klass, idName,
                viewHash, text != null && !passwordField ? text.toString() : null,
                contentDescription != null ? contentDescription.toString() : null,
                hint != null ? hint.toString() : null,
                safeText, tagName, coords, isChecked,
                reportedPassword, maskedField, false,
                false, false, idPath, classPath,
                1.0f, true, null, null, progress, 0, 0);
    }

    /**
     * Searches upward through parent ViewGroups, starting at level 0 and recursing while level is
     * below 3. Up to four ancestors are checked, and the fourth ancestor's description is returned
     * even if empty. It returns null as soon as a parent is not a ViewGroup.
     */
    public final CharSequence findContentDescription(View view, int level) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) parent;
            if (TextUtils.isEmpty(parentView.getContentDescription()) && (level < 3)) {
                return findContentDescription(parentView, level + 1);
            } else {
                return parentView.getContentDescription();
            }
        } else {
            return null;
        }
    }

    /**
     * Collects dialog texts for one walk. The sensitive flag, true when the rules hold tag or name
     * rules, is handed to the traversal through flags().
     */
    public class DialogViewVisitor implements ViewTraversal.Visitor {
        public CharSequence dialogTitle;
        public NavigableMap<Integer, CharSequence> textsByTop = new TreeMap<>();
        public boolean hasHiddenText = false;
        public final boolean sensitive;
        public final SensitiveScreenRules visibilityRule;

        private DialogViewVisitor(String activityName) {
            visibilityRule = viewLookup.getViewRule(activityName);
            sensitive = visibilityRule.hasTagRules || visibilityRule.hasNameRule;
        }

        private DialogViewVisitor(String activityName, String fragmentName) {
            SensitiveScreenRules activityRule = viewLookup.getViewRule(activityName);
            SensitiveScreenRules fragmentRule = viewLookup.getViewRule(fragmentName);
            visibilityRule = SensitiveScreenRules.merge(activityRule, fragmentRule);
            sensitive = visibilityRule.hasTagRules || visibilityRule.hasNameRule;
        }

        @Override
        public ViewTraversal.VisitResult visit(String parentIdPath, String parentClassPath, View view, Point2 relativeLocation) {
            boolean isVisible = view.getVisibility() == View.VISIBLE;
            boolean isButton = view instanceof Button;
            MaskRule flags = visibilityRule.matchRule(MaskingManager.createViewInfo(view, parentIdPath, MaskingManager.defaultMaskRule, true), view.getClass());
            // Only visible, non-button views with no hidden rule are read and have their children
            // visited. Any other view has its whole subtree skipped.
            if (!flags.hidden && isVisible && !isButton) {
                if (view instanceof TextView) {
                    CharSequence text = ((TextView) view).getText();
                    // The title is recognised by the simple class name DialogTitle. Other
                    // non-empty texts are keyed by on-screen top, so a later text at the same top
                    // replaces an earlier one.
                    if (view.getClass().getSimpleName().equals("DialogTitle")) {
                        dialogTitle = text;
                    } else if (!TextUtils.isEmpty(text)) {
                        int[] xy = new int[2];
                        view.getLocationOnScreen(xy);
                        textsByTop.put(xy[1], text);
                    }
                }
                return ViewTraversal.VisitResult.Continue;
            }
            LOG.log('d', "DialogViewVisitor: skipping view %s", view);
            // Recording hidden text lets fillDialogTitle show asterisks when no readable title is
            // found.
            if (flags.hidden) {
                hasHiddenText = true;
            }
            return ViewTraversal.VisitResult.IgnoreChildren;
        }

        public final void fillDialogTitle() {
            // Falls back to the topmost collected text, then to asterisks if the title is still
            // empty and hidden text was skipped.
            if (dialogTitle == null && !textsByTop.isEmpty()) {
                dialogTitle = textsByTop.pollFirstEntry().getValue();
            }
            if (TextUtils.isEmpty(dialogTitle) && hasHiddenText) {
                dialogTitle = "*****";
            }
        }

        @Override
        public ViewTraversal.ViewFlags flags() {
            return new ViewTraversal.ViewFlags(sensitive, false);
        }

        @Override
        public SelectorConfig attributes() {
            // The dialog walk uses no selector settings.
            return null;
        }
    }

    @Override
    public String toString() {
        return TAG;
    }
}
