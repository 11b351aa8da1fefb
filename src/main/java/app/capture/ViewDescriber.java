/*
 * Turns each captured event into a payload object and stores it on the event, so that later steps
 * can send it. process sorts events by kind: payload and custom events pass through untouched, and
 * debug events get a small JSON record. Every other kind is handed to buildDescription, which
 * switches on the kind's ordinal. For view events it fills the control section from the scanned
 * view info, the type-keyed label and attribute tables, and the shared first-tap flag. takeNames
 * turns the event's visible text snapshots into the view content, and it removes those snapshots
 * from the collection it is given.
 */
package app.capture;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import app.event.queue.store.EventInfo;
import app.event.queue.store.TextSnapshot;
import app.event.queue.store.UserEventHandler.EventKind;
import app.log.Logger;
import app.log.LoggerProvider;
import app.device.EventPayload;
import app.device.JsonPayload;
import app.device.ScreenDepthReport;
import app.event.json.JsonSource;
import app.events.UiEventType;
import app.util.JsonUtils;
import app.viewscan.ClassKeyedMap;
import app.viewscan.ViewInfo;
import app.viewscan.ViewUtils;
import app.webview.event.DomEvent;
import common.util.GeneralUtils;

/**
 * Builds a human readable description of the control or screen behind each event
 * and stores it as the event's payload.
 * @see JsonPayload
 */
public class ViewDescriber extends EventProcessor {

    /**
     * Shared by every instance; process writes through it at warning level when no payload could
     * be built, and at info level only when isEnabled reports true.
     */
    public static final Logger LOG = LoggerProvider.createLogger(ViewDescriber.class);

    //////////////////////////////////////////////////////////////
    /////////////// CONTROL CLASS METADATA CONSTANTS /////////////
    //////////////////////////////////////////////////////////////

    public static ClassKeyedMap<String> labelsByType = new ClassKeyedMap<>();
    static {
        // Friendly class names used for className, looked up with the view class or the activity
        // class. When the lookup returns nothing or an empty string, the class's simple name is
        // used instead.
        labelsByType.put(TextView.class, "Label");
        labelsByType.put(EditText.class, "Input");
        labelsByType.put(Button.class, "Button");
        labelsByType.put(CompoundButton.class, "CheckBox");
        labelsByType.put(RadioButton.class, "RadioButton");
        labelsByType.put(DatePicker.class, "DateSelector");


        labelsByType.put(Activity.class, "Activity");
        labelsByType.put(Dialog.class, "AlertDialog");
        labelsByType.put(WebView.class, "WebView");
        labelsByType.put(ImageView.class, "ImageView");
    }



    /**
     * Sources a view description can be taken from; the order they appear in an attribute list
     * decides which one is tried first.
     */
    public enum ViewAttribute {
        ContentDescription,
        Text,
        Hint,
        Id,
        Class,
        Rect, Tag,
    }

    /**
     * Fallback search order used when attributesByType has no entry for a view's class.
     */
    public static List<ViewAttribute> defaultAttributes = new ArrayList<>(
            Arrays.asList(ViewAttribute.Tag, ViewAttribute.Text, ViewAttribute.ContentDescription, ViewAttribute.Id, ViewAttribute.Class));


    /**
     * Search order for the description of each view type. For example, an EditText tries its tag
     * text first, then its hint, then its content description, its id and last its class name.
     */
    public static ClassKeyedMap<List<ViewAttribute>> attributesByType = new ClassKeyedMap<>();
    static {
        attributesByType.put(TextView.class, new ArrayList<>(
                Arrays.asList(ViewAttribute.Tag, ViewAttribute.Text, ViewAttribute.ContentDescription, ViewAttribute.Id, ViewAttribute.Class)));
        attributesByType.put(CompoundButton.class, new ArrayList<>(
                Arrays.asList(ViewAttribute.Tag, ViewAttribute.Id, ViewAttribute.Text, ViewAttribute.Class)));
        attributesByType.put(EditText.class, new ArrayList<>(
                Arrays.asList(ViewAttribute.Tag, ViewAttribute.Hint, ViewAttribute.ContentDescription, ViewAttribute.Id, ViewAttribute.Class)));

        attributesByType.put(DomEvent.class, new ArrayList<>(
                Arrays.asList(ViewAttribute.Tag, ViewAttribute.ContentDescription)));

        attributesByType.put(Dialog.class, new ArrayList<>(
                Arrays.asList(ViewAttribute.Tag, ViewAttribute.ContentDescription, ViewAttribute.Text)));

    }


