/*
 * Lets ViewModelProvider build a JobTypesViewModel around the repository this factory was given,
 * an argument that the default no-argument factory could not pass.
 */
package com.example.keliuprieziuraappkotlin.ui.classifiers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.keliuprieziuraappkotlin.data.repository.ClassifiersRepository

class JobTypesViewModelFactory(private val classifiersRepository: ClassifiersRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

        // The cast is unchecked: this always builds a JobTypesViewModel, whatever modelClass asks for.
        return JobTypesViewModel(classifiersRepository) as T
    }
}
