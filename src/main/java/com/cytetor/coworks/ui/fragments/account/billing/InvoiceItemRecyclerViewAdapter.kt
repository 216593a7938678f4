/*
 * Binds invoice records into cards, each showing a description, an amount, a paid or unpaid status
 * and a date. A view button appears only when the invoice has a hosted URL. Taps on that button
 * are passed to the supplied listener together with the holder and the bound position. The color
 * argument recolours the button's gradient background. The nullable context is used only for red
 * text and the button background, so when it is null those steps are skipped.
 */
package com.cytetor.coworks.ui.fragments.account.billing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.stripe.Invoice.DataItem
import com.cytetor.coworks.util.backgroundGradientRecolor
import com.cytetor.coworks.util.setMarginExtensionFunction
import com.cytetor.coworks.util.listeners.OnRecylerViewButtonClickListener

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * [RecyclerView.Adapter] that can display a [ViewHolder] of [DataItem].
 */
class InvoiceItemRecyclerViewAdapter(
    private val mValues: List<DataItem>,
    private val onRecylerViewButtonClickListener: OnRecylerViewButtonClickListener,
    private val color: Int,
    private val context: Context?
) :
    RecyclerView.Adapter<InvoiceItemRecyclerViewAdapter.ViewHolder>() {

    /**
     * Reads back the DataItem that onBindViewHolder stores in each row's tag.
     */
    private val mOnClickListener: View.OnClickListener

    init {
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as DataItem
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_invoice, parent, false)
        return ViewHolder(
            view
        )
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val item = mValues[position]
        var description = ""
        var amount = ""
        var date = ""
        var status = ""
        if (item != null) {
            if (item.lines?.data != null) {
                // Each line's description is followed by ", ", so lines "A" and "B" give "A, B, ",
                // and a null description adds "null, ".
                item.lines?.data?.forEach {
                    description += "${it?.description}, "
                }
            }

            if (item.paid == true) {
                status += "Paid"
                // Amounts are in cents and divided by 100. A paid 1250 prints as "$12.5" through
                // Double's own formatting, while an unpaid 1250 is formatted as "$12.50
                // remaining".
                amount += "$" + (item.amountPaid?.toDouble()?.div(100))
            } else {
                status += "Unpaid"
                amount += "$${String.format("%.2f", item.amountRemaining?.toDouble()?.div(100))} remaining"
            }

            // item.date is in seconds and is multiplied by 1000 to get the milliseconds that
            // DateTime expects; the text starts with " on ".
            date += " on ${DateTimeFormat.forPattern("MMM. dd, YYYY").print(DateTime(item.date?.toLong()?.times(1000)))}"
        }

        // All four texts are set on every bind because view holders are reused, so an old row's
        // text is always overwritten.
        holder.description.text = description
        holder.amount.text = amount
        holder.date.text = date
        holder.status.text = status
        // Red is applied only to unpaid invoices, matched by the status text set above. Others
        // take the date's plain colour back.
        if (status == "Unpaid") {
            if (context != null) {
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.md_red_600))
                holder.amount.setTextColor(ContextCompat.getColor(context, R.color.md_red_600))
            }
        } else {
            holder.status.setTextColor(holder.date.textColors)
            holder.amount.setTextColor(holder.date.textColors)
        }

        // INVISIBLE hides the button but keeps its space in the layout, so cards stay the same
        // shape.
        if (item?.hostedInvoiceUrl == null || item?.hostedInvoiceUrl == "") {
            holder.mButton.visibility = View.INVISIBLE
        } else {
            holder.mButton.visibility = View.VISIBLE
            if (context != null) {
                holder.mButton.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.rounded_button_background_gradient_small
                    )
                holder.mButton.setMarginExtensionFunction(16, 0, 16, 0)
                // setPadding takes pixels, not dp.
                holder.mButton.setPadding(8, 0, 8, 0)
                holder.mButton.backgroundGradientRecolor(color)
            }

            holder.mButton.setOnClickListener {
                // Passes the position captured at bind time, not the holder's current adapter
                // position.
                onRecylerViewButtonClickListener.onRecyclerViewButtonClicked(holder, position)
            }
        }

        with(holder.mView) {
            // The tag is how mOnClickListener gets the item back from the clicked view.
            tag = item
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) :
        RecyclerView.ViewHolder(mView) {
        val description: TextView = mView.findViewById(R.id.description)
        val amount: TextView = mView.findViewById(R.id.amount)
        val date: TextView = mView.findViewById(R.id.date)
        val status: TextView = mView.findViewById(R.id.status)
        val mButton: Button = mView.findViewById(R.id.viewInvoice)

        override fun toString(): String {
            // Adds the amount text to the default string to make holders easier to tell apart in
            // logs.
            return super.toString() + " '" + amount.text + "'"
        }
    }
}
