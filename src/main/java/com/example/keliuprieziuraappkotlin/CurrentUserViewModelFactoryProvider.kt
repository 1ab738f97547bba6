/*
 * Creates a CurrentUserViewModelFactory around the untagged UserRepository resolved from the
 * container, and each invoke call builds a fresh factory instead of reusing one.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.ui.user.CurrentUserViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object CurrentUserViewModelFactoryProvider :
    (NoArgBindingKodein<*>) -> CurrentUserViewModelFactory {
    override fun invoke(provider: NoArgBindingKodein<*>): CurrentUserViewModelFactory =
        CurrentUserViewModelFactory(provider.dkodein.Instance(TT(CurrentUserViewModelFactoryUserRepositoryRef()), null))
}
