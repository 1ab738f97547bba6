/*
 * Builds an OfflineDataViewModelFactory for Kodein, handing it the untagged OfflineDataRepository
 * resolved from the same container.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.repository.OfflineDataRepository
import com.example.keliuprieziuraappkotlin.io.OfflineDataViewModelFactory
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object OfflineDataViewModelFactoryBinding : (NoArgBindingKodein<*>) -> OfflineDataViewModelFactory {
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): OfflineDataViewModelFactory {
        // An anonymous TypeReference carries the repository's full type to the lookup, and
        // resolution throws if no untagged OfflineDataRepository binding exists.
        return OfflineDataViewModelFactory(
            bindingKodein.dkodein.Instance(TT(object : TypeReference<OfflineDataRepository>() {}), null)
        )
    }
}
