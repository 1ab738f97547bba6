/*
 * Creates a MaterialsViewModelFactory for Kodein from the untagged ClassifiersRepository held in
 * the same container.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.ui.classifiers.MaterialsViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object MaterialsViewModelFactoryBinding : (NoArgBindingKodein<*>) -> MaterialsViewModelFactory {
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): MaterialsViewModelFactory {
        // Resolves the repository through the shared ClassifiersRepositoryTypeReference token, as
        // the job types binding does.
        return MaterialsViewModelFactory(
            bindingKodein.dkodein.Instance(TT(ClassifiersRepositoryTypeReference()), null)
        )
    }
}
