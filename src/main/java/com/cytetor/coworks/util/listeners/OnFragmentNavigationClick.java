/*
 * Callback that receives the Fragment a navigation click came from.
 */
package com.cytetor.coworks.util.listeners;

import androidx.fragment.app.Fragment;

public interface OnFragmentNavigationClick {
    void onFragmentNavClick(Fragment sourceFragment);
}
