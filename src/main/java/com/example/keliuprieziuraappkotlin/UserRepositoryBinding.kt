/*
 * Builds UserRepositoryImpl around the single untagged AppNetworkDataSource resolved from the
 * container through TT.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.repository.UserRepositoryImpl
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object UserRepositoryBinding : (NoArgSimpleBindingKodein<*>) ->
UserRepositoryImpl {
    /**
     * A null tag in Instance selects the binding registered without a tag.
     */
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>):
            UserRepositoryImpl = UserRepositoryImpl(
        singleton.dkodein.Instance(TT(UserRepositoryAppNetworkDataSourceRef()), null))
}
