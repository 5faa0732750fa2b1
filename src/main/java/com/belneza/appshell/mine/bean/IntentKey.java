/*
 * Groups constant keys for intent extras sent to a fragment container, plus one integer jump code.
 */
package com.belneza.appshell.mine.bean;

public interface IntentKey {

    public interface FragmentContainer {
        String EXTRA_FRAGMENT = "EXTRA_FRAGMENT";
        String EXTRA_TITLE = "EXTRA_TITLE";

        int JUMP_FROM_IM_COMPLAIN = 1;

    }
}
