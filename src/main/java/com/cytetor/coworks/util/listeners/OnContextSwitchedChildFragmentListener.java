/*
 * Callback through which a child fragment receives a ContextPipelineObject after a context change.
 */
package com.cytetor.coworks.util.listeners;

import com.cytetor.coworks.data.models.ContextPipelineObject;

public interface OnContextSwitchedChildFragmentListener {

    void notifyFragmentOfContextChange(ContextPipelineObject bundle);

}
