/*
 * Declares the Dagger graph that joins three modules' bindings, fills @Inject fields of the listed
 * Android classes, and hands out Picasso.
 */
package com.cytetor.coworks.data.core

import com.cytetor.coworks.ui.activities.BaseActivity
import com.cytetor.coworks.ui.activities.KisiActivity
import com.cytetor.coworks.ui.activities.SwitcherActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.ui.fragments.bookings.BookingRVHolder
import com.cytetor.coworks.util.services.MyFirebaseMessageService
import com.squareup.picasso.Picasso
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
        modules = arrayOf(
                ApplicationModule::class,
                NetworkModule::class,
                PipelineModule::class
        )
)
interface ApplicationComponent {

    fun inject(fragment: BaseFragment)
    fun inject(activity: BaseActivity)
    fun inject(activity: SwitcherActivity)
    fun inject(holder: BookingRVHolder)
    fun inject(activity: KisiActivity)
    fun inject(service: MyFirebaseMessageService)

    /**
     * Provision method returning Picasso without needing field injection.
     */
    fun picasso(): Picasso

}
