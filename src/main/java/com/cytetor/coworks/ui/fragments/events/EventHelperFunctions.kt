/*
 * Decides how an event's join button looks and whether it responds to taps, from the event's end
 * time, join deadline, the current user's attendance, an external registration link and the
 * attendee cap. updateJoinButtonState and allowJoinClick test these conditions in the same order,
 * so the first one that holds picks both the visible state and the tap result, and reordering one
 * without the other lets them disagree. animateCheckMark plays the check mark once the user is
 * attending, and isLinkValid is the link test both functions share. Every view is nullable, and
 * each write to a view is skipped when that view is null.
 */
package com.cytetor.coworks.ui.fragments.events

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.Booking
import com.cytetor.coworks.data.models.api.coworks.UserThicck
import com.cytetor.coworks.util.notNullOrEmpty

import org.joda.time.DateTime

import timber.log.Timber

fun updateJoinButtonState(
    context: Context?,
    event: Booking,
    buttonLayout: ConstraintLayout?,
    eventJoinLottie: LottieAnimationView?,
    eventJoinLabelTV: TextView?,
    externalJoinConstraint: ConstraintLayout?,
    primaryColor: Int,
    currentUser: UserThicck
) {
    when {
        // Checked first so an event that has ended hides the button entirely, even for a user who
        // is attending.
        event.endTimeObject != null && event.endTimeObject!!.toDateTime().isBeforeNow   -> {
            // event has already ended
            buttonLayout?.visibility = View.GONE
        }

        // The deadline is wrapped in a fresh DateTime, and a passed deadline outranks attendance,
        // so even a user who joined sees "Closed"; clearing the background leaves the label as
        // plain text.
        event.attendeeJoinDeadline != null && DateTime(event.attendeeJoinDeadline).toDateTime().isBeforeNow -> {
            // join deadline is here
            buttonLayout?.visibility = View.VISIBLE
            buttonLayout?.background = null
            eventJoinLottie?.visibility = View.GONE
            externalJoinConstraint?.visibility = View.GONE
            eventJoinLabelTV?.text = "Closed"
            eventJoinLabelTV?.visibility = View.VISIBLE
        }

        // Attendance outranks both an external link and a full event, so a user who joined sees
        // the check mark even when attendees.size has reached attendeeMax.
        event.amIAttending(currentUser.id)                                          -> {
            // set progress to 1 to show check mark on button
            buttonLayout?.visibility = View.VISIBLE
            context?.let { buttonLayout?.background = ContextCompat.getDrawable(it, R.drawable.event_joined_button_unselected) }

            eventJoinLabelTV?.visibility = View.GONE
            externalJoinConstraint?.visibility = View.GONE
            // Progress 1 jumps to the final frame, which shows the finished check mark without
            // playing the animation.
            eventJoinLottie?.progress = 1f
            eventJoinLottie?.visibility = View.VISIBLE

            // KeyPath "**" matches every layer, so the whole animation is tinted with
            // primaryColor.
            eventJoinLottie?.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER
            ) { SimpleColorFilter(primaryColor) }

        }

        // When the registration link passes isLinkValid, the external-join layout takes the place
        // of both the Lottie view and the label.
        isLinkValid(event.externalRegistrationUrl)                                  -> {

            // CHECKS IF LINK IS VALID
            buttonLayout?.visibility = View.VISIBLE
            context?.let {
                buttonLayout?.background = ContextCompat.getDrawable(
                    it,
                    R.drawable.event_joined_button_unselected
                )
            }

            eventJoinLottie?.visibility = View.GONE
            externalJoinConstraint?.visibility = View.VISIBLE

            eventJoinLabelTV?.visibility = View.GONE
        }

        // An attendeeMax of 0 or less means no cap: with attendeeMax 10 and 10 attendees the event
        // is full, while with attendeeMax 0 it never is.
        event.attendeeMax > 0 && event.attendees.size >= event.attendeeMax          -> {
            // the event is full
            buttonLayout?.visibility = View.VISIBLE
            buttonLayout?.background = null
            eventJoinLottie?.visibility = View.GONE
            externalJoinConstraint?.visibility = View.GONE
            eventJoinLabelTV?.text = "Full"
            eventJoinLabelTV?.visibility = View.VISIBLE
        }

        else                                                                        -> {
            Timber.i("$event")
            buttonLayout?.visibility = View.VISIBLE
            // set progress to zero to hide check mark
            context?.let { buttonLayout?.background = ContextCompat.getDrawable(it, R.drawable.event_joined_button_unselected) }

            externalJoinConstraint?.visibility = View.GONE
            eventJoinLabelTV?.visibility = View.VISIBLE
            eventJoinLabelTV?.text = "Join"
            eventJoinLottie?.visibility = View.VISIBLE
            eventJoinLottie?.progress = 0f
            eventJoinLottie?.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
                SimpleColorFilter(primaryColor)
            }
        }
    }
}

fun allowJoinClick(event: Booking, currentUser: UserThicck): Boolean {
    return when {
        // An event that has ended, or whose deadline has passed, refuses taps before any other
        // check runs.
        event.endTimeObject != null && event.endTimeObject!!.toDateTime().isBeforeNow                                               -> false

        // join deadline is here
        event.attendeeJoinDeadline != null && DateTime(event.attendeeJoinDeadline).toDateTime().isBeforeNow                         -> false

        // Because attendance is tested here first, the full-event branch below is reached only
        // after amIAttending returned false, so a full event refuses taps from anyone not
        // attending.
        event.amIAttending(currentUser.id)                                                                                          -> true

        isLinkValid(event.externalRegistrationUrl)                                                                -> true

        // the event is full
        event.attendeeMax > 0 && event.attendees.size >= event.attendeeMax -> event.amIAttending(currentUser.id)

        else -> true
    }
}

// only animate if the user attended the event and visibilities are updated accordingly
fun animateCheckMark(event: Booking, eventJoinLottie: LottieAnimationView?, eventJoinLabelTV: TextView?, currentUser: UserThicck) {
    event.notNullOrEmpty {
        // Only an attending user gets the animation played, and the label is hidden so it does not
        // cover the Lottie view; otherwise the label is shown again.
        if (event.amIAttending(currentUser.id)) {
            eventJoinLottie?.visibility = View.VISIBLE
            eventJoinLabelTV?.visibility = View.GONE
            eventJoinLottie?.playAnimation()
        } else {
            eventJoinLottie?.visibility = View.GONE
            eventJoinLabelTV?.visibility = View.VISIBLE
        }
    }
}

fun isLinkValid(link: String?) = when {
    link.isNullOrEmpty()                                    -> false
    // A link counts as valid when "www" or "http" appears anywhere in it, so a bare domain with
    // neither substring fails; the null check above lets contains run on a non-null string.
    link.contains("www") || link.contains("http")           -> true
    else                                            -> false
}
