/*
 * Lets ViewModelProvider build a MaterialsViewModel around the repository this factory was given,
 * an argument that the default no-argument factory could not pass.
 */
package com.example.keliuprieziuraappkotlin.ui.classifiers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.keliuprieziuraappkotlin.data.repository.ClassifiersRepository

class MaterialsViewModelFactory(private val classifiersRepository: ClassifiersRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

        // The cast is unchecked: this always builds a MaterialsViewModel, whatever modelClass asks for.
        return MaterialsViewModel(classifiersRepository) as T
    }
}
