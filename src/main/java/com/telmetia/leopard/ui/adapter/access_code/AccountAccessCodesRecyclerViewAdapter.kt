package com.telmetia.leopard.ui.adapter.access_code

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.databinding.AccountAccessCodeItemsBinding
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.accesscode.AccountAccessCodeItem

/**
 * This adapter displays the user's access codes in a recycler view
 */
class AccountAccessCodesRecyclerViewAdapter(
    private var accessCodes: List<AccountAccessCodeItem> = listOf(),
    private val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<AccountAccessCodesRecyclerViewAdapter.AccessCodeViewHolder>() {

    /**
     * Number of access code in account access code list,
     * by default it will be 0 initially
     */
    override fun getItemCount(): Int = accessCodes.size

    /**
     * Set the text for the access code name text view
     */
    override fun onBindViewHolder(holder: AccessCodeViewHolder, position: Int) {
        // Blocked codes show their name inside the disabled label format; other codes show the raw
        // name.
        accessCodes[position].let { item ->
            val accessCodeName = if (item.accessCode.isBlocked) {
                // The string resource is resolved through the row's own view context.
                holder.binding.accessCodeName.context
                    .getString(R.string.disabled_access_code_label_format, item.accessCode.name)
            } else {
                item.accessCode.name
            }
            holder.binding.accessCodeName.text = accessCodeName
            // The second line shows the lock name, not a code detail.
            holder.binding.accessCodeDescription.text = item.lockName
            // The listener is replaced on every bind so a recycled holder reports its current
            // item; only the AccessCode is passed on, not the lock name.
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(item.accessCode)
            }
        }
    }

    /**
     * Creates the View for each item in the list
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccessCodeViewHolder {
        val binding = AccountAccessCodeItemsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AccessCodeViewHolder(binding)
    }

    /**
     * Set the new account access code data set in the adapter
     * @param newAccessCodes - new access code list for setup in adapter
     */
    fun setAccessCodes(newAccessCodes: List<AccountAccessCodeItem>) {
        accessCodes = newAccessCodes
        // The list is swapped whole, so every row rebinds.
        notifyDataSetChanged()
    }

    /**
     * ViewHolder class for the recycler view
     * It holds the binding for the view for the recycler view
     * @param binding is the view binding necessary for the holder
     */
    class AccessCodeViewHolder(
        val binding: AccountAccessCodeItemsBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Override ToString method
         * @return the AccessCode names
         */
        override fun toString(): String {
            // Adds the shown name to the default text, e.g. a code named Front ends with " 'Access
            // Code Name: Front'".
            return super.toString() + " '" + "Access Code Name: " + binding.accessCodeName.text + "'"
        }
    }

    /**
     * On click listener for the access code list item
     */
    interface OnItemClickListener {
        fun onItemClick(accessCode: AccessCode)
    }
}