    //////////////////////////////////////////////////////////////
    /////////////// PROPERTIES AND INSTANCEVARIABLES /////////////
    //////////////////////////////////////////////////////////////

    public final AtomicBoolean firstTap;


    // Cache
    public static final String simpleName; // only do this once
    static {
        // Worked out once when the class loads; toString returns this cached value.
        simpleName = ViewDescriber.class.getSimpleName();
    }




    //////////////////////////////////////////////////////////////
    /////////////// CONSTRUCT METHODS ////////////////////////////
    //////////////////////////////////////////////////////////////

    public ViewDescriber(AtomicBoolean first) {
        // The flag is passed in rather than created here, so it holds whatever state the caller
        // gives it and can be shared with any other holder of the same AtomicBoolean.
        firstTap = first;
    }


    //////////////////////////////////////////////////////////////
    /////////////// EVENTPROCESSOR METHODS ///////////////////////
    //////////////////////////////////////////////////////////////


    @Override
    public String toString() {
        return simpleName;
    }

    /**
     * Returns Processed after storing a payload, or Discard when none could be built. For view
     * events, the only case that gives Discard is a missing viewInfo.
     */
    @Override
    public ProcessResult process(EventInfo info, EventKind kind)
    {
        // Payload and custom events already carry their payload and pass through unchanged.
        if (EventKind.PayLoad == kind || EventKind.Custom == kind) {
            return ProcessResult.Processed;
        }

        // a new activity or fragment makes the next pointer gesture count as the first tap again
        if (EventKind.Activity == kind || EventKind.Fragment == kind ) {
            // This has to run before buildDescription. A pointer gesture handled later then reads
            // true and claims the first-tap mark.
            firstTap.set(true);
        }

        // builds payload
        JsonSource capture;
        // Debug events never reach buildDescription; their payload holds only the id, the
        // timestamp and whichever of the optional fields below have content.
        if (kind == EventKind.Debug) {
            JSONObject payload = new JSONObject();
            JsonUtils.putValue(payload, "id", info.eventId);
            JsonUtils.putValue(payload, "timestamp", info.timestamp);
            {
                String message = info.message;
                if (!TextUtils.isEmpty(message)) {
                    JsonUtils.putValue(payload, "message", message);
                }
            }

            {
                String error = info.errorMessage;
                if (!TextUtils.isEmpty(error)) {
                    JsonUtils.putValue(payload, "errorMessage", error);
                }
            }

            {
                // Each earlier event map becomes one JSON object in the same order as the
                // collection's iterator returns them.
                Collection<Map<String, Object>> previous = info.previousEvents;
                JSONArray array = new JSONArray();
                for (Map<String,  Object> map : previous) {
                    JSONObject event = new JSONObject(map);
                    array.put(event);
                }
                // With no previous events the prev key is left out entirely, not written as an
                // empty array.
                if (array.length() > 0) {
                    JsonUtils.putValue(payload, "prev", array);
                }
            }
            // The second constructor argument is null for debug payloads.
            capture = new JsonPayload(payload, null);
        } else {
            capture = buildDescription(kind, info);
        }

        if (null == capture ) {
            LOG.log('w', "Could not build a ViewDescription for " +  info.viewInfo);
            return ProcessResult.Discard;
        }

        if (LOG.isEnabled()) LOG.log('i', "event %s", capture);


        // The payload is stored on the same EventInfo that came in, so the caller sees it through
        // its own reference.
        info.payload = capture;
        return ProcessResult.Processed;
    }

