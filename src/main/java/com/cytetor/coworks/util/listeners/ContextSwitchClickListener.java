/*
 * Callback receiving a context id and whether the community orientation applies.
 */
package com.cytetor.coworks.util.listeners;

public interface ContextSwitchClickListener {
    void onContextSwitched(int contextId, boolean orientationIsCommunity);
}
