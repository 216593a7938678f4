/*
 * Registers the payment token native module with React Native, contributing one native module,
 * PaymentMethodTokenModule, and no view managers.
 */
package com.cytetor.coworks.ui.activities.ReactNative.Settings

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class NativeModuleManagerPackage : ReactPackage {
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // A fresh list and module are built on each call, so each React context gets its own
        // PaymentMethodTokenModule instance.
        val modules = ArrayList<NativeModule>()

        modules.add(PaymentMethodTokenModule(reactContext))

        return modules
    }
}
