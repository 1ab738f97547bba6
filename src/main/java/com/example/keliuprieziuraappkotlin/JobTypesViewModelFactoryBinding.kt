/*
 * Creates a JobTypesViewModelFactory for Kodein, passing in the untagged ClassifiersRepository
 * resolved from the same container.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.ui.classifiers.JobTypesViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object JobTypesViewModelFactoryBinding : (NoArgBindingKodein<*>) -> JobTypesViewModelFactory {
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): JobTypesViewModelFactory {
        // Reuses the named ClassifiersRepositoryTypeReference token instead of an inline anonymous
        // one.
        return JobTypesViewModelFactory(
            bindingKodein.dkodein.Instance(TT(ClassifiersRepositoryTypeReference()), null)
        )
    }
}
