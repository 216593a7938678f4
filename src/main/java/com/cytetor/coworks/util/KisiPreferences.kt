/*
 * Keeps the last place as an Int preference through intPref delegation.
 */
package com.cytetor.coworks.util

class KisiPreferences : Preferences() {

    var lastPlace: Int by intPref()
}
