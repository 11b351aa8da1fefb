/*
 * Builds a map from EventKind to an insertion-ordered set of struggle detectors. For each
 * ActionType whose settings are enabled, it looks up that type's EventKind and makes sure the kind
 * has a LinkedHashSet. It then creates the detector chosen by the type's ordinal and adds it
 * there. The rage-click and tilt detectors also receive the Touch or Tilt trigger queue from
 * triggerRegistry, plus the repeat count and timeframe from their own settings.
 */
package app.capture;

import app.event.queue.store.UserEventHandler.EventKind;
import app.event.queue.store.Action.ActionType;
import app.log.Logger;
import app.log.LoggerProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public class StruggleHandlerRegistry {
    public static final Logger logger = LoggerProvider.createLogger(StruggleDetection.class);
    public final Map<EventKind, Collection<StruggleDetection.Action>> handlers = new HashMap<EventKind, Collection<StruggleDetection.Action>>();
    public final EventTriggerRegistry triggerRegistry;

    public StruggleHandlerRegistry(Map<ActionType, StruggleConfig.StruggleSettings> configurations, EventTriggerRegistry triggerRegistry) {
        this.triggerRegistry = triggerRegistry;

        // 获取目前已有的处理事件集合
        Map<ActionType, EventKind> eventMappings = StruggleDetection.getEventKinds();

        // configurations needs an entry for every ActionType value; a missing one makes get return
        // null and the enabled read throw NullPointerException.
        for (ActionType type : ActionType.values()) {
            // 如果当前处理项被取缔，则跳过
            if (!configurations.get(type).enabled) {
                continue;
            }

            // 获取当前事件类型
            EventKind kind = eventMappings.get(type);
            if (!handlers.containsKey(kind)) {
                handlers.put(kind, new LinkedHashSet());
            }

            // Ordinal 0 builds the tilt detector, 1 rage click, 2 dead click and 3 zoom; any other
            // ordinal only logs an error.
            StruggleDetection.Action handler = null;
            // 按枚举序号选择对应的处理类
            switch (type.ordinal()) {
                case 1:
                    ActionType rageClickType = ActionType.RAGE_CLICK;
                    handler = new RageClickDetector(this,
                            triggerRegistry.getQueue(EventKind.Touch),
                            configurations.get(rageClickType).repeatedActionTrigger,
                            configurations.get(rageClickType).triggerTimeframeMs,
                            configurations);
                    break;
                case 2:
                    handler = new DeadClickDetector(this);
                    break;
                case 0:
                    ActionType tiltType = ActionType.TOO_MANY_TILTS;
                    handler = new TooManyTiltsAction(this,
                            triggerRegistry.getQueue(EventKind.Tilt),
                            configurations.get(tiltType).repeatedActionTrigger,
                            configurations.get(tiltType).triggerTimeframeMs);
                    break;
                case 3:
                    handler = new ZoomAction(this);
                    break;
                default:
                    logger.log('e', "StruggleType not cover %s", type.name());
            }
            // The detector joins the set of its mapped kind. Several types that map to one kind
            // share a set, which keeps them in ActionType order.
            handlers.get(eventMappings.get(type)).add(handler);
        }
    }
}
