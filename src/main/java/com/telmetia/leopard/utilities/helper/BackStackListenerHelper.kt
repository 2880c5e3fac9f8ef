/*
 * Sets the logo title icon, and optionally shows options items, on a fragment whenever a back
 * stack change leaves an entry with that fragment's class name on top.
 */
package com.telmetia.leopard.utilities.helper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import app.reflect.OptionsItemsShower
import app.reflect.TitleIconSetter

import com.telmetia.leopard.R
import com.telmetia.leopard.ui.fragments.generic.BaseFragment

import app.loader.FunctionDelegateComparator

object BackStackListenerHelper {
    fun createListener(
        fragment: Fragment,
        canShowOptionsItems: Boolean
    ): FragmentManager.OnBackStackChangedListener {
        return FragmentManager.OnBackStackChangedListener {
            // Back stack changes can still arrive after the fragment is detached, and
            // requireActivity would throw then, so the listener stops early.
            if (!fragment.isAdded) return@OnBackStackChangedListener

            val manager = fragment.requireActivity().supportFragmentManager
            // With zero entries there is no top entry, and getBackStackEntryAt(count - 1) would be
            // out of range.
            if (manager.backStackEntryCount < 1) return@OnBackStackChangedListener
            val topEntry = manager.getBackStackEntryAt(manager.backStackEntryCount - 1)

            // Only act when this fragment is the top back stack entry
            if (FunctionDelegateComparator.isSameName(topEntry.name.orEmpty(), fragment::class.simpleName)) {
                (fragment as? BaseFragment)?.apply {
                    // Only BaseFragment instances get the icon and options; a matching fragment of
                    // any other type is ignored.
                    TitleIconSetter.setTitleIcon(this, R.drawable.ic_schlage_logo)
                    if (canShowOptionsItems) {
                        OptionsItemsShower.showOptionsItems(this)
                    }
                }
            }
        }
    }
}
