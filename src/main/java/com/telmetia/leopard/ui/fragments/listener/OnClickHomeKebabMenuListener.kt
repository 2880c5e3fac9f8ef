package com.telmetia.leopard.ui.fragments.listener

import com.telmetia.leopard.model.home.ui.HomeCardUIModel

/**
 * Callback that passes an adapter position together with the HomeCardUIModel for that kebab-menu
 * click.
 */
interface OnClickHomeKebabMenuListener {
    fun onClickHomeKebabMenuIcon(bindingAdapterPosition: Int, homeCardUIModel: HomeCardUIModel)
}