    /**
     * Returns null for a null or empty input, otherwise a list of the names of non-hidden
     * snapshots in iteration order. The input must allow removal through its iterator, because
     * those snapshots are taken out of it as a side effect. With snapshots A (visible), B (hidden)
     * and C (visible), it returns [A, C] and leaves only B in the collection.
     */
    public final Collection<String> takeNames(Collection<TextSnapshot> textSnapshots) {
        if (GeneralUtils.isEmpty(textSnapshots)) {
            return null;
        }

        List<String> list = new ArrayList<>(textSnapshots.size());
        Iterator<TextSnapshot> textSnapshotIterator = textSnapshots.iterator();
        while (textSnapshotIterator.hasNext()) {
            TextSnapshot snapshot = textSnapshotIterator.next();
            // snapshots that are not hidden are collected and taken out of the collection; hidden ones stay
            boolean hidden = snapshot.hidden;
            if (!hidden) {
                list.add(snapshot.name);

                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop. Because entries are taken out, a second call on the same collection
                // only returns names that were added since.
                textSnapshotIterator.remove();
            }
        }

        // Can be empty, not null, when every snapshot was hidden.
        return list;
    }


    ///////////////////////////////////////////////////////////////////////////
    ////// HELPER METHODS /////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////


   public EventPayload buildDescription(EventKind kind, EventInfo info) {
        // viewName is read here but only used by the screen branch, where it becomes
        // prevApplicationPage.
        String parentName,
                viewName;

        viewName = info.viewName;
        parentName = info.parentName;

        // Kinds with no matching case below leave the switch with this builder unchanged, so they
        // get a payload carrying only the event type and parent name.
        EventPayload.Builder builder = EventPayload.newBuilder(info.eventType, parentName);

       // The branch is chosen by the kind's position in its enum, so the case numbers follow the
       // declaration order of EventKind.
       switch (kind.ordinal()) {
           // events on a single view
           case 0:
           case 5:
           case 7: {
               ViewInfo viewInfo = info.viewInfo;
               // Returning null here is what makes process log a warning and discard the event.
               if (null == viewInfo) {
                   LOG.log('w', "View Info is null, there won't be a EventDescription associated with last User event");
                   return null;
               }

               Point location = ViewUtils.topLeft(viewInfo.bounds);
               // The builder is replaced with one that has no event type and no parent; both are
               // set again further down through withAction and parent.
               builder = EventPayload.newBuilder(null, null);

               // The exact touch point takes priority over the view's top-left corner, which is
               // only a fallback.
               if (info.touchPoint != null) {
                   builder.location(info.touchPoint);
               } else {
                   builder.location(location);
               }


                        {
                            String eventName;
                            String eventInput;
                            // For password views the name and input are masked, and Text and
                            // ContentDescription are also skipped in the description search
                            // further down.
                            if (!viewInfo.password) {
                                Class<?> viewClass = viewInfo.viewClass;
                                // switches other than radio buttons report their checked state instead of their text
                                if (RadioButton.class.isAssignableFrom(viewClass) || !CompoundButton.class.isAssignableFrom(viewClass)) {
                                    eventInput = viewInfo.text;
                                } else {
                                    // For example, a checked switch or checkbox reports input "ON"
                                    // and an unchecked one "OFF", whatever its label says. A
                                    // RadioButton still reports its text.
                                    eventInput = viewInfo.checked ? "ON" : "OFF";
                                }
                                eventName = viewInfo.visualName;
                            } else {
                                eventName = "*****"; // the content of these views is never sent
                                eventInput = "*****";
                            }



                            {
                                int selectedIndex = viewInfo.progress;
                                // A negative progress means no selected index, and then the key is
                                // left out.
                                if (selectedIndex >= 0 ) {
                                    JsonUtils.putValue(builder.getControl(), "selectedIdx", selectedIndex);
                                }
                            }

                                                    // Only pointer gestures read the shared flag, and
                                                    // getAndSet clears it in the same atomic step. So
                                                    // after an activity or fragment event, exactly one
                                                    // later gesture is marked as the first tap, even if
                                                    // several threads race for it.
                                                    boolean isFirstTap = false;

                                                    if (UiEventType.isPointerGesture(info.eventType)) {
                                                        isFirstTap = firstTap.getAndSet(false);
                                                    }

                                                    Class<?> controlClass = viewInfo.viewClass;

                            builder.withAction(info.eventType);

                            // The key is only written when true; a payload without isFirstTap
                            // means it was not the first tap.
                            if (isFirstTap) {
                                JsonUtils.putValue(builder.json, "isFirstTap", Boolean.TRUE);
                            }

                            JsonUtils.putValue(builder.getControl(), "visualName", eventName);

                            JsonUtils.putValue(builder.getControl(), "input", eventInput);



                                        {
                                            String proposedClassName;
                                            {

                                                // className gets the friendly label, while
                                                // nativeClassName below always gets the real simple
                                                // name. A class with no label ends up with the same
                                                // value in both.
                                                proposedClassName = labelsByType.get(controlClass);
                                                if (TextUtils.isEmpty(proposedClassName)) {
                                                    proposedClassName = controlClass.getSimpleName();
                                                }
                                                builder.className(proposedClassName);


                                                String nativeClassName = controlClass.getSimpleName();
                                                JsonUtils.putValue(builder.getControl(), "nativeClassName", nativeClassName);
                                            }

                            // An entry for the exact class is used when the map returns one;
                            // otherwise the default order applies.
                            List<ViewAttribute> descriptors = attributesByType.get(controlClass);
                            if (descriptors == null) {
                                descriptors = defaultAttributes;
                            }

                            // the first attribute with a non-empty value describes the view
                            Iterator<ViewAttribute> attributeIterator = descriptors.iterator();
                            // Stays null when no attribute gives a non-empty value.
                            String description = null;
                            while (attributeIterator.hasNext()) {
                                ViewAttribute attribute = attributeIterator.next();
                                String value = null;
                                // The Tag and Rect cases both read safeText.
                                switch (attribute) {
                                    case Tag:
                                        value = viewInfo.safeText;
                                        break;
                                    case Hint:
                                        value = viewInfo.hint;
                                        break;
                                    case ContentDescription:
                                        if (!viewInfo.password) {
                                            value = viewInfo.desc;
                                        }
                                        break;
                                    case Id:
                                        value = viewInfo.id;
                                        break;
                                    case Class:
                                        value = viewInfo.viewClass.getSimpleName();
                                        break;
                                    case Rect:
                                        viewInfo.bounds.flattenToString();
                                        value = viewInfo.safeText;
                                        break;
                                    case Text:
                                        if (!viewInfo.password) {
                                            value = viewInfo.text;
                                        }
                                        break;
                                }

                                // Empty strings count as missing, so the search goes on to the
                                // next attribute. For an EditText with empty tag text and hint
                                // "Email", the description becomes "Email".
                                if (!TextUtils.isEmpty(value)) {
                                    description = value;
                                    break;
                                }
                            }

                                            builder.description(description);
                                        }

                             {
                                String currentScreenName = info.screenName;


                                // This restores the parent that was dropped when the builder was
                                // replaced above.
                                builder.parent(info.parentName);

                                JsonUtils.putValue(builder.getControl(), "nativeScreen", currentScreenName);

                                String componentId = viewInfo.id;

                                // A view without an id is reported with componentId "0", so the
                                // key is always present.
                                if (null == componentId) {
                                    componentId = "0";
                                }

                                JsonUtils.putValue(builder.getControl(), "componentId", componentId);

                                // Both touch calls read from the whole event; they run after the
                                // control fields are written.
                                builder.touchStart(info);

                                builder.touchEnd(info);

                            }


                            JsonUtils.putValue(builder.getControl(), "selector", viewInfo.selector);
                            JsonUtils.putValue(builder.getControl(), "viewId", viewInfo.classPath);


                            // Takes the visible text snapshots out of info.touchTargets at this
                            // point, so only the hidden ones are left on the event.
                            builder.viewContent(takeNames(info.touchTargets));

                            JsonUtils.putValue(builder.getControl(), "accLabel", viewInfo.desc);


                        }



                        // View events return from inside their case; the shared build at the end
                        // of the method is only reached by the other kinds.
                        return builder.build();
        }

                    // Web content events take everything from the DOM event: identifier becomes
                    // the description, target becomes visualName, tag becomes beaconValue, and
                    // cancelable is written under isSensitive.
                    case 6: {
            DomEvent domEvent = info.domEvent;
            builder.description(domEvent.identifier);
            builder.className(domEvent.className);

            JsonUtils.putValue(builder.getControl(), "input", domEvent.input);

            JsonUtils.putValue(builder.getControl(), "visualName", domEvent.target);
            JsonUtils.putValue(builder.getControl(), "beaconValue", domEvent.tag);
            JsonUtils.putValue(builder.getControl(), "isSensitive", domEvent.cancelable);
        } break;

        // Key events use the event type's label as their description and a fixed "Hardware Key"
        // class name in the control section.
        case 3: {
            builder.description(info.eventType.label);
            builder.viewContent(takeNames(info.touchTargets));
            JsonUtils.putValue(builder.getControl(), "className", "Hardware Key");
        } break;

        // Device events put a text form of deviceInfo under the control's description key rather
        // than calling builder.description.
        case 4: {
            String description = GeneralUtils.describe(info.deviceInfo);
            JsonUtils.putValue(builder.getControl(), "description", description);
            JsonUtils.putValue(builder.getControl(), "className", "Device");
        } break;

        // screen events
        case 1:
        case 2:
        case 12: {
            // May be null, in which case no className is set and the descriptor stays as the
            // parent name.
            Class<?> activityClass = info.activityClass;
            String proposedClassName,
                    descriptor;
            {

                // The parent name comes first and the activity's simple name is only a fallback.
                // For example, an empty parent name in an activity whose simple name is
                // LoginActivity gives the descriptor "LoginActivity".
                descriptor = parentName;
                if (null != activityClass) {
                    proposedClassName = labelsByType.get(activityClass);
                    if (TextUtils.isEmpty(proposedClassName)) {
                        proposedClassName = activityClass.getSimpleName();
                    }
                    builder.className(proposedClassName);

                    if (TextUtils.isEmpty(descriptor)) {
                        descriptor = activityClass.getSimpleName();
                    }
                }
                }

            // Fragment events replace any descriptor chosen above with the fragment name, or the
            // activity name when that is empty, and are marked as a segment.
            if (kind == EventKind.Fragment) {
                JsonUtils.putValue(builder.getControl(), "className", "Fragment");
                JsonUtils.putValue(builder.json, "isSegment", Boolean.TRUE);
                descriptor = info.fragmentName;
                if (TextUtils.isEmpty(descriptor)) {
                    descriptor = info.activityName;
                }
            }


            // Records the view name the event carried as the previous page, but only when it is
            // non-empty.
            if (!TextUtils.isEmpty(viewName)) {
                JsonUtils.putValue(builder.getControl(), "prevApplicationPage",  viewName);
            }

            builder.description(descriptor);

            String screenName = info.screenName;

            JsonUtils.putValue(builder.getControl(), "nativeScreen", screenName);
            // The screen's own descriptor also serves as its parent, so description and parent
            // match for these events.
            builder.parent(descriptor);

            builder.viewContent(takeNames(info.touchTargets));
        } break;

        case 13: {

            // Background events always carry the fixed description "AppBackground" and use the
            // event type's label as their class name.
            JsonUtils.putValue(builder.getControl(), "description", "AppBackground");
            builder.className(info.eventType.label);
            ScreenDepthReport screenInfo = info.screenDepth;
            if (screenInfo != null) {
                JsonUtils.putValue(builder.getControl(), "sessionAggregation", screenInfo.toJson());
            }

        } break;
    }

    // Reached by every kind except the single-view ones, which return earlier.
    return builder.build();
}

}
