/*
 * Lets ViewModelProvider build an OfflineDataViewModel around the repository this factory was
 * given, an argument that the default no-argument factory could not pass.
 */
package com.example.keliuprieziuraappkotlin.io

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.keliuprieziuraappkotlin.data.repository.OfflineDataRepository

class OfflineDataViewModelFactory(private val offlineDataRepository: OfflineDataRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

        // The cast is unchecked: this always builds an OfflineDataViewModel, whatever modelClass asks for.
        return OfflineDataViewModel(offlineDataRepository) as T
    }
}
