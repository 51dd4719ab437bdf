/*
 * Contract for saving, loading and clearing the display Rules. It also defines an event class that
 * carries a Rules instance to whoever observes updates.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.view.Rules;

public interface DisplayRulesStorage {

    void save(Rules rules);
    Rules load();
    void clear();

    class OnDisplayRulesUpdatedEvent {

        private final Rules mDisplayRules;

        public OnDisplayRulesUpdatedEvent(Rules displayRules) {
            mDisplayRules = displayRules;
        }

        public Rules getRules() {
            return mDisplayRules;
        }
    }
}
