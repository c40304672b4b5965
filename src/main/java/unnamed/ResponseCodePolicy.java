/*
 * Maps an event builder's type id to a Decision using three fixed id sets, checked in order.
 */
package unnamed;

import com.android.event.policy.Decision;

import java.util.HashSet;

/**
 * Picks a {@link Decision} for an event from its type id.
 */
public class ResponseCodePolicy implements Creator {

    HashSet<Integer> primaryCodes = new HashSet<>();

    HashSet<Integer> secondaryCodes = new HashSet<>();

    HashSet<Integer> tertiaryCodes = new HashSet<>();

    /**
     * Creates a policy with the default type id mappings.
     */
    public ResponseCodePolicy() {
        primaryCodes.add(216);
        primaryCodes.add(217);
        primaryCodes.add(218);
        primaryCodes.add(219);
        primaryCodes.add(511);
        primaryCodes.add(513);

        secondaryCodes.add(112);
        secondaryCodes.add(113);

        tertiaryCodes.add(512);
    }

    @Override
    public Decision create(AbstractEventBuilder eventBuilder) {
        Decision decision = Decision.ALLOW;
        // A null builder is denied, and an id found in none of the sets keeps the initial ALLOW.
        if (null != eventBuilder) {
            if (primaryCodes.contains(eventBuilder.getTypeId())) {
                decision = Decision.ALLOW;
            } else if (secondaryCodes.contains(eventBuilder.getTypeId())) {
                decision = Decision.DEFER;
            } else if (tertiaryCodes.contains(eventBuilder.getTypeId())) {
                // Ids in the last set depend on an int in the event data, which defaults to 25
                // when absent. An absent value gives 25 > 24 and so DENY, while a value of 10
                // gives ALLOW.
                if (eventBuilder.getData().optInt(StringKeys.label(""), 25) <= 24) {
                    decision = Decision.ALLOW;
                } else {
                    decision = Decision.DENY;
                }
            }
        } else {
            decision = Decision.DENY;
        }
        return decision;
    }
}
